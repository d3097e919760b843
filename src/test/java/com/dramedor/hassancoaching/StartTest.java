/*
 * Checks which screen the splash opens. With no AuthResponse stored under "UserData" it opens
 * LoginFragment and leaves "ar" stored as "Language". With any stored AuthResponse, even an empty
 * one, it opens MainFragment.
 */
package com.dramedor.hassancoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.ui.fragment.LoginFragment;
import com.dramedor.hassancoaching.ui.fragment.MainFragment;

import io.paperdb.Paper;

import org.junit.Test;

/** The splash gives way to Login with no stored user and to Main with one. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginWithoutStoredUser() {
        launch();
        assertTrue(screen() instanceof LoginFragment);
        assertEquals("ar", Paper.book().read("Language"));
    }

    @Test
    public void splashOpensMainWithStoredUser() {
        Paper.book().write("UserData", new AuthResponse());
        launch();
        assertTrue(screen() instanceof MainFragment);
    }
}
