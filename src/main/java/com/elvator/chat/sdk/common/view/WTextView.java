/*
 * A plain AppCompat text view for the chat screens; both constructors pass straight to the parent
 * and add nothing of their own.
 */
package com.elvator.chat.sdk.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The chat screens' text view. */
public class WTextView extends AppCompatTextView {

    public WTextView(Context context) {
        super(context);
    }

    public WTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
