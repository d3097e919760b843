/*
 * Single host activity that swaps fragments into the head_container view by integer screen code,
 * and shows or hides a no-internet panel and loading indicators around it. onCreate stores the
 * loading view, the container and the no-internet panel in static fields, then opens screen 1. The
 * static showLoading and progressHud let other code drive the loading state without holding this
 * activity. showScreen and try_again_btn check connectivity through NetworkUtils before touching
 * the container, and clearBackStack lets screen 6 start from an empty stack. Results from started
 * activities are passed on to every attached fragment.
 */
package com.dramedor.hassancoaching.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.ui.fragment.AboutUsFragment;
import com.dramedor.hassancoaching.ui.fragment.ActivationCodeAccountFragment;
import com.dramedor.hassancoaching.ui.fragment.ActivationCodePassFragment;
import com.dramedor.hassancoaching.ui.fragment.CategoryDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.ContactUsFragment;
import com.dramedor.hassancoaching.ui.fragment.CourseDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.ForgetPassFragment;
import com.dramedor.hassancoaching.ui.fragment.LoginFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;
import com.dramedor.hassancoaching.ui.fragment.MyCourseDetailsFragment;
import com.dramedor.hassancoaching.ui.fragment.NewPasswordFragment;
import com.dramedor.hassancoaching.ui.fragment.PaymentCertificateFragment;
import com.dramedor.hassancoaching.ui.fragment.PaymentFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterCompleteFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterSocialFragment;
import com.dramedor.hassancoaching.ui.fragment.RegisterSuccessFragment;
import com.dramedor.hassancoaching.ui.fragment.ResetPassSuccessFragment;
import com.dramedor.hassancoaching.ui.fragment.SearchFragment;
import com.dramedor.hassancoaching.ui.fragment.SplashFragment;
import com.dramedor.hassancoaching.ui.fragment.Video2Fragment;
import com.dramedor.hassancoaching.ui.fragment.VideoFragment;
import com.dramedor.hassancoaching.ui.fragment.VisaPaymentFragment;
import com.dramedor.hassancoaching.utils.LocaleUtils;
import com.dramedor.hassancoaching.utils.NetworkUtils;
import com.victor.loading.book.BookLoading;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.paperdb.Paper;

public class MainActivity extends BaseActivity2 {
    /**
     * These static view references are set in onCreate and shared with the static showLoading, so
     * they point at the views of the most recently created MainActivity.
     */
    static BookLoading bookLoading;
    static View headContainer, noInternetContainer;
    public static KProgressHUD progressHud;



