/*
 * Shows the sign-up success layout and offers a single action that leaves the registration flow
 * for screen 2. Its only binding is the click on sign_up_success_Login; there are no bound view
 * fields.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

public class RegisterSuccessFragment extends Fragment {

    Unbinder unbinder;
    public KProgressHUD progressHud = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_success, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        progressHud = new KProgressHUD(getContext());
        setupViews();
    }

    private void setupViews() {


    }

    /**
     * Pops the back stack through the entry named by the app_name string, inclusive, removing the
     * screens pushed under that name, then asks MainActivity for screen 2. The context must be
     * that activity, or the casts throw.
     */
    @OnClick
    void sign_up_success_Login(View v) {
        ((AppCompatActivity) getContext()).getSupportFragmentManager().popBackStack(getString(R.string.app_name), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ((MainActivity) getContext()).showScreen(2, null, R.string.app_name);
    }
}
