/*
 * Shows the Visa payment screen: onCreateView inflates fragment_visa_payment without attaching it
 * to the container, and onViewCreated then binds ButterKnife to the inflated view.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;

public class VisaPaymentFragment extends Fragment {

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visa_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here, not in onCreateView, because this method receives the fully inflated
        // layout; the Unbinder that bind returns is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
    }

}
