package com.elvator.chat.sdk.common.tools

import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object GlideUtils {

    /** Devices below Android 5 cannot speak current TLS, so they get the plain http address. */
    fun dealWithHttps(url: String?): String? =
        if (url != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && url.startsWith("https://"))
            "http://" + url.substring(8) else url

    /** Loads the image at url into this view, with rounded corners of radius dp when above 0. */
    fun ImageView.imgLoad(url: String?, radius: Float) {
        val request = Glide.with(this).load(dealWithHttps(url))
        if (radius > 0) request.transform(RoundedCorners(ScreenUtils.dp2px(context, radius))).into(this)
        else request.into(this)
    }
}
