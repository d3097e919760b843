/*
 * Profile tab that loads the signed-in user's profile, lets the user change name, phone and photo,
 * and leads to the language, logout, contact-us and about-us screens. onViewCreated binds the
 * views, initialises Paper, sets up the refresh gesture and asks ProgressLoader for the profile.
 * The fragment acts as its own StudentCallback, so replies fill the form or show a message, and
 * onResult drives the loading indicator. A photo picked through the system chooser is kept in
 * selectedImage and encoded into the next edit request.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.StudentCallback;
import com.dramedor.hassancoaching.course.ProfileResponse;
import com.dramedor.hassancoaching.loaders.ProgressLoader;
import com.dramedor.hassancoaching.request.ProfileRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.ui.dialog.LanguageDialog;
import com.dramedor.hassancoaching.ui.dialog.LogoutDialog;
import com.dramedor.hassancoaching.utils.NetworkUtils;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Profile tab: shows the profile, edits name, phone and photo, and opens language, logout,
 * contact us (18) and about us (19).
 */
public class ProfileFragment
        extends Fragment
        implements StudentCallback {

    /**
     * Set by ButterKnife.bind in onViewCreated.
     */
    Unbinder unbinder;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.profile_image)
    ImageView profile_image;

    @BindView(R.id.register_name_txt)
    EditText register_name_txt;

    @BindView(R.id.register_phone_txt)
    EditText register_phone_txt;

    @BindView(R.id.language_txt)
    TextView language_txt;

    @BindView(R.id.edit_btn)
    Button edit_btn;

    /**
     * Built afresh by each successful validateForm and read right after by edit_btn.
     */
    ProfileRequest profileRequest;
    /**
     * Null until a photo is picked; once set it is kept, so every later edit sends that photo
     * again.
     */
    Bitmap selectedImage = null;
    /**
     * Held in fields so each dialog's listener can dismiss the dialog that called it.
     */
    LanguageDialog languageDialog;
    LogoutDialog logoutDialog;

    /**
     * Passes this fragment as the callback, so the reply reaches the callback methods below.
     */
    private void loadProfile() {
        ProgressLoader.loadProfile(getContext(), this);
    }

    private void setupViews() {
        String language = Paper.book().read("Language");
        // Only a stored "ar" shows Arabic; "en", null or any other value shows English.
        language_txt.setText("ar".equals(language) ? R.string.arabic : R.string.english);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_bright);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, a toast is shown, the spinner is stopped here because no request
                // was made, and screen 23 is opened.
                if (NetworkUtils.isConnected(getContext())) {
                    loadProfile();
                } else {
                    Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                    ((MainActivity) getContext()).showScreen(23, null, R.string.app_name);
                }
            }
        });
    }

    private Boolean validateForm() {
        // Old errors are cleared first, so a field the user has fixed loses its mark.
        register_name_txt.setError(null);
        register_phone_txt.setError(null);

        String fullName = register_name_txt.getText().toString();
        String phone = register_phone_txt.getText().toString();

        // The name needs at least two characters: "A" fails, "Al" passes.
        if (fullName.isEmpty() || fullName.length() < 2) {
            register_name_txt.setError(getString(R.string.enter_valid_name));
            Toast.makeText(getContext(), R.string.enter_valid_name, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The phone is only checked for being non-empty, not for format.
        if (phone.isEmpty()) {
            register_phone_txt.setError(getString(R.string.enter_valid_phone));
            Toast.makeText(getContext(), R.string.enter_valid_phone, Toast.LENGTH_SHORT).show();
            return false;
        }

        profileRequest = new ProfileRequest();
        profileRequest.setName(fullName);
        profileRequest.setPhone(phone);
        // With no new photo the image stays null, which ProfileRequest treats as leaving the
        // current one.
        if (selectedImage != null)
            profileRequest.setImage(encodeImage(selectedImage));

        return true;
    }

    @OnClick
    void edit_btn(View v) {
        // validateForm has already marked the field and shown a toast, so this just stops.
        if (!validateForm()) {
            return;
        }

        // Sends the request validateForm has just built; the reply comes back to this fragment.
        ProgressLoader.editProfile(getContext(), profileRequest, this);
    }

    @OnClick
    void logout_btn(View v) {
        // Confirming deletes the stored sign-in under "UserData" and opens screen 2; cancelling
        // only closes the dialog.
        logoutDialog = new LogoutDialog(getContext(), new LogoutDialog.LogoutListener() {
            @Override
            public void onResult(boolean confirmed) {
                logoutDialog.dismiss();
                if (confirmed) {
                    Paper.book().delete("UserData");
                    ((MainActivity) getContext()).showScreen(2, null, R.string.app_name);
                }
            }
        });
        logoutDialog.show();
    }

    /**
     * Choosing a language other than the stored one saves it and restarts the app, as the
     * language spinner does.
     */
    @OnClick
    void language_btn(View v) {
        languageDialog = new LanguageDialog(getContext(), new LanguageDialog.LanguageListener() {
            @Override
            public void onLanguageChosen(boolean arabic) {
                languageDialog.dismiss();
                String language = arabic ? "ar" : "en";
                // If no language was ever stored, the read is null and never equals the choice, so
                // picking English then also saves it and restarts.
                if (!language.equals(Paper.book().read("Language"))) {
                    Paper.book().write("Language", language);
                    MainActivity.restartApp(getContext(), getActivity());
                }
            }
        });
        languageDialog.show();
    }

    @OnClick
    void contact_us_btn(View v) {
        ((MainActivity) getContext()).showScreen(18, null, R.string.app_name);
    }

    @OnClick
    void about_us_btn(View v) {
        ((MainActivity) getContext()).showScreen(19, null, R.string.app_name);
    }

    /**
     * Without storage read permission, this tap only asks for it (request code 2000).
     */
    @OnClick
    void profile_image_btn(View v) {
        // The fragment's own requestPermissions is used, so the permission result is delivered to
        // this fragment.
        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2000);
        } else
            pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivityForResult(intent, 1000);
    }

    /**
     * A picked photo is shown, and sent with the next edit as a Base64 JPEG.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1000 matches pickImage; cancelled picks and other codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            Uri uri = intent.getData();
            try {
                // Loads the full-size bitmap from the content URI; on IOException the earlier
                // selection is kept.
                selectedImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                profile_image.setImageBitmap(selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses to JPEG at quality 70, then encodes in Base64 with NO_WRAP, so the string
     * contains no line breaks.
     */
    public String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onStudentLoaded(ProfileResponse profile) {
        // Exceptions are swallowed, so a failed update leaves the fields as they were and shows
        // nothing.
        try {
            register_name_txt.setText(profile.getName());
            register_phone_txt.setText(profile.getPhone());
            // A null or empty image keeps the current picture; otherwise the server path is joined
            // directly onto the base URL that has no trailing slash.
            if (profile.getImage() != null && !profile.getImage().isEmpty())
                Picasso.with(getContext()).load(ApiClient.baseUrlNoSlash + profile.getImage()).into(profile_image);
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

    /**
     * Called with busy true or false; in either case the swipe spinner is stopped as well.
     */
    @Override
    public void onResult(boolean busy) {
        try {
            MainActivity.showLoading(busy);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_profile, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since setupViews and the callbacks use the bound views.
        unbinder = ButterKnife
                .bind(this, view);

        /**  Init Local Objects**/
        Paper.init(getContext());

        // Paper is initialised just above, because setupViews reads the stored language from it.
        setupViews();

        // Runs on every view creation, after the refresh listener is in place.
        loadProfile();
    }
}
