package com.elvator.gamecenter.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.elvator.gamecenter.controls.EmailLoginControls
import com.elvator.gamecenter.sdk.R

/**
 * The e-mail dialog: [dialogType] 0 password login, 1 code login, 2 forgot password, 3 reset
 * password, 4 bind e-mail, 5 unbind e-mail; [source] is handed to the listeners.
 */
class EmailLoginDialog(activity: Activity, dialogType: Int = 0, source: Int = 0) : Dialog(activity) {
    val controls: EmailLoginControls

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LayoutInflater.from(activity).inflate(R.layout.star_gc_dialog_email_login, null)
        setContentView(root)
        controls = EmailLoginControls(activity, this, root, dialogType, source)
        controls.init()
        // Back: from forgot password to password login, else close
        root.findViewById<View>(R.id.tv_back).setOnClickListener {
            if (controls.dialogType == 2) controls.forgotPwdToLogin() else dismiss()
        }
    }
}
