/*
 * Gives the plugin's screens a shared layout. onCreate inflates activity_base, makes its Toolbar
 * the support action bar with the title hidden, and then finds the content FrameLayout and the
 * root view. The subclasses here call super.onCreate and then place fragments into the container
 * that frameContainerId names.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.FawryLogger;

public class BaseActivity extends AppCompatActivity {


    /**
     * Id of the FrameLayout in activity_base that holds screen content; it is static so it can be
     * named without an instance.
     */
    public static final int frameContainerId = R.id.frame_layout_container;
    private FrameLayout container;
    private Toolbar toolbar;
    private View rootView;

    private void bindViews() {
        container = (FrameLayout) findViewById(frameContainerId);
        rootView = findViewById(R.id.base_activity_root_view);
    }

    private void setupToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (IllegalStateException ex) {
            FawryLogger.logException(ex);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        setupToolbar();
        bindViews();

    }


}
