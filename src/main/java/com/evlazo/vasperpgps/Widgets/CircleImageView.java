/*
 * A profile photo view from the circularimageview library under the app's own name; each of its
 * three constructors passes its arguments straight to the matching superclass constructor.
 */
package com.evlazo.vasperpgps.Widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.mikhaellopez.circularimageview.CircularImageView;

/** A profile photo drawn in a circle. */
public class CircleImageView extends CircularImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
