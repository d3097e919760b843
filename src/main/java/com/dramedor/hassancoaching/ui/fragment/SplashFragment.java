/*
 * Shows a splash screen that animates its content. After two seconds it asks MainActivity to
 * switch screens: screen 6 if Paper holds an entry under "UserData", screen 2 otherwise. The
 * delayed step is posted on a Handler field, which onDestroyView empties before releasing the view
 * bindings.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import io.paperdb.Paper;

public class SplashFragment extends Fragment {

    Unbinder unbinder;

    @BindView(R.id.image_splash)
    ImageView imageView;
    @BindView(R.id.title)
    TextView title;

    private final Handler handler = new Handler();

    /**
     * repeat(1) plays each animation twice. The title pulses 2 x 400 ms and the image shakes 2 x
     * 1400 ms = 2800 ms, so navigation at 2000 ms fires before the shake ends.
     */
    private void navigateAfterDelay() {

        YoYo.with(Techniques.Pulse)
                .duration(400)
                .repeat(1)
                .playOn(title);

        YoYo.with(Techniques.Shake)
                .duration(1400)
                .repeat(1)
                .playOn(imageView);

        // The Handler posts to the looper of the thread that creates it. The runnable is removed
        // when the view goes, so it never runs against a screen that is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The next screen depends on whether a user is already stored
                boolean hasUser = Paper.book().contains("UserData");
                // The catch covers getContext returning null, or a host that is not MainActivity,
                // when the runnable fires.
                try {
                    ((MainActivity) getContext()).showScreen(hasUser ? 6 : 2,null, R.string.app_name);
                } catch (Exception ex) {
                }
            }
        }, 2000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Paper must be initialised before the delayed Paper.book() read.
        Paper.init(getContext());

        // repeat(0) bounces the whole root view once.
        YoYo.with(Techniques.Bounce).duration(400).repeat(0).playOn(view);
        navigateAfterDelay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token matches every pending entry on this handler.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