    /**
     * Restarts by starting the package's own launch intent with CLEAR_TOP and NEW_TASK, then
     * finishing the given activity. NEW_TASK lets the start work even when context is not an
     * activity.
     */
    public static void restartApp(Context context, Activity activity) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mStartActivity);
        activity.finish();
    }


    /**
     * Click handler for the try-again button, wired through MainActivity_ViewBinding. When the
     * network is back, detaching and re-attaching the current fragment in one transaction rebuilds
     * its view so it reloads. Otherwise the no-internet panel stays up and the loader is hidden.
     */
    @OnClick
    void try_again_btn(View v) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            noInternetContainer.setVisibility(View.GONE);
            headContainer.setVisibility(View.VISIBLE);
            Fragment currentFragment =
                    getSupportFragmentManager().findFragmentById(R.id.head_container);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.detach(currentFragment);
            fragmentTransaction.attach(currentFragment);
            fragmentTransaction.commit();
        } else {
            noInternetContainer.setVisibility(View.VISIBLE);
            headContainer.setVisibility(View.GONE);
            bookLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides both loaders together. With show true it displays and starts the BookLoading
     * view, hides the fragment container and shows the HUD, and false reverses each step. Any
     * exception, for example one raised before onCreate has set the static views, is caught and
     * ignored, so the steps after it are skipped.
     */
    public static void showLoading(boolean show) {
        try {
            if (show) {
                bookLoading.setVisibility(View.VISIBLE);
                bookLoading.start();
                headContainer.setVisibility(View.GONE);
                progressHud.show();
            } else {
                bookLoading.stop();
                bookLoading.setVisibility(View.GONE);
                headContainer.setVisibility(View.VISIBLE);
                progressHud.dismiss();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Pops one back-stack entry for each entry counted at the start, then removes every fragment
     * the manager still lists, each in its own commit, so the next screen starts without earlier
     * fragments.
     */
    private void clearBackStack() {
        try {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount > 0) {
                for (int i = 0; i < backStackEntryCount; i++) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        } catch (Exception ex) {

        }

        // clear cash of all fragments
        if (getSupportFragmentManager().getFragments() != null) {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                // The fragment list is read again on every pass, and null slots are skipped.
                for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                    Fragment mFragment = getSupportFragmentManager().getFragments().get(i);
                    if (mFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
                    }
                }
            }
        }
    }

    /**
     * Returns a new transaction with fade-in and fade-out animations. showScreen replaces these
     * with slide animations before adding any fragment.
     */
    @SuppressLint("ResourceType")
    public FragmentTransaction newFragmentTransaction() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        return ft;
    }

    /**
     * Shows the screen for screenState, passing params (which may be null, as it is from onCreate)
     * as the fragment's arguments and using the text of the string resource r_title as its tag.
     * Codes 1, 2 and 6 replace the container without a back-stack entry and return, and 6 first
     * empties the stack, so Back cannot go behind the main screen. Codes 3 to 5 and 7 to 23 are
     * pushed onto the back stack under the tag. Any other code leaves fragment null and commits
     * nothing.
     */
    public void showScreen(int screenState,
                           Bundle params, int r_title) {
        Fragment fragment = null;
        FragmentTransaction fragmentTransaction = newFragmentTransaction();
        String tag =
                getResources().getString(r_title);
        fragmentTransaction.setCustomAnimations(R.anim.slid_left,R.anim.slid_right);
        // The connectivity check only switches which panel is visible, and the chosen fragment is
        // still committed either way.
        if (NetworkUtils.isNetworkAvailable(this)) {
            noInternetContainer.setVisibility(View.GONE);
            headContainer.setVisibility(View.VISIBLE);

    } else {
        noInternetContainer.setVisibility(View.VISIBLE);
        headContainer.setVisibility(View.GONE);
        bookLoading.setVisibility(View.GONE);

    }
    switch (screenState) {
        case 1:
            fragment = new SplashFragment();
            fragment.setArguments(params);
            fragmentTransaction.replace(R.id.head_container, fragment, tag);
            fragmentTransaction.commit();
            return;
        case 2:
            fragment = new LoginFragment();
            fragment.setArguments(params);
            fragmentTransaction.replace(R.id.head_container, fragment, tag);
            fragmentTransaction.commit();
            return;
        case 3:
            fragment = new RegisterFragment();
            break;
        case 4:
            fragment = new RegisterCompleteFragment();
            break;
        case 5:
            fragment = new RegisterSuccessFragment();
            break;
        case 6:
            // clear cash of all fragments
            clearBackStack();
               fragment = new MainFragment();
            fragment.setArguments(params);
            fragmentTransaction.replace(R.id.head_container, fragment, tag);
            fragmentTransaction.commit();
            return;
            case 7:
            fragment = new ForgetPassFragment();
            break;
            case 8:
            fragment = new ActivationCodePassFragment();
            break;
            case 9:
            fragment = new NewPasswordFragment();
            break;
            case 10:
            fragment = new ResetPassSuccessFragment();
            break;
            case 11:
            fragment = new MyCourseDetailsFragment();
            break;
            case 12:
            fragment = new CourseDetailsFragment();
            break;
            case 13:
            fragment = new CategoryDetailsFragment();
            break;
            case 14:
            fragment = new ActivationCodeAccountFragment();
            break;
            case 15:
            fragment = new VideoFragment();
            break;
            case 16:
            fragment = new PaymentFragment();
            break;

            case 17:
            fragment = new Video2Fragment();
            break;
            case 18:
            fragment = new ContactUsFragment();
            break;
            case 19:
            fragment = new AboutUsFragment();
            break;
            case 20:
            fragment = new RegisterSocialFragment();
            break;
            case 21:
            fragment = new SearchFragment();
            break;
            case 22:
            fragment = new PaymentCertificateFragment();
            break;
            case 23:
            fragment = new VisaPaymentFragment();
            break;
    }
        // Example: showScreen(12, b, t) creates a CourseDetailsFragment, sets b as its arguments,
        // replaces the container and records the entry under t's text, so Back restores the
        // previous screen.
        if (fragment != null) {
        fragment.setArguments(params);
        fragmentTransaction.replace(R.id.head_container, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to each fragment the manager currently holds, so each
        // fragment can check whether the request code is its own.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // After super handles Back, the no-internet panel is set again to match current
        // connectivity for whichever screen remains.
        super.onBackPressed();
        if (NetworkUtils.isNetworkAvailable(this)) {
            noInternetContainer.setVisibility(View.GONE);
        } else {
            noInternetContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // s stays empty only on the early return below, so the toast always shows an orientation
        // name.
        String s = "";
        // Only landscape and portrait get a toast; any other orientation returns without one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            s = "landscape";
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                s = "portrait";
            } else {
                return;
            }
        }
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Fabric with the Crashlytics kit in debuggable mode before the layout is set, so
        // crash reporting is active for the rest of setup.
        Fabric.with(new Fabric.Builder(this)
                .kits(new Kit[]{new com.crashlytics.android.Crashlytics()})
                .debuggable(true)
                .build());
        this.setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The HUD is created for this activity and stored statically for showLoading.
        progressHud=new KProgressHUD(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        this.setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Paper.init(this);
        // BaseActivity2.onCreate, run by the super call above, has already written "ar" when no
        // language was stored, so this read normally finds that value.
        String lang = Paper.book().read("Language");
        if (lang == null) {
            lang = "en";
            Paper.book().write("Language", "ar");
        }
        LocaleUtils.setLocale(getBaseContext(), lang);
        // The static views must be assigned before showScreen(1), which sets their visibility
        // right away.
        bookLoading = findViewById(R.id.bookloading);
        headContainer = findViewById(R.id.head_container);
        noInternetContainer = findViewById(R.id.no_internet_content);
        showScreen(1, null,
                R.string.app_name);

    }
}
