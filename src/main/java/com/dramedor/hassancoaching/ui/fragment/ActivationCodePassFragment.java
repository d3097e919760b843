/*
 * Checks a password-reset code. The server response and the phone number come from the arguments,
 * and the typed code is compared with the response's confirmation code. On a match, screen 9 opens
 * with a ResetPasswordRequest holding the code and phone, plus the response itself. Nothing is
 * sent to the server here. Views are bound in onViewCreated before bindArguments attaches the OTP
 * completion listener.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class ActivationCodePassFragment extends Fragment {

    Unbinder unbinder;

    @BindView(R.id.otp_view)
    OtpView otp_view;

    /**
     * Response from the "UserData" argument; its confirmation code is the value the typed code
     * must equal.
     */
    AuthResponse userData;
    /**
     * Phone number taken from the "USER_PHONE" string argument.
     */
    String userPhone;
    ResetPasswordRequest pendingUser;

    private void bindArguments() {
        userData = (AuthResponse) getArguments().getSerializable("UserData");

        userPhone = getArguments().getString("USER_PHONE");

        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // Completing the OTP submits as a button tap would; the handler does not use its
                // View argument.
                confirm_code_btnConfirm(null);
            }
        });
    }

    private Boolean validateCode() {
        otp_view.setError(null);

        String code = otp_view.getText().toString();

        // Same rule as for account activation: at least 4 characters and equal to the expected
        // code, so "12" fails on length.
        if (code.isEmpty()
                || code.length() < 4
                || !code.equals(userData.getConfirmationCode())) {
            otp_view.setError(getString(R.string.enter_valid_code));
            return false;
        }

        pendingUser = new ResetPasswordRequest();

        pendingUser.setCode(code);
        // "" + userPhone yields the text "null" when the argument was absent.
        pendingUser.setPhone("" + userPhone);

        return true;
    }

    @OnClick(R.id.confirm_code_btnConfirm)
    void confirm_code_btnConfirm(View v) {

        if (!validateCode()) {
            return;
        }

        Bundle args = new Bundle();

        // The request object, not the phone string, is stored under "USER_PHONE" for screen 9.
        args.putSerializable("USER_PHONE", pendingUser);
        args.putSerializable("UserData", userData);
        ((MainActivity) getContext())
                .showScreen(9, args, R.string.app_name);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_activation_code, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife
                .bind(this, view);

        /**  Init Local Objects**/
        Paper.init(getContext());

        bindArguments();
    }
}
