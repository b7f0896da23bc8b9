/*
 * Builds its two views in code, with a back label at the start edge and a title filling the bar.
 * The back label does nothing until setActivity supplies the screen to close.
 */
package com.elvator.chat.sdk.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvator.chat.sdk.R;

/** The chat screens' title bar: a back button that closes the screen it is given, and a centred title. */
public class TopBar extends FrameLayout {

    private final TextView back;
    private final TextView title;
    private Activity activity;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The (int) cast truncates; on density 2.75, dp is 2 and the minimum height is 96 px.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setMinimumHeight(48 * dp);
        back = new TextView(context);
        back.setText(R.string.star_back);
        back.setTextColor(getResources().getColor(R.color.star_217DFF));
        back.setGravity(Gravity.CENTER);
        back.setPadding(16 * dp, 0, 16 * dp, 0);
        back.setOnClickListener(v -> {
            // With no activity set, a tap does nothing.
            if (activity != null) activity.finish();
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        title = new TextView(context);
        title.setTextColor(getResources().getColor(R.color.star_303133));
        title.setTextSize(17);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        // The 72 dp side padding keeps a long, ellipsized title clear of the back label while it
        // stays centred.
        title.setPadding(72 * dp, 0, 72 * dp, 0);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The activity that the back button finishes. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
