package com.evlazo.vasperpgps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the launcher activity (SplashActivity), then the screen it sends the
 * user to, and prints what that screen shows. Run it with: mvn -q test -Dtest=Launch
 * (the build's test run leaves it out; the stand-in server is started by the build's test listener).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws ClassNotFoundException {
        Host.startProviders();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.runFor(1100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Host.runFor(2000);
        StringBuilder shown = new StringBuilder("Screen: " + screen.getClass().getSimpleName()
                + "\nTitle: " + screen.getTitle() + "\n");
        texts(screen.getWindow().getDecorView(), shown);
        System.out.println(shown);
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
