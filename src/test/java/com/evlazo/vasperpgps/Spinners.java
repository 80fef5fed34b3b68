package com.evlazo.vasperpgps;

import android.os.Looper;
import android.widget.SpinnerAdapter;

import com.evlazo.vasperpgps.Widgets.LabelledSpinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a LabelledSpinner offers, and picking from it as a user would. */
public final class Spinners {

    private Spinners() {
    }

    public static List<String> items(LabelledSpinner spinner) {
        List<String> items = new ArrayList<>();
        SpinnerAdapter adapter = spinner.getSpinner().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    /** Waits for the item to be offered, then picks it, until the screen has taken it. */
    public static void choose(LabelledSpinner spinner, String item, BooleanSupplier taken) {
        settle(() -> items(spinner).contains(item));
        spinner.getSpinner().setSelection(items(spinner).indexOf(item));
        settle(taken);
        assertTrue("the screen took " + item, taken.getAsBoolean());
        // a spinner whose items came after its adapter may tell its choice again on the next layouts
        for (int i = 0; i < 10; i++) {
            spinner.getRootView().requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the stand-in answer and the spinners lay out (frames need the clock to move), for at most 6 s. */
    public static void settle(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
