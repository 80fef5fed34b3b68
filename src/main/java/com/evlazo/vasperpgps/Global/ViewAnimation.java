/*
 * Static animations for expanding panels. expand grows a view from zero to its measured height and
 * can report the end through AnimListener, and collapse shrinks a view from its current measured
 * height until it is GONE. fadeIn and fadeOut change alpha over 200 ms. The height animations last
 * one millisecond per dp of height.
 */
package com.evlazo.vasperpgps.Global;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Opens and closes a section by animating its height, and fades views in and out. */
public class ViewAnimation {

    public interface AnimListener {
        void onFinish();
    }

    public static void expand(final View v, final AnimListener animListener) {
        // The listener is attached before the animation starts, so onFinish fires once the view
        // has reached its full height.
        Animation a = expandAction(v);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animListener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(a);
    }

    public static void expand(final View v) {
        v.startAnimation(expandAction(v));
    }

    private static Animation expandAction(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        // The full height is measured first; the view is then set to zero height and made visible,
        // so the first frame starts closed.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hands the height back to WRAP_CONTENT, so the view can still
                // resize when its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Height in px divided by density is height in dp, used as milliseconds: 300 px at density
        // 2 gives 150 ms, and Math.max keeps a zero height at 1 ms.
        a.setDuration(Math.max(1, (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density)));
        return a;
    }

    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame only hides the view; earlier frames scale the height down, so 200
                // px halfway through becomes 100 px.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(Math.max(1, (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density)));
        v.startAnimation(a);
    }

    public static void fadeIn(final View v) {
        v.setAlpha(0.0f);
        v.setVisibility(View.VISIBLE);
        // setListener(null) clears a listener that an earlier fadeOut left on the view's shared
        // animator, so that fade-out's end cannot set the view GONE after this fade-in.
        v.animate().alpha(1.0f).setDuration(200).setListener(null);
    }

    public static void fadeOut(final View v) {
        v.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        });
    }
}
