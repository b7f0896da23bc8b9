/*
 * Every item is laid out at once in onLayoutChildren, with no scrolling or recycling while on
 * screen, which suits short sets such as word chips. The text direction is decided once, from the
 * language code given at construction.
 */
package com.elvator.chat.sdk.common.view;

import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * Flow layout: items are laid out in rows, a new row starting when the next item no longer fits;
 * rows run right to left for a right-to-left language.
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    private final boolean rtl;

    public MyLayoutManager(String languageCode) {
        // A null or empty code means left to right.
        rtl = !TextUtils.isEmpty(languageCode) && TextUtilsCompat.getLayoutDirectionFromLocale(
                Locale.forLanguageTag(languageCode)) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped first, so each pass lays everything out from scratch.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // x is the offset from the row's start edge, which is the right edge when the direction is
        // right to left.
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > 0 check lets an item wider than the row take a row alone instead of wrapping
            // forever. Example: width 300 with items 120, 120, 120; the third gives 240+120 > 300,
            // so it starts a new row below the tallest item so far.
            if (x > 0 && left + x + w > right) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // Right to left mirrors the offset; e.g. right 300, x 120, w 100 gives l 80.
            int l = rtl ? right - x - w : left + x;
            layoutDecoratedWithMargins(child, l, y, l + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
