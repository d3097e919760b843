/*
 * Base activity that, each time it is created, applies STYLE1 to SdkSession, initializes Paper
 * storage, makes sure a stored "Language" value exists (default "ar") and hands it to
 * LocaleUtils.setLocale on the base context. Subclasses inherit this setup by calling
 * super.onCreate first, and the static animate helper gives any view a one-second fade-in.
 */
package com.dramedor.hassancoaching.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dramedor.hassancoaching.utils.LocaleUtils;

import io.paperdb.Paper;

public class BaseActivity2 extends AppCompatActivity {


    boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.selvetor.android.fawryplugin.core.SdkSession.setStyle(com.selvetor.android.fawryplugin.core.SdkSession.UiStyle.STYLE1);
        // Paper.init must run before Paper.book() is used. A missing "Language" entry is written
        // back as "ar" so that later reads, including a subclass's, find a value.
        Paper.init(this);
        String lang = Paper.book().read("Language");
        if (lang == null) {
            lang = "ar";
            Paper.book().write("Language", "ar");
        }
        LocaleUtils.setLocale(getBaseContext(), lang);
    }

    public static void animate(View v) {
        // Alpha goes from 0 to 1 over 1000 ms, so the view starts invisible and ends fully opaque.
        AlphaAnimation anime = new AlphaAnimation(0.0f, 1.0f);
        anime.setDuration(1000);
        v.startAnimation(anime);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("PrivateResource")
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    @SuppressLint("PrivateResource")
    protected void onResume() {
        super.onResume();
    }


    @Override
    @SuppressLint("PrivateResource")
    protected void onDestroy() {
        super.onDestroy();
    }
}
