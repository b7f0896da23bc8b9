/*
 * Wraps the AppCompat rating bar so that its listener receives this typed bar. The one-argument
 * constructor chains to the two-argument one, which fixes whole-star steps.
 * setOnRatingChangeListener adapts the platform callback to OnRatingChangeListener.
 */
package com.elvator.chat.sdk.common.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** Star rating bar (whole stars); tells its listener of every change, by touch or by code. */
public class AndRatingBar extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser);
    }

    public AndRatingBar(Context context) {
        this(context, null);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStepSize(1f);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        // A null listener clears the platform listener rather than wrapping null.
        setOnRatingBarChangeListener(listener == null ? null
                : (bar, rating, fromUser) -> listener.onRatingChanged(this, rating, fromUser));
    }
}
