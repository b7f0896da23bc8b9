// Stand-in for the maker's picture-selection module (not served, not this project): the listener
// that receives the picked or captured file.
package com.star.sdk.picselection.listener;

import com.star.sdk.picselection.bean.LocalMediaBean;

public interface PicOnResultCallbackListener {
    void onResult(LocalMediaBean bean);

    /** code: 0 cancelled or no file, 1 larger than the limit, 2 the file could not be read. */
    void onFailure(int code, String msg);
}
