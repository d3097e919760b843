/*
 * Provides a login screen with phone-and-password login, Facebook login, and links to the
 * registration and forgotten-password screens. login_btn validates the fields into the shared user
 * field and passes it to SubscriptionLoader.login, with this fragment as the NotificationCallback.
 * The Facebook token path builds user from the Graph profile and calls loginWithFacebook instead.
 * onAuthReceived then routes the result. Status 404 goes to signup with user. A confirmation code
 * goes to the confirmation screen. Otherwise the response is stored in Paper and the next screen
 * depends on getInterested.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.NotificationCallback;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.loaders.ScheduleLoader;
import com.dramedor.hassancoaching.loaders.SubscriptionLoader;
import com.dramedor.hassancoaching.request.LoginRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;

import io.paperdb.Paper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements NotificationCallback {

    @BindView(R.id.login_email_txt)
    EditText login_email_txt;
    @BindView(R.id.login_password_txt)
    EditText login_password_txt;
    public static KProgressHUD progressHud;
    @BindView(R.id.facebook_login_button)
    LoginButton btnFacebook;
    Unbinder unbinder;
    /**
     * Holds the request most recently built, by validateInputs or by the Facebook token path.
     * onAuthReceived reads it, so it must still match the request that produced the reply.
     */
    LoginRequest user;
    /**
     * Created in setupFacebookLogin. onActivityResult dereferences it, so setupFacebookLogin has
     * to run before any activity result arrives, as it does in onViewCreated.
     */
    CallbackManager facebookCallbackManager;

    @OnClick(R.id.register_btn)
    void register_btn(View v) {
        ((MainActivity) getContext()).showScreen(3, null, R.string.app_name);
    }

    @OnClick(R.id.login_btn)
    void login_btn(View v) {
        // On success validateInputs has also rebuilt user, which is what gets sent.
        if (!validateInputs())
            return;
        else
            SubscriptionLoader.login(getContext(), user, this);

    }

    @OnClick(R.id.btn_forget_pass)
    void btn_forget_pass(View v) {
        ((MainActivity) getContext()).showScreen(7, null, R.string.app_name);
    }


    private void init() {


    }

    /**
     * Fetches the profile for an existing token and sends the name (stored as phone) and the
     * Facebook id through loginWithFacebook. If the request fails (no profile object) or "name"
     * or "id" is missing, nothing is sent.
     */
    private void loginWithFacebookToken(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object == null)
                    return;
                try {
                    if (response.toString().contains("email")) {
                        String email = object.getString("email");
                    }
                    String name = object.getString("name");
                    String id = object.getString("id");

                    user = new LoginRequest();
                    user.setPhone(name);
                    user.setFacebookId(id);

                    // LoginFragment.this is required because a plain this here would be the
                    // anonymous Graph callback, not the NotificationCallback.
                    SubscriptionLoader.loginWithFacebook(getContext(), user, LoginFragment.this);

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        // The requested fields are read back from the JSON object; a missing "name" or "id" throws
        // JSONException and only prints the stack trace.
        parameters.putString("fields", "name,first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the callback manager first, so the LoginButton's registered callback
        // can fire. Re-running setupFacebookLogin then starts loginWithFacebookToken if a token
        // now exists, and replaces the callback manager with a new one registered on the button.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        setupFacebookLogin();
    }

    private void setupFacebookLogin() {
        // If a token already exists, the profile-based login starts immediately, before the button
        // is configured.
        boolean loggedOut = AccessToken.getCurrentAccessToken() == null;
        if (!loggedOut) {
            loginWithFacebookToken(AccessToken.getCurrentAccessToken());
        }
        btnFacebook.setReadPermissions(Arrays.asList(
                "public_profile", "email"));

        facebookCallbackManager = CallbackManager.Factory.create();
        btnFacebook.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Fetches id, name and email for the fresh token. The raw response is logged, and
                // a null profile object ends the handler early.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());
                        if (object == null)
                            return;
                        try {
                            String email = object.getString("email");
                            String name = object.getString("name");
                            String id = object.getString("id");


                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Log.v("LoginActivity", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                // String.valueOf turns an exception without a cause into the text "null" rather
                // than throwing.
                Log.v("LoginActivity", String.valueOf(exception.getCause()));
            }
        });


    }

    private Boolean validateInputs() {
        // Old errors are cleared first, so a corrected field loses its message. Only the first
        // failing field gets a new one.
        login_password_txt.setError(null);
        login_email_txt.setError(null);

        String login_phone = login_email_txt.getText().toString();
        String login_password = login_password_txt.getText().toString();

        if (login_phone.isEmpty()) {
            login_email_txt.setError(getString(R.string.enter_valid_phone));
            return false;
        }


        // The password needs at least 6 characters, so "abc12" fails and "abc123" passes. The
        // phone field only has to be non-empty.
        if (login_password.isEmpty() || login_password.length() < 6) {
            login_password_txt.setError(getString(R.string.enter_valid_password));
            return false;
        }

        // A password login sends a null Facebook id.
        user = new LoginRequest();
        user.setPhone(login_phone);
        user.setFacebookId(null);
        user.setPassword(login_password);

        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first, because setupFacebookLogin uses btnFacebook.
        unbinder = ButterKnife.bind(this, view);
        // Paper must be initialized before any Paper.book() call, such as the write in
        // onAuthReceived.
        Paper.init(getContext());
        // The Facebook SDK is initialized before setupFacebookLogin reads
        // AccessToken.getCurrentAccessToken and configures the LoginButton.
        com.facebook.FacebookSdk.sdkInitialize(getContext());
        com.facebook.appevents.AppEventsLogger.activateApp(getContext());
        NetworkUtils.isNetworkAvailable(getActivity());
        init();
        setupFacebookLogin();
        // logOut runs after setupFacebookLogin has read the current token. A token present at
        // start therefore still triggers one token login before the session is cleared for the
        // next check.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onAuthReceived(AuthResponse authResponse) {
        try {
            // Status 404 sends the LoginRequest under "SIGNUP" to screen 20, with no toast.
            if (authResponse.getStatusCode() == 404) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SIGNUP", user);
                ((MainActivity) getContext()).showScreen(20, bundle, R.string.app_name);
            } else {
                Bundle bundle = null;
                // Appending "" turns a null message into the text "null" before it reaches
                // makeText.
                Toast.makeText(getContext(), authResponse.getMessage() + "", Toast.LENGTH_SHORT).show();

                // When a confirmation code is present, screen 14 gets the AuthResponse under
                // "SIGNUP" and the LoginRequest under "USER_ID". Nothing is stored in Paper on
                // this path.
                if (authResponse.getConfirmationCode() != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("SIGNUP", authResponse);
                    bundle.putSerializable("USER_ID", user);
                    ((MainActivity) getContext()).showScreen(14, bundle, R.string.app_name);
                } else {
                    // Only this branch persists the response under "UserData".
                    Paper.book().write("UserData", authResponse);

                    if (authResponse.getInterested())
                        ((MainActivity) getContext()).showScreen(6, null, R.string.app_name);
                    else
                        ((MainActivity) getContext()).showScreen(4, null, R.string.app_name);
                }
            }


        } catch (Exception e) {

        }
    }

    @Override
    public void onMessage(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

        }
    }

    @Override
    public void onResult(boolean shouldLoad) {
        MainActivity.showLoading(shouldLoad);
    }

    @Override
    public void onAuthRedirect(AuthResponse auth) {
        try {
            Toast.makeText(getContext(), auth.getMessage() + "", Toast.LENGTH_SHORT).show();
            // The current text of the phone field is the phone a new confirmation code is sent for.
            ScheduleLoader.requestConfirmationCode(getContext(), login_email_txt.getText().toString(), this);
        } catch (Exception e) {

        }
    }
}
