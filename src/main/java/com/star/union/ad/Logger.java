package com.star.union.ad;

import android.util.Log;

/** The ad SDK's log: debug lines under one tag. */
public final class Logger {
    private static final String TAG = "UnionAd";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
