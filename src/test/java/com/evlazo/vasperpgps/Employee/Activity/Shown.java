/*
 * Lays a RecyclerView out at a fixed size off-screen and reads back each attached row as one line
 * of its visible text, so tests can compare what a list shows with plain strings. rows measures
 * and lays out the list first, because RecyclerView attaches its row views during layout. rowView
 * reuses that layout pass to reach a bound row by adapter position. texts walks each row's view
 * tree and gathers its text.
 */
package com.evlazo.vasperpgps.Employee.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a list shows. */
final class Shown {

    private Shown() {
    }

    /** Each row a list shows, as its visible texts joined by spaces. */
    static List<String> rows(RecyclerView list) {
        // Width is exactly 480 px and height at most 4000 px, so only as many rows as fit in 4000
        // px get attached; rows past that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            // Collapses every run of whitespace, newlines inside a text included, into one space
            // and trims the trailing space that texts leaves, e.g. "Asha\nDas " becomes "Asha
            // Das".
            rows.add(text.toString().replaceAll("\\s+", " ").trim());
        }
        return rows;
    }

    /** The row a list shows at the position, after laying the list out. */
    static View rowView(RecyclerView list, int position) {
        rows(list);
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so a
        // position below the 4000 px height ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Appends the text of each visible TextView under view in depth-first order. A view that is
     * not VISIBLE cuts off its whole subtree, and an empty TextView adds nothing. A nested
     * RecyclerView is not entered, so an inner list's rows stay out of the outer row's text.
     */
    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
