/*
 * Confirms a new account with a one-time code. Arguments supply the signup response and the login
 * credentials. The typed code is checked against the confirmation code held in that response, and
 * on a match a ResetPasswordRequest with the code, phone and password is sent through
 * ScheduleLoader.confirmLogin. onAuthReceived stores the returned user in Paper and moves
 * MainActivity to screen 6 or 4. Views are bound in onViewCreated before bindArguments runs,
 * because bindArguments sets a listener on otp_view.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.loaders.ScheduleLoader;
import com.dramedor.hassancoaching.request.LoginRequest;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class ActivationCodeAccountFragment
        extends Fragment
        implements NotificationCallback {

    Unbinder unbinder;

    @BindView(R.id.otp_view)
    OtpView otp_view;

    /**
     * Signup response from the "SIGNUP" argument; its confirmation code is the value validateCode
     * expects.
     */
    AuthResponse userData;
    /**
     * Credentials from the "USER_ID" argument, copied into the confirmation request.
     */
    LoginRequest userIdentity;
    /**
     * Built by validateCode on success and sent by confirm_code_btnConfirm; null until the first
     * valid code.
     */
    ResetPasswordRequest pendingUser;

    private void bindArguments() {
        userData = (AuthResponse) getArguments()
                .getSerializable("SIGNUP");

        userIdentity = (LoginRequest) getArguments()
                .getSerializable("USER_ID");

        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {

                // Filling every OTP box submits exactly as a button tap does; the handler ignores
                // its View argument, so null is passed.
                confirm_code_btnConfirm(null);
            }
        });
    }

    private Boolean validateCode() {
        otp_view.setError(null);

        String code = otp_view.getText().toString();

        // Rejects codes shorter than 4 characters or not equal to the expected code. For example,
        // "123" fails on length, and "1234" fails when the response holds "5678". A null expected
        // code also fails, since equals returns false.
        if (code.isEmpty()
                || code.length() < 4
                || !code.equals(userData.getConfirmationCode())) {
            otp_view.setError(getString(R.string.enter_valid_code));
            return false;
        }

        pendingUser = new ResetPasswordRequest();

        pendingUser.setCode(code);
        // Concatenating with "" makes a String, so a null phone becomes the text "null".
        pendingUser.setPhone("" + userIdentity.getPhone());
        pendingUser.setPassword("" + userIdentity.getPassword());

        return true;
    }

    @OnClick(R.id.confirm_code_btnConfirm)
    void confirm_code_btnConfirm(View v) {

        if (!validateCode())
            return;

        ScheduleLoader
                .confirmLogin(getContext(), pendingUser, this);

    }

    @Override
    public void onAuthReceived(AuthResponse user) {

        // Paper must already be initialised, which onViewCreated does before any request can be
        // sent.
        try {
            // Write user object localy
            Paper.book().write("UserData", user);

            // Users whose getInterested is true go to screen 6 and the rest to screen 4; any
            // exception is swallowed, including a failed cast when the context is not a
            // MainActivity.
            if (user.getInterested()) {
                ((MainActivity) getContext())
                        .showScreen(6,
                                null,
                                R.string.app_name);
            } else {
                ((MainActivity) getContext())
                        .showScreen(4,
                                null,
                                R.string.app_name);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onAuthRedirect(AuthResponse user) {

    }

    @Override
    public void onMessage(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResult(boolean busy) {
        MainActivity.showLoading(busy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_activation_code, container, false);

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references taken in onViewCreated; the unbinder throws if this runs a
        // second time.
        unbinder.unbind();
    }
}
