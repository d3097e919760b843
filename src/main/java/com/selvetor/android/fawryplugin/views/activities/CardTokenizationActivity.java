/*
 * Hosts the card-saving flow. onCreate switches the app resources to the SDK session language,
 * builds the base layout and shows a SavingCardFragment. Back presses are ignored while an idle
 * StepperFragment is current. Destroying the activity clears SdkSession.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selvetor.android.fawryplugin.core.SdkSession;
import com.selvetor.android.fawryplugin.utils.DialogUtils;
import com.selvetor.android.fawryplugin.views.fragments.SavingCardFragment;
import com.selvetor.android.fawryplugin.views.fragments.StepperFragment;

import java.util.Locale;

public class CardTokenizationActivity extends BaseActivity {

    /**
     * used by the client to create the activity
     */
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, CardTokenizationActivity.class);

        return intent;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = DialogUtils.findCurrentFragment(this);

        // The empty branch consumes the back press. A visible StepperFragment whose progress is
        // hidden keeps the user on the step, and any other case falls through to the normal back
        // handling.
        if (currentFragment != null && currentFragment instanceof StepperFragment && currentFragment.isAdded() && currentFragment.isVisible() && !((StepperFragment) currentFragment).isProgressVisible()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set the language direction
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // The locale has to change before super.onCreate, because BaseActivity inflates its layout
        // there. If it changed later, that first inflation would use the old language and text
        // direction.
        conf.setLocale(new Locale(SdkSession.language.getCode()));
        resources.updateConfiguration(conf, dm);

        super.onCreate(savedInstanceState);

        DialogUtils.showFragment(this, new SavingCardFragment(), true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SdkSession is shared static state, so it is cleared here and the next launch does not
        // see this session's values.
        SdkSession.reset();
    }
}
