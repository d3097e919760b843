/*
 * Collects a contact message. The send button runs validateForm, which checks name, email, phone
 * and message in that order. On the first failure it marks that field and shows a toast; on
 * success it builds contactRequest, which CourseLoader.sendContact then posts with this fragment
 * as the BookingCallback. A server reply empties the form through clearForm, while onMessage and
 * onResult report errors and drive the activity's loading indicator.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.loaders.CourseLoader;
import com.dramedor.hassancoaching.request.ContactRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class ContactUsFragment
        extends Fragment
        implements BookingCallback {

    /**
     * Created in onViewCreated; progress while sending is shown through MainActivity.showLoading
     * in onResult.
     */
    public KProgressHUD progressHud;
    Unbinder unbinder;
    /**
     * Rebuilt by each successful validateForm and read right after by send_contact_us.
     */
    ContactRequest contactRequest;

    @BindView(R.id.full_name_txt)
    EditText full_name_txt;

    @BindView(R.id.email_txt)
    EditText email_txt;

    @BindView(R.id.phone_txt)
    EditText phone_txt;

    @BindView(R.id.message_txt)
    EditText message_txt;

    private void setupViews() {


    }

    private Boolean validateForm() {
        // Old errors are cleared first, so only the field that fails this time is marked.
        full_name_txt.setError(null);
        email_txt.setError(null);
        phone_txt.setError(null);
        message_txt.setError(null);

        String email = email_txt.getText().toString();
        String fullName = full_name_txt.getText().toString();
        String phone = phone_txt.getText().toString();
        String message = message_txt.getText().toString();

        if (fullName.isEmpty()) {
            full_name_txt.setError(getString(R.string.enter_valid_name));
            Toast.makeText(getContext(), R.string.enter_valid_name, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Patterns.EMAIL_ADDRESS must match the whole text, so "a@b" passes the empty check but
        // fails here, since the domain needs a dot.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

            email_txt.setError(getString(R.string.enter_valid_email));
            Toast.makeText(getContext(), R.string.enter_valid_email, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Exactly 11 characters are required, with no digit check, so a 10-character "0123456789"
        // and any 12-character entry are both rejected.
        if (phone.isEmpty() || phone.length() != 11) {

            phone_txt.setError(getString(R.string.enter_valid_phone));
            Toast.makeText(getContext(), R.string.enter_valid_phone, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only emptiness is checked, so a message of just spaces passes.
        if (message.isEmpty()) {
            message_txt.setError(getString(R.string.empty_message));
            Toast.makeText(getContext(), R.string.empty_message, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Reached only when all four checks pass; the values are copied as typed, without
        // trimming.
        contactRequest = new ContactRequest();

        contactRequest.setEmail(email);
        contactRequest.setName(fullName);
        contactRequest.setPhone(phone);
        contactRequest.setMessage(message);

        return true;
    }

    @OnClick(R.id.send_contact_us)
    void send_contact_us(View v) {

        if (!validateForm()) {
            return;
        }

        CourseLoader.sendContact(getContext(),
                contactRequest,
                this);

    }

    /**
     * Empties all four inputs; contactRequest still holds the last values sent.
     */
    private void clearForm() {

        full_name_txt.setText("");
        email_txt.setText("");
        phone_txt.setText("");
        message_txt.setText("");
    }

    @Override
    public void onReplyReceived(MessageResponse response) {
        // The user may have left the screen before the reply arrived.
        if (getContext() == null)
            return;
        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();

        // The form is cleared only on a reply; errors through onMessage leave the typed text in
        // place.
        clearForm();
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
        try {
            MainActivity.showLoading(busy);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_contact_us, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife
                .bind(this, view);

        //  Progress HUD
        progressHud = new KProgressHUD(getContext());

        /**  Init Local Objects**/
        Paper.init(getContext());

        setupViews();
    }
}
