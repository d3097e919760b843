package com.dramedor.hassancoaching;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): launches the real MainActivity under
 * Robolectric against the learning-portal replacement, lets the splash run, saves target/start.png
 * and prints the screen reached.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch();
        System.out.println("Screen reached: " + screen().getClass().getSimpleName()
                + "; picture: " + screenshot(activity.getWindow().getDecorView(), "start"));
    }
}
