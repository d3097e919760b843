/*
 * Shows the password-reset success layout and binds its views with ButterKnife. Tapping the login
 * button asks the hosting MainActivity to switch to screen 2 with no bundle.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class ResetPassSuccessFragment extends Fragment {
    /**
     * Holds the binding made in onViewCreated; through it the login button's click listener is
     * detached.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password_success, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // Paper is initialised with the fragment's context before init runs, so storage is ready
        // for anything done after it.
        Paper.init(getContext());

        init();
    }

    private void init() {

    }

    /**
     * The cast assumes MainActivity hosts this fragment; any other host makes it throw
     * ClassCastException.
     */
    @OnClick
    void login_btn(View view) {
        ((MainActivity) getContext()).showScreen(2,null, R.string.app_name);
    }
}
