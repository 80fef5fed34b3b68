/*
 * Static helpers for screens: setting an image resource, scrolling a nested scroll view once
 * layout has run, formatting epoch milliseconds as English date text, and colouring the status
 * bar.
 */
package com.evlazo.vasperpgps.Global;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

    public static void displayImageOriginal(Context context, ImageView image, int drawable) {
        image.setImageResource(drawable);
    }

    /** Scrolls the scroll view so that the target's bottom edge is in view. */
    public static void nestedScrollTo(final NestedScrollView nested, final View targetView) {
        // Posting defers the scroll to the view's message queue, so targetView.getBottom() is read
        // after pending layout rather than before it.
        nested.post(new Runnable() {
            @Override
            public void run() {
                nested.scrollTo(500, targetView.getBottom());
            }
        });
    }

    /** "MMMM dd, yyyy", the long form the screens show. */
    public static String getFormattedDateSimple(Long dateTime) {
        // Locale.ENGLISH keeps month names in English whatever the device language; a null
        // dateTime throws when it is unboxed.
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(new Date(dateTime));
    }

    /** "dd/MM/yyyy", the form the API takes. */
    public static String getFormattedDateSimpleDDMMYY(Long dateTime) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(dateTime));
    }

    public static void setSystemBarColor(Activity act, int color) {
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // color is a colour resource id, resolved here through the activity's resources.
        window.setStatusBarColor(act.getResources().getColor(color));
    }
}
