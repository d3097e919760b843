/*
 * Lets the user set a new password. It reads a ResetPasswordRequest and user data from the
 * arguments, checks the two password fields, writes the password into the request and sends it
 * with ScheduleLoader.updatePassword. Replies arrive through NotificationCallback: onAuthReceived
 * shows the server message and switches MainActivity to screen 10, onMessage shows a toast, and
 * onResult toggles the shared loading indicator. readArguments runs in onViewCreated, so request
 * is set before the confirm button can be tapped.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.loaders.ScheduleLoader;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class NewPasswordFragment extends Fragment implements NotificationCallback {

    Unbinder unbinder;
    /**
     * Taken from the arguments under "USER_PHONE"; validatePassword adds the password to it.
     */
    ResetPasswordRequest request;
    @BindView(R.id.password_input)
    EditText password_input;
    @BindView(R.id.conf_password_input)
    EditText conf_password_input;
    /**
     * Taken from the arguments under "UserData".
     */
    AuthResponse userData;

    /**
     * The binding class wires this to R.id.confirm_code_btnConfirm. validatePassword writes the
     * password into request, so it must run before updatePassword.
     */
    @OnClick
    void confirm_code_btnConfirm(View view) {

        if (!validatePassword())
            return;

        ScheduleLoader.updatePassword(getContext(), request, this);
    }

    private void readArguments() {

        // getArguments() returns null when no Bundle was set, so a fragment created without
        // arguments throws here.
        userData = (AuthResponse) getArguments().getSerializable("UserData");
        request = (ResetPasswordRequest) getArguments().getSerializable("USER_PHONE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Paper storage needs a context before it is used.
        Paper.init(getContext());

        readArguments();
    }

    private Boolean validatePassword() {
        password_input.setError(null);
        conf_password_input.setError(null);

        String password = password_input.getText().toString();
        String conf_password = conf_password_input.getText().toString();

        // Passwords shorter than 6 characters are rejected: "abc12" fails and "abc123" passes.
        if (password.isEmpty() || password.length() < 6) {
            password_input.setError(getString(R.string.enter_valid_password));
            Toast.makeText(getContext(), R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
            return false;

        } else if (!conf_password.equals(password)) {

            // A confirmation that does not match, such as "abc123" against "abc124", is rejected
            // with the same message, shown on the confirmation field.
            conf_password_input.setError(getString(R.string.enter_valid_password));
            Toast.makeText(getContext(), R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
            return false;
        }else {
            // Only a valid, matching pair reaches the request, so a failed check leaves the
            // request's password unchanged.
            request.setPassword(password + "");
        }

        return true;
    }

    @Override
    public void onAuthRedirect(AuthResponse userData) {

    }

    @Override
    public void onAuthReceived(AuthResponse userData) {

        try {
            // Shows the server's message, then asks MainActivity for screen 10; exceptions, such
            // as a null context, are swallowed.
            Toast.makeText(getContext(), userData.getMessage(), Toast.LENGTH_SHORT).show();

            ((MainActivity) getContext()).showScreen(10, null, R.string.app_name);



        }catch (Exception e){

        }


    }

    @Override
    public void onMessage(String message) {

        try {

            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

        }catch (Exception e){

        }
    }

    @Override
    public void onResult(boolean busy) {
        // showLoading is static on MainActivity.
        MainActivity.showLoading(busy);
    }


}
