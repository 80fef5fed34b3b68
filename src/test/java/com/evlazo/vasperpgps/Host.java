package com.evlazo.vasperpgps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the Android system does around the app that Robolectric leaves out, and where a screen led. */
public final class Host {

    private Host() {
    }

    /** Starts the content provider the manifest declares for Firebase, as the system does at app start. */
    public static void startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.evlazo.vasperpgps.firebaseinitprovider");
    }

    /** Lets the main looper run for a while, for delayed work such as the splash's second. */
    public static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen an activity started last, or null. */
    public static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
