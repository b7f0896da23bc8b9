// Stand-in for the maker's picture-selection module (not served, not this project): the picked file.
package com.star.sdk.picselection.bean;

import android.net.Uri;

public class LocalMediaBean {
    /** What the system picker or camera returned. */
    public Uri uri;
    /** A copy of the file in the app's cache folder. */
    public String path;
    public String mimeType;
    /** Bytes. */
    public long size;
    public int width;
    public int height;
    /** Seconds, for a video. */
    public long duration;

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }
}
