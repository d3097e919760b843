/*
 * Collects name, phone and password for a new account, checks them locally, submits a registration
 * request, and routes the user based on the reply. next_register runs validateInput, which on
 * success leaves the request in signUpRequest; onAuthReceived reads that field again when the
 * reply arrives. A reply without a token leads either to screen 14 or to an SMS confirmation call,
 * chosen by the phone prefix. A reply with a token is stored with Paper and leads to screen 6 or
 * 4.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.adapter.PromptSpinnerAdapter;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.loaders.ScheduleLoader;
import com.dramedor.hassancoaching.loaders.ServiceCalls;
import com.dramedor.hassancoaching.request.LoginRequest;
import com.dramedor.hassancoaching.request.RegisterRequest;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class RegisterFragment extends Fragment implements NotificationCallback {

  Unbinder unbinder;
  @BindView(R.id.register_name_txt) EditText register_name_txt;
  @BindView(R.id.register_password_txt) EditText register_password_txt;
  @BindView(R.id.register_conf_password_txt) EditText register_conf_password_txt;

  @BindView(R.id.register_phone_txt) EditText register_phone_txt;

  @BindView(R.id.register_gender_spinner) Spinner register_gender_spinner;
  /**
   * Built only by a successful validateInput. onAuthReceived and requestSmsCode depend on an
   * earlier next_register having set it.
   */
  RegisterRequest signUpRequest;

  String pendingMessage = "";

  private void setupGenderSpinner() {
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
        android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.gender_array));
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    register_gender_spinner.setPrompt(getString(R.string.choose_gender));
    register_gender_spinner.setAdapter(new PromptSpinnerAdapter(adapter,
        R.layout.gender_spinner_row_nothing_selected, getContext()));

    register_gender_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * Checks name, phone, password and then confirmation, stopping at the first failure and marking
   * that field with an error and a toast. The name needs at least 2 characters, the phone only
   * needs to be non-empty, and the password needs 6 or more, so "abc12" fails. On success it
   * builds a new signUpRequest and uses the name as both the name and the user name.
   */
  private Boolean validateInput() {
    // Clears earlier errors so that only the field failing this time is marked.
    register_name_txt.setError(null);
    register_password_txt.setError(null);
    register_phone_txt.setError(null);

    String password = register_password_txt.getText().toString();
    String fullName = register_name_txt.getText().toString();
    String phone = register_phone_txt.getText().toString();

    if (fullName.isEmpty() || fullName.length() < 2) {
      register_name_txt.setError(getString(R.string.enter_valid_name));
      Toast.makeText(getContext(), R.string.enter_valid_name, Toast.LENGTH_SHORT).show();
      return false;
    }

    if (phone.isEmpty()) {
      register_phone_txt.setError(getString(R.string.enter_valid_phone));
      Toast.makeText(getContext(), R.string.enter_valid_phone, Toast.LENGTH_SHORT).show();
      return false;
    }

    if (password.isEmpty() || password.length() < 6) {
      register_password_txt.setError(getString(R.string.enter_valid_password));
      Toast.makeText(getContext(), R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
      return false;
    }

    // Compares the two password boxes exactly, so a trailing space in one makes them differ.
    if (!register_conf_password_txt.getText().toString()
        .equals(register_password_txt.getText().toString())) {
      register_conf_password_txt.setError(getString(R.string.enter_valid_conf_password));
      Toast.makeText(getContext(), R.string.enter_valid_conf_password, Toast.LENGTH_SHORT).show();
      return false;
    }

    signUpRequest = new RegisterRequest();
    signUpRequest.setName(fullName);
    signUpRequest.setUserName(fullName);
    signUpRequest.setPhoneNumber(phone);
    signUpRequest.setPassword(password);
    return true;
  }

  /**
   * Sends the confirmation code from the reply together with the phone and password just
   * submitted, with this fragment as the callback. The "" + prefix turns a null into the text
   * "null" instead of passing null.
   */
  private void requestSmsCode(AuthResponse authResponse) {
    ResetPasswordRequest mResetPasswordRequest = new ResetPasswordRequest();
    mResetPasswordRequest.setCode(authResponse.getConfirmationCode());
    mResetPasswordRequest.setPhone("" + signUpRequest.getPhoneNumber());
    mResetPasswordRequest.setPassword("" + signUpRequest.getPassword());

    ScheduleLoader.confirmLogin(getContext(), mResetPasswordRequest, this);
  }

  @Override public void onAuthReceived(AuthResponse auth) {
    // Any exception is caught and ignored, for example a context that is not MainActivity or a
    // null one after detaching. The reply is then dropped without navigation.
    try {
      Toast.makeText(getContext(), "" + auth.getMessage(), Toast.LENGTH_SHORT).show();

      Bundle bundle = null;
      // No token: the reply goes under "SIGNUP" and a LoginRequest with the submitted phone and
      // password goes under "USER_ID".
      if (auth.getToken() == null) {
        bundle = new Bundle();
        bundle.putSerializable("SIGNUP", auth);

        LoginRequest mLoginRequest = new LoginRequest();
        mLoginRequest.setPhone(signUpRequest.getPhoneNumber());
        mLoginRequest.setPassword(signUpRequest.getPassword());
        bundle.putSerializable("USER_ID", mLoginRequest);

        // Numbers starting with 010, 011, 012 or 015 go to screen 14 with the bundle. Any other
        // number, such as one starting 013, calls requestSmsCode, and the bundle goes unused.
        if (signUpRequest.getPhoneNumber().startsWith("010") || signUpRequest.getPhoneNumber()
            .startsWith("011") || signUpRequest.getPhoneNumber()
            .startsWith("012") || signUpRequest.getPhoneNumber().startsWith("015")) {
          ((MainActivity) getContext()).showScreen(14, bundle, R.string.app_name);
          return;
        } else {
          requestSmsCode(auth);
          return;
        }
      } else {
        // With a token, the reply is saved under "UserData" and getInterested picks screen 6 or 4.
        // The bundle stays null in this branch.
        Paper.book().write("UserData", auth);

        if (auth.getInterested()) {
          ((MainActivity) getContext()).showScreen(6, bundle, R.string.app_name);
        } else {
          ((MainActivity) getContext()).showScreen(4, bundle, R.string.app_name);
        }
      }
    } catch (Exception e) {

    }
  }

  @Override public void onMessage(String message) {
    try {
      Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {

    }
  }

  @Override public void onAuthRedirect(AuthResponse auth) {

  }

  @Override public void onResult(boolean loading) {

    MainActivity.showLoading(loading);
  }

  /**
   * Nothing is sent unless validateInput passes. The request it built is then registered with this
   * fragment as the callback.
   */
  @OnClick void next_register(View v) {
    if (!validateInput()) {
      return;
    }

    ServiceCalls.registerUser(getContext(), signUpRequest, this);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_register, container, false);

    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    // Paper is initialised here, before onAuthReceived can write "UserData".
    Paper.init(getContext());
    setupGenderSpinner();
  }
}
