/*
 * Shows an about-us text fetched from the server. Once the view exists, onViewCreated asks
 * CourseLoader.loadAbout for it, passing this fragment as the ProfileCallback, and onAboutLoaded
 * renders the returned HTML into the bound TextView. onResult switches the activity-wide loading
 * indicator and onMessage shows a short toast. The TextView is bound in onCreateView, which runs
 * before onViewCreated starts the load, so it is set before any reply can arrive.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.ProfileCallback;
import com.dramedor.hassancoaching.course.AboutUsResponse;
import com.dramedor.hassancoaching.loaders.CourseLoader;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

public class AboutUsFragment
        extends Fragment
        implements ProfileCallback {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; calling unbind on it sets about_us back
     * to null.
     */
    Unbinder unbinder;

    @BindView(R.id.about_us)
    TextView about_us;

    private void loadAboutUs() {
        CourseLoader.loadAbout(getContext(), this);
    }

    @Override
    public void onAboutLoaded(AboutUsResponse about) {
        // Html.fromHtml turns the markup into styled text, so tags show as formatting instead of
        // raw characters.
        about_us.setText(Html.fromHtml(about.getAboutUs()));
    }

    @Override
    public void onMessage(String message) {
        // Any exception thrown while showing the toast is swallowed, so a reply that arrives after
        // the screen is gone cannot crash it.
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
                .inflate(R.layout.fragment_about_us, container, false);

        unbinder = ButterKnife
                .bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadAboutUs();
    }
}
