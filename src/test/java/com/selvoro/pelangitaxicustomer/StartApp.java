package com.selvoro.pelangitaxicustomer;

import android.app.Activity;
import android.content.Intent;

import com.selvoro.pelangitaxicustomer.Activities.Splash.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does (README): the server stand-in up, the launcher activity with the
 * permissions granted and a device location set; prints each screen it reaches and saves a
 * screenshot of the last one (-Dscreenshot=path, default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(Host.app(), SplashScreen.class.getName());
        Activity screen = Host.open(intent);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // Follows each screen the app opens in turn; when none opens within 8 s the current screen
        // is the last and is saved as the screenshot.
        while (true) {
            // A one-element array lets the wait's lambda hand back the intent it found, since it
            // can only capture effectively final locals.
            final Intent[] next = new Intent[1];
            try {
                Host.until(() -> (next[0] = Host.nextStarted()) != null, 8000);
            } catch (AssertionError stayed) {
                break;
            }
            screen = Host.open(next[0]);
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        String path = System.getProperty("screenshot", "target/screen.png");
        Host.screenshot(screen, path);
        System.out.println("screenshot: " + path);
    }
}
