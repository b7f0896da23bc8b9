package com.elvator.gamecenter.controls

import android.content.Context
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.toast

object ErrorCodeTipsUtils {
    /** Shows the tip for an account server error code; a code without its own tip shows the code. */
    fun showErrorTip(context: Context, code: Int?) {
        when (code) {
            110040 -> toast(R.string.star_gc_verificationCodeError, context)
            110041 -> toast(R.string.star_gc_accountNotExist, context)
            110042 -> toast(R.string.star_emailIsBindTips, context)
            else -> toast(context.getString(R.string.star_gc_errorCodeXX, code.toString()), context)
        }
    }
}
