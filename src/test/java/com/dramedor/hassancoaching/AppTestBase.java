package com.dramedor.hassancoaching;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.ui.activity.MainActivity;

import com.google.gson.Gson;

import io.paperdb.Paper;
import learningportal.LearningPortalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's MainActivity under Robolectric against the learning-portal replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static LearningPortalServer server;
    protected MainActivity activity;

    @Before
    public void pointAppAtServer() throws Exception {
        // Retrofit then hands its callbacks to the main looper, as it does on a device.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = LearningPortalServer.start();
            ApiClient.baseUrl = server.url();
            ApiClient.baseUrlNoSlash = server.urlNoSlash();
            // The school confirms the demo user's payment for course 1 (a paid course).
            server.enrol("01000000001", 1);
        }
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book().destroy();
    }

    /** Stores the seed's confirmed user (01000000001, enrolled in course 1 above) as signed in, the way LoginFragment does. */
    protected AuthResponse signIn(String phone) {
        AuthResponse user = new Gson().fromJson(server.signInReply(phone), AuthResponse.class);
        Paper.book().write("UserData", user);
        return user;
    }

    /** Launches MainActivity and lets the splash run its 2 s. */
    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time, so that replies under way arrive. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.head_container);
    }

    protected void waitForScreen(Class<? extends Fragment> type) {
        waitFor(() -> type.isInstance(screen()) && screen().isResumed());
    }

    protected static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/" + name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
