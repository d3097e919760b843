/*
 * Takes a phone number and requests a confirmation code for it. The button handler validates the
 * number and calls ScheduleLoader with this fragment as callback. A successful reply in
 * onAuthReceived moves on to screen 8 with the phone and the auth response, and errors arrive as
 * toasts through onMessage.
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
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class ForgetPassFragment extends Fragment implements NotificationCallback {


    Unbinder unbinder;

    @BindView(R.id.phone_input)
    EditText phone_input;


    private void initView(){

    }
    private Boolean validatePhone(){

        boolean valid = true;
        // Clears any earlier error, so a now-valid number shows none.
        phone_input.setError(null);

        String phone = phone_input.getText().toString();




        // a valid phone number has exactly 11 digits
        if (phone.isEmpty() || phone.length() != 11) {
            // The check is on length alone. "0123" has 4 characters and is rejected, and
            // "01234567890" has 11 and passes.
            phone_input.setError(getString(R.string.enter_valid_phone));
            valid = false;
        }


        return valid;
    }


    @Override
    public void onAuthReceived(AuthResponse auth) {
        // The user may have left the screen before the reply arrived.
        if (getContext() == null)
            return;

        Bundle bundle = new Bundle();
        // The phone is read again from the field, so it is whatever the field holds when the reply
        // arrives.
        bundle.putString("USER_PHONE", phone_input.getText().toString());
        bundle.putSerializable("UserData", auth);

        ((MainActivity)getContext()).showScreen(8,bundle,R.string.app_name);

    }

    @Override
    public void onMessage(String msg) {
        try {
            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
    }

    @Override
    public void onAuthRedirect(AuthResponse auth) {

    }

    @Override
    public void onResult(boolean loading) {
        // Drives MainActivity's shared loading indicator while the request runs.
        MainActivity.showLoading(loading);


    }

    @OnClick
    void login_btn(View v){

        // An invalid number leaves the error on the field and sends no request.
        if (!validatePhone()) {
            return;
        }


        String phone = phone_input.getText().toString();
        // This fragment is the callback, and the reply arrives in onAuthReceived or
        // onMessage.
        ScheduleLoader.requestConfirmationCode(getContext(),phone,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_forget_password, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Paper.init(getContext());
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding's view references, setting phone_input to null and detaching the
        // button listener.
        unbinder.unbind();
    }

}
