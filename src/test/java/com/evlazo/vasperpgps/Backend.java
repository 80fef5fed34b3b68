package com.evlazo.vasperpgps;

import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The tests' access to the school servers' stand-in (stubs/backend), and waiting for its answers. */
public final class Backend {

    private Backend() {
    }

    /** Drops every write the stand-in holds, back to its seed data. */
    public static void reset() {
        get("http://school.example/__reset");
    }

    /** The rows of one of the stand-in's tables, as JSON. */
    public static String table(String name) {
        return get("http://school.example/__table?name=" + name);
    }

    /** Runs the main looper until the condition holds (Volley delivers its answers there), at most 30 s (the machine may be busy). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the stand-in's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
