/*
 * Drives an email dialog through six modes held in dialogType: 0 password login, 1 code login, 2
 * forgot password, 3 reset email password, 4 bind email and 5 unbind email. init must run first,
 * because it wires every listener and, for a non-zero starting mode, calls switchingDialogModel.
 * switchingDialogModel sets which widgets are shown and picks the sendType that sendCode sends.
 * submit then dispatches on dialogType to login, reset or bind/unbind, each sending a PublicVM
 * request whose callback updates the UI and notifies SDK listeners. A successful code send starts
 * a countdown, and while isCountDownTimer is set, isValidEmail leaves the send button alone.
 */
package com.elvator.gamecenter.controls

import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.dialog.EmailLoginDialog
import com.elvator.gamecenter.domain.BaseResponse
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.domain.result.AccountInfo
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.thrid.ThirdConstants
import com.elvator.gamecenter.thrid.ThirdGPG
import com.elvator.gamecenter.utils.MConstant
import com.elvator.gamecenter.utils.WCommonUtils
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.vm.PublicVM

/**
 * source is not used for any decision here; it is passed through to every listener callback and to
 * ThirdGPG.login so receivers can tell where the dialog was opened from.
 */
class EmailLoginControls(
    private val activity: Activity, private val dialog: EmailLoginDialog,
    private val rootView: View, dialogType: Int = 0, private val source: Int
) {

    /**
     * Decides both the visible layout and the action submit takes; whoever changes it must then
     * call switchingDialogModel so the widgets match.
     */
    var dialogType = dialogType    // 默认是 密码登录
    /**
     * Set while a send-code request is pending, so repeated taps on the image or radio button
     * cannot start a second request; the response clears it whether the send succeeded or failed.
     */
    private var clickSendCode = false
    /**
     * At most one timer runs at a time: it is cancelled on dismiss, on entering mode 2, and before
     * a new one starts.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Result of the last email format check; outside a countdown it also decides whether
     * rbSendVCode is enabled and checked.
     */
    private var isValidEmail = false // 邮箱格式是否有效
    /**
     * Each flag belongs to one password field and flips on every tap on that field's end icon.
     */
    private var isVisiblePwd1 = false
    private var isVisiblePwd2 = false

    /**
     * Sent with every verification-code request; only switchingDialogModel assigns it, so mode 0
     * keeps whatever value was last set, starting at 0.
     */
    private var sendType = 0
    /**
     * True from a successful send until onFinish runs; while true, email checks do not re-enable
     * the send button.
     */
    var isCountDownTimer = false // 是否在倒计时中
    /**
     * Each view is looked up in rootView on first use, so rootView must already hold these ids
     * before any listener fires.
     */
    private val tvCodeLoginOrPwd by lazy { rootView.findViewById<TextView>(R.id.tv_codeLoginOrPwd) } //快速验证码登录
    private val layoutSwitchMode by lazy { rootView.findViewById<LinearLayout>(R.id.layout_switchMode) } //底部切换模式
    private val tvForgotPwd by lazy { rootView.findViewById<TextView>(R.id.tv_forgotPwd) } //忘记密码
    private val layoutVCode by lazy { rootView.findViewById<LinearLayout>(R.id.layout_vCode) }  //验证码的父布局
    private val edtPwd by lazy { rootView.findViewById<EditText>(R.id.edt_pwd) } //密码
    private val tvTitle by lazy { rootView.findViewById<TextView>(R.id.tv_title) } //标题
    private val tvSendCodeTips by lazy { rootView.findViewById<TextView>(R.id.tv_sendCodeTips) } //验证码已发送到邮箱的提示
    internal val rbSendVCode by lazy { rootView.findViewById<RadioButton>(R.id.rb_sendVCode) } //发送验证码的按钮
    internal val edtEmail by lazy { rootView.findViewById<EditText>(R.id.edt_email) } //邮箱输入框
    private val tvEmailFormatTips by lazy { rootView.findViewById<TextView>(R.id.tv_emailFormatTips) } //邮箱格式有误的提示
    private val tvCurrentEmail by lazy { rootView.findViewById<TextView>(R.id.tv_currentEmail) } //当前邮箱
    private val tvVerify by lazy { rootView.findViewById<TextView>(R.id.tv_verify) } //确定按钮
    private val edtVCode by lazy { rootView.findViewById<EditText>(R.id.edt_vCode) } //验证码
    private val edtVerifyPwd by lazy { rootView.findViewById<EditText>(R.id.edt_verifyPwd) } //确认密码
    private val tvPwdErrorTips by lazy { rootView.findViewById<TextView>(R.id.tv_pwdErrorTips) } //两次密码不匹配
    internal val imgSendCode by lazy { rootView.findViewById<ImageView>(R.id.img_sendCode) } //发送验证码按钮
    /**
     * Used only to log the bind/unbind result as JSON.
     */
    private val gson by lazy { Gson() }


    /**
     * ----------
     * 忘记密码的dialogType是2
     * 忘记密码的sendType是3
     * ----------
     * 绑定邮箱的dialogType是4   （绑定邮箱没有底部登录切换）
     * 绑定邮箱的sendType是1
     * ----------
     * 解绑邮箱的dialogType是5   （解绑邮箱没有底部登录切换）
     * 解绑邮箱的sendType是2
     * ----------
     * 重置邮箱密码的dialogType是3   （重置邮箱密码没有底部登录切换）
     * 重置邮箱密码的sendType是3
     */
    fun init() {
        // Cancelling on dismiss stops the timer from posting ticks to views of a closed dialog.
        dialog.setOnDismissListener {
            countDownTimer?.cancel()
        }

        // Whether this goes to mode 0 or 1 depends on the button's current text; see
        // clickPwdOrCodeLogin.
        tvCodeLoginOrPwd.setOnClickListener {
            clickPwdOrCodeLogin()
        }

        // 切换到忘记密码模式
        tvForgotPwd.setOnClickListener {
            dialogType = 2
            switchingDialogModel()
        }

        // 发送验证码的按钮
        imgSendCode.setOnClickListener {
            WCommonUtils.wLog("准备发送验证码-imgSendCode isChecked:${rbSendVCode.isChecked}")
            // Both send controls call sendCode only while the radio button is checked, and it is
            // checked only when the email is valid and no countdown is running.
            if (rbSendVCode.isChecked) sendCode()
        }

        rbSendVCode.setOnClickListener {
            WCommonUtils.wLog("准备发送验证码-rbSendVCode isChecked:${rbSendVCode.isChecked}")
            if (rbSendVCode.isChecked) sendCode()
        }


        edtEmail.setOnFocusChangeListener { _, hasFocus ->
            WCommonUtils.wLog("邮件输入框是否获取到焦点hasFocus：$hasFocus")
            // Focus changes pass isUpdate = true, so an invalid, non-empty address is styled as an
            // error on focus change; modes that hide the field skip the check.
            if (edtEmail.visibility == View.VISIBLE) isValidEmail(edtEmail.text.toString(), true)
        }
        edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Typing passes isUpdate = false: an invalid address disables the send button
                // without turning the field red, while a valid one clears any earlier error
                // styling.
                isValidEmail(s.toString())
            }
        })

        edtVerifyPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val pwd = edtPwd.text.toString()
                    // The mismatch check waits until the confirmation is at least as long as the
                    // password; with "abc123" typed, "abc" shows nothing, while "abc124" shows the
                    // tip.
                    if (it.length >= pwd.length) {
                        isShowPwdErrorTips()
                    }
                }

            }
        })

        edtPwd.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP && v.isEnabled) {
                // Index 2 of the relative drawables is the end icon, the eye that toggles
                // visibility.
                val drawable = edtPwd.compoundDrawablesRelative[2] // 获取密码输入框右边的图片资源
                // For ar and fa the end icon sits on the left, so the hit area is measured from x
                // = 0; otherwise from the right. With width 600, paddingEnd 20 and a 48-wide icon,
                // a left-to-right tap counts when x >= 532.
                if (MConstant.LANGUAGE_CODE == "ar" || MConstant.LANGUAGE_CODE == "fa") {
                    if (drawable != null && event.x <= (v.paddingEnd + drawable.intrinsicWidth)) {
                        isVisiblePwd1 = !isVisiblePwd1
                        switchPwdIsVisible(edtPwd, isVisiblePwd1)
                    }
                } else {
                    if (drawable != null && event.x >= (v.width - v.paddingEnd - drawable.intrinsicWidth)) {
                        isVisiblePwd1 = !isVisiblePwd1
                        switchPwdIsVisible(edtPwd, isVisiblePwd1)
                    }
                }

            }
            // Returning false lets the EditText still handle the touch, so cursor placement and
            // the keyboard keep working.
            return@setOnTouchListener false
        }

        // Same hit test as the password field, but with this field's own visibility flag.
        edtVerifyPwd.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP && v.isEnabled) {
                val drawable = edtVerifyPwd.compoundDrawablesRelative[2] // 获取密码输入框右边的图片资源
                if (MConstant.LANGUAGE_CODE == "ar" || MConstant.LANGUAGE_CODE == "fa") {
                    if (drawable != null && event.x <= (v.paddingEnd + drawable.intrinsicWidth)) {
                        isVisiblePwd2 = !isVisiblePwd2
                        switchPwdIsVisible(edtVerifyPwd, isVisiblePwd2)
                    }
                } else {
                    if (drawable != null && event.x >= (v.width - v.paddingEnd - drawable.intrinsicWidth)) {
                        isVisiblePwd2 = !isVisiblePwd2
                        switchPwdIsVisible(edtVerifyPwd, isVisiblePwd2)
                    }
                }
            }
            return@setOnTouchListener false
        }

        tvVerify.setOnClickListener {
            submit()
        }

        // Mode 0 is not applied here, so it relies on the layout's inflated state.
        if (dialogType != 0) switchingDialogModel()

    }

    /**
     * 提交数据
     */
    private fun submit() {
        WCommonUtils.wLog("提交数据-dialogType：$dialogType")
        // Any dialogType outside 0..5 makes the confirm button do nothing.
        when (dialogType) {
            0 -> emailLogin(1) // 密码登录
            1 -> emailLogin(2)// 验证码登录
            2 -> resetPwdEmail(true)  // 忘记密码
            3 -> resetPwdEmail(false)  // 重置邮箱密码
            4 -> bindOrUnBindEmail(true) // 绑定邮箱
            5 -> bindOrUnBindEmail(false) // 解绑邮箱

        }
    }

    /**
     * 绑定或者解绑邮箱
     */
    private fun bindOrUnBindEmail(isBind: Boolean) {
        // In mode 5 the email field is hidden but was filled with the bound address by
        // switchingDialogModel, so reading it here still yields that address.
        val email = edtEmail.text.toString()
        val pwd = edtPwd.text.toString()
        val vCode = edtVCode.text.toString()
        if (TextUtils.isEmpty(email)) {
            toast(R.string.star_pleaseEnterEmail, activity); return
        }
        if (TextUtils.isEmpty(pwd)) {
            toast(R.string.star_pleaseEnterPwd, activity); return
        }
        if (TextUtils.isEmpty(vCode)) {
            toast(R.string.star_pleaseEnterVerificationCode, activity); return
        }
        // Only binding compares the two passwords; unbind hides the confirmation field.
        if (isBind) { //邮箱绑定提交需要再次检测 密码是否相同
            if (isShowPwdErrorTips()) {
                WCommonUtils.wLog("提交数据-isBind：$isBind-显示密码错误"); return
            }
        }
        PublicVM.bindOrUnBindEmail(isBind, email, pwd, vCode) {
            // The dialog closes only when the response is non-null, has the success code and
            // carries an object; a success without an object leaves the dialog open and shows
            // nothing.
            if (it != null && it.code == ErrorCode.Server.SUCCESS.code) {
                val bindInfoData = it.`object`
                if (bindInfoData != null) {
                    WCommonUtils.wLog("完成邮箱绑定或者解绑操作：${gson.toJson(bindInfoData)}")

                    // The returned account replaces the SDK's stored account before the toast,
                    // dismiss and listener calls.
                    GameCenterSDK.getInstance().accountInfo = bindInfoData

                    if (isBind) toast(R.string.star_successfulOperation, activity)
                    else toast(R.string.star_gc_unboundSuccessfully, activity)

                    dialog.dismiss()
                    sendNotified(isBind, it)
                }
            } else {
                WCommonUtils.wLog("提交数据-绑定解绑：${it?.code}")
                // 110042 gets its own toast; every other code, including a null response, goes to
                // the generic error tip.
                if (it?.code == 110042) {
                    toast(R.string.star_emailIsBindTips, activity)
                } else {
                    ErrorCodeTipsUtils.showErrorTip(activity, it?.code)
                }
            }
        }
    }

    /**
     * Calls bindSuccess or unBindSuccess on each registered listener, skipping null entries, with
     * the full response and this dialog's source.
     */
    private fun sendNotified(isBind: Boolean, result: BaseResponse<AccountInfo>) {
        if (isBind) {
            GameCenterSDK.getInstance()?.elvaTorListeners?.forEach {
                it?.bindSuccess(result, source)
            }
        } else {
            GameCenterSDK.getInstance()?.elvaTorListeners?.forEach {
                it?.unBindSuccess(result, source)
            }
        }
    }


    /**
     * @param verifyType 密码1和快速登录2
     */
    private fun emailLogin(verifyType: Int) {
        // verifyType 1 submits the password field, and any other value submits the code field.
        val pwdOrCode = if (verifyType == 1) edtPwd.text.toString() else edtVCode.text.toString()

        val email = edtEmail.text.toString()
        if (TextUtils.isEmpty(email)) {
            toast(R.string.star_pleaseEnterEmail, activity)
            return
        }
        if (TextUtils.isEmpty(pwdOrCode)) {
            if (verifyType == 1) toast(R.string.star_pleaseEnterPwd, activity)
            else toast(R.string.star_pleaseEnterVerificationCode, activity)
            return
        }
        // With isOpenPGS set, the email credentials go to ThirdGPG, which runs the login; no
        // result is handled in this method on that path.
        if (GameCenterSDK.getInstance().isOpenPGS) {
            ThirdGPG.getInstance().apply {
                setEmailParams(
                    dialog, verifyType, email, pwdOrCode,
                    ThirdConstants.ThirdType.EMAIL.name, ThirdConstants.ThirdType.EMAIL.type
                )
                login(8, source)
            }
        } else {
            PublicVM.emailLogin(verifyType, email, pwdOrCode) {
                when (it?.code) {
                    // For these two codes, a positive password_remain_cnt shows the remaining
                    // tries; zero or a missing count falls through to the freeze message with the
                    // wrong-attempt count and freeze time.
                    110097, 110096 -> {
                        val info = it?.`object`
                        if ((info?.password_remain_cnt ?: 0) > 0) {
                            val str = activity.getString(
                                R.string.star_pwdErrorTipsXX, info?.password_remain_cnt.toString()
                            )
                            toast(str, activity)
                        } else {
                            val str = activity.getString(
                                R.string.star_accountFreezingTipsXX,
                                info?.password_incorrectly_cnt.toString(),
                                info?.identity_freeze_time.toString()
                            )
                            toast(str)
                        }
                    }

                    110043 -> {
                        //游戏未绑定失败
                        toast(R.string.star_gc_theGameHasNotBeenBound_tips, activity)
                    }

                    ErrorCode.Server.SUCCESS.code -> {
                        if (it?.`object` != null) {
                            WCommonUtils.wLog("完成邮箱登录")
                            // Dismissal and the switchAccountSuccess calls are posted to the email
                            // view, so they run on the UI thread with the whole login response.
                            edtEmail.post {
                                dialog.dismiss()
                                GameCenterSDK.getInstance()?.elvaTorListeners?.forEach { listener ->
                                    listener?.switchAccountSuccess(it)
                                }
                            }
                        }
                    }

                    else -> {
                        ErrorCodeTipsUtils.showErrorTip(activity, it?.code)
                    }
                }

            }
        }

    }


    /**
     * 重置邮箱密码
     * @param isForgotPwd 是否是忘记密码，否是重置
     */
    private fun resetPwdEmail(isForgotPwd: Boolean) {
        val email = edtEmail.text.toString()
        val newPwd = edtPwd.text.toString()
        val vCode = edtVCode.text.toString()
        val confirmPwd = edtVerifyPwd.text.toString()
        if (TextUtils.isEmpty(email)) {
            toast(R.string.star_pleaseEnterEmail, activity); return
        }
        // Both the new password and its confirmation must be filled before the code is checked.
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            toast(R.string.star_pleaseEnterPwd, activity); return
        }
        if (TextUtils.isEmpty(vCode)) {
            toast(R.string.star_pleaseEnterVerificationCode, activity); return
        }
        // A mismatch is caught and shown before any request is sent.
        if (isShowPwdErrorTips()) return


        PublicVM.resetPwdEmail(email, newPwd, vCode) {
            // The whole result handling is posted, so the toasts and view changes run on the UI
            // thread.
            edtPwd.post {
                if (it != null && it.code == ErrorCode.Server.SUCCESS.code) {
                    toast(R.string.star_successfulOperation, activity)
                    // Forgot-password clears the inputs, returns to password login and calls clear
                    // on the SDK; reset-password just closes the dialog.
                    if (isForgotPwd) {
                        edtPwd.setText("")
                        edtVCode.setText("")
                        dialogType = 0
                        switchingDialogModel() // 返回密码登录弹窗
                        GameCenterSDK.getInstance().clear()
                    } else {
                        dialog.dismiss()
                    }
                } else {
                    ErrorCodeTipsUtils.showErrorTip(activity, it?.code)
                }
            }

        }
    }


    private fun switchPwdIsVisible(editText: EditText, isVisiblePwd: Boolean) {
        WCommonUtils.wLog("密码是否可见$isVisiblePwd")
        // Swaps the end icon to match the new state and resets the start icon to the lock.
        val drawableEnd = if (isVisiblePwd) R.mipmap.star_visible else R.mipmap.star_invisible
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.star_pwd, 0, drawableEnd, 0)
        // HideReturnsTransformationMethod shows the text in plain form, and
        // PasswordTransformationMethod masks it.
        editText.transformationMethod =
            if (isVisiblePwd) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
    }

    /**
     * 验证邮箱格式是否正确
     */
    private fun isValidEmail(email: String?, isUpdate: Boolean = false) {
        // A null email counts as invalid.
        isValidEmail = email?.let { WCommonUtils.isValidEmail(it) } ?: false
        // Styling changes only on a focus update or when the address is valid; an empty field
        // always gets the neutral style, never the error one.
        if (isUpdate || isValidEmail) {
            if (!isValidEmail && (!TextUtils.isEmpty(email))) {
                tvEmailFormatTips.visibility = View.VISIBLE
                edtEmail.setBackgroundResource(R.drawable.star_shape_fff1f1_5dp)
                edtEmail.setTextColor(ContextCompat.getColor(activity, R.color.star_color_FF4D4F))
            } else {
                tvEmailFormatTips.visibility = View.GONE
                edtEmail.setBackgroundResource(R.drawable.star_shape_f5_5dp)
                edtEmail.setTextColor(ContextCompat.getColor(activity, R.color.star_color_303133))
            }
            // In bind mode, when the field has lost focus, the server is asked whether the address
            // is already bound, and is_bind == 1 triggers a warning toast.
            if (dialogType == 4 && !edtEmail.hasFocus()) {
                PublicVM.emailIsBind(email) {
                    if (it != null && it.code == ErrorCode.Server.SUCCESS.code) {
                        if (it.`object`?.is_bind == 1) {
                            toast(R.string.star_emailIsBindTips, activity)
                        }
                    }
                }
            }
        }
        // During a countdown the button stays disabled whatever the email's validity.
        if (!isCountDownTimer) {
            rbSendVCode.isEnabled = isValidEmail
            rbSendVCode.isChecked = isValidEmail
        }
    }


    /**
     * 发送验证码
     * sendType 绑定1，解绑2，验证3
     */
    private fun sendCode() {
        WCommonUtils.wLog("准备发送验证码 clickSendCode:$clickSendCode---isFinishing:${activity.isFinishing}\n是否在主线程：${WCommonUtils.isMainThread()}")
        // Ignores taps while an earlier request is still waiting for its response.
        if (clickSendCode) return
        clickSendCode = true
        val email = edtEmail.text.toString()
        PublicVM.sendEmailVerifyCode(email, sendType) {
            // Cleared before the outcome is checked, so a failed send can be retried at once.
            clickSendCode = false
            val intervalSecond = it?.`object`?.interval_second
            WCommonUtils.wLog("验证码发送结果:$intervalSecond---是否在主线程：${WCommonUtils.isMainThread()}")
            val code = it?.code
            val verifyCodeResult = it?.`object`
            if (code != null && code == ErrorCode.Server.SUCCESS.code && verifyCodeResult != null) {
                // The server's interval_second sets the countdown; 60 gives a 60000 ms timer.
                startCountDownTimer(verifyCodeResult.interval_second)
                isCountDownTimer = true
                // The button is disabled and unchecked through post, so the change runs on the UI
                // thread.
                rbSendVCode.post {
                    rbSendVCode.isEnabled = false
                    rbSendVCode.isChecked = false
                }
            } else {
                ErrorCodeTipsUtils.showErrorTip(activity, it?.code)
            }
        }

    }

    /**
     * 快速验证码登录 or 密码登录
     */
    private fun clickPwdOrCodeLogin() {
        // The mode is read back from the label: if it equals the code-login string the user goes
        // to mode 1, otherwise to 0. This works only because switchingDialogModel rewrites the
        // label in both modes.
        val btnStr = tvCodeLoginOrPwd.text.toString()
        val verificationCodeLogin = activity.getString(R.string.star_verificationCodeLogin)
        dialogType = if (verificationCodeLogin == btnStr) {
            1 // 快速验证码登录
        } else 0 // 密码登录
        switchingDialogModel()
    }


    /**
     * 忘记密码页面 确认按钮(用于两页面切换)
     */
    fun forgotPwdToLogin() {
        // Clears any mismatch styling on the confirmation field before returning to password
        // login.
        edtVerifyPwd.setBackgroundResource(R.drawable.star_shape_f5_5dp)
        edtVerifyPwd.setTextColor(ContextCompat.getColor(activity, R.color.star_color_303133))
        dialogType = 0
        switchingDialogModel()
    }

    /**
     * 弹窗模式切换
     */
    private fun switchingDialogModel() {
        // Every mode change hides the password mismatch tip first.
        tvPwdErrorTips.visibility = View.GONE
        when (dialogType) {
            // Mode 0 restores title, fields and bottom bar, but leaves sendType unchanged.
            0 -> { // 密码登录
                tvForgotPwd.visibility = View.VISIBLE // 忘记密码
                val verificationCodeLogin = activity.getString(R.string.star_verificationCodeLogin)
                tvCodeLoginOrPwd.text = verificationCodeLogin // 快速验证码登录
                layoutVCode.visibility = View.GONE
                edtPwd.visibility = View.VISIBLE
                edtPwd.hint = activity.getString(R.string.star_pleaseEnterPwd)
                edtVerifyPwd.visibility = View.GONE
                edtEmail.visibility = View.VISIBLE // 输入邮箱
                tvTitle.text = activity.getString(R.string.star_loginViaEmail)  // 标题
                layoutSwitchMode.visibility = View.VISIBLE  // 底部切换按钮
                tvSendCodeTips.visibility = View.GONE // 验证码已发送到邮箱的提示
                tvCurrentEmail.visibility = View.GONE // 当前邮箱提示
            }

            // Mode 1 changes only the listed views; title, email field and bottom bar keep the
            // state mode 0 set.
            1 -> { // 快速验证码登录
                sendType = 4
                val passwordLogin = activity.getString(R.string.star_passwordLogin) // 密码登录
                tvCodeLoginOrPwd.text = passwordLogin  // 底部左侧
                tvForgotPwd.visibility = View.GONE
                layoutVCode.visibility = View.VISIBLE // 验证码布局
                edtPwd.visibility = View.GONE // 密码
                edtVerifyPwd.visibility = View.GONE
                tvSendCodeTips.visibility = View.VISIBLE
            }

            // Entering forgot-password stops any running countdown and restores the send button,
            // then re-checks the email so the button is enabled only for a valid address.
            2 -> { // 忘记密码
                sendType = 3
                tvTitle.text = activity.getString(R.string.star_forgotPassword)
                layoutSwitchMode.visibility = View.GONE
                layoutVCode.visibility = View.VISIBLE
                edtPwd.visibility = View.VISIBLE
                edtPwd.hint = activity.getString(R.string.star_gc_pleaseEnterANewPassword)
                edtVerifyPwd.visibility = View.VISIBLE
                tvSendCodeTips.visibility = View.VISIBLE
                countDownTimer?.cancel()
                rbSendVCode.text = ""
                imgSendCode.visibility = View.VISIBLE
                isCountDownTimer = false
                isValidEmail(edtEmail.text.toString())
            }

            // The email input is hidden and filled with the first bound entry whose identity_type
            // is the email type, so sendCode and submit read that address; the send button is
            // forced on because no validity check runs on a hidden field.
            3 -> { // 重置邮箱密码
                sendType = 3
                tvTitle.text = activity.getString(R.string.star_resetEmailPassword)
                tvCurrentEmail.visibility = View.VISIBLE  // 当前邮箱
                tvSendCodeTips.visibility = View.VISIBLE  // 验证码发送提示
                edtEmail.visibility = View.GONE  // 邮箱输入框
                layoutVCode.visibility = View.VISIBLE
                layoutSwitchMode.visibility = View.GONE
                edtPwd.hint = activity.getString(R.string.star_gc_pleaseEnterANewPassword)
                edtVerifyPwd.visibility = View.VISIBLE  // 确认登录密码
                // 是否勾选
                rbSendVCode.isChecked = true
                rbSendVCode.isEnabled = true
                // 获取当前邮箱

                val email = GameCenterSDK.getInstance()?.accountInfo?.bind_infos?.firstOrNull {
                    it?.identity_type == ThirdConstants.ThirdType.EMAIL.type
                }?.email
                tvCurrentEmail.text = activity.getString(R.string.star_emailXX, email)
                edtEmail.setText(email) // 当前邮箱
            }

            // Binding keeps the email input visible so the user types the new address.
            4 -> { // 绑定邮箱
                sendType = 1 // 绑定邮箱
                tvTitle.text = activity.getString(R.string.star_bindMailbox)
                tvSendCodeTips.visibility = View.VISIBLE // 设置 验证码已发送
                layoutVCode.visibility = View.VISIBLE // 验证码布局
                layoutSwitchMode.visibility = View.GONE  // 底部登录切换
                edtVerifyPwd.visibility = View.VISIBLE
            }

            // Unbind uses the same hidden-address setup as mode 3, but without the confirmation
            // field, matching bindOrUnBindEmail's skip of the comparison.
            5 -> { // 解绑邮箱
                sendType = 2 // 解绑邮箱
                tvTitle.text = activity.getString(R.string.star_unbindMailbox)
                tvCurrentEmail.visibility = View.VISIBLE // 是否显示当前邮箱
                tvSendCodeTips.visibility = View.VISIBLE // 验证码已发送到邮箱的提示
                layoutVCode.visibility = View.VISIBLE
                edtEmail.visibility = View.GONE
                layoutSwitchMode.visibility = View.GONE
                edtVerifyPwd.visibility = View.GONE // 确认登录密码
                rbSendVCode.isChecked = true // 是否勾选
                rbSendVCode.isEnabled = true
                // 获取当前邮箱
                val email = GameCenterSDK.getInstance()?.accountInfo?.bind_infos?.firstOrNull {
                    it?.identity_type == ThirdConstants.ThirdType.EMAIL.type
                }?.email
                tvCurrentEmail.text = activity.getString(R.string.star_emailXX, email)
                edtEmail.setText(email) // 当前邮箱
                edtPwd.hint = activity.getString(R.string.star_pleaseEnterPwd)

            }
        }

    }

    /**
     * 是否显示两次输入密码不一致的错误提示
     */
    private fun isShowPwdErrorTips(): Boolean {
        // Returns true when the fields differ and styles the confirmation field accordingly; two
        // empty fields count as equal.
        var isError = false
        val isEqual = edtPwd.text.toString() == edtVerifyPwd.text.toString()
        if (!isEqual) {
            isError = true
            edtVerifyPwd.setBackgroundResource(R.drawable.star_shape_fff1f1_5dp)
            edtVerifyPwd.setTextColor(ContextCompat.getColor(activity, R.color.star_color_FF4D4F))
            tvPwdErrorTips.visibility = View.VISIBLE
        } else {
            tvPwdErrorTips.visibility = View.GONE
            edtVerifyPwd.setBackgroundResource(R.drawable.star_shape_f5_5dp)
            edtVerifyPwd.setTextColor(ContextCompat.getColor(activity, R.color.star_color_303133))
        }
        return isError
    }

    /**
     * 开始倒计时
     */
    private fun startCountDownTimer(countDownTime: Long) {
        // Cancels any earlier countdown so two timers never write to the same button.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // Converts seconds to milliseconds, with a tick every 1000 ms.
        val millisInFuture = countDownTime * 1000
        WCommonUtils.wLog("开始倒计时：$millisInFuture")
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                imgSendCode.post {
                    // Integer division floors the remaining time, and single digits are
                    // zero-padded: 7999 ms shows "07", 42000 shows "42".
                    val time = millisUntilFinished / 1000
                    val text = if (time < 10) "0$time" else time.toString()
                    // The send icon is hidden for the whole countdown while the button shows the
                    // seconds left.
                    imgSendCode.visibility = View.GONE
                    rbSendVCode.text = text
                }
            }

            // When the countdown ends, the flag is cleared and the icon restored. If the email
            // field is visible, the button is re-enabled only for a valid address; otherwise it is
            // forced on.
            override fun onFinish() {
                rbSendVCode.post {
                    isCountDownTimer = false
                    rbSendVCode.text = ""
                    imgSendCode.visibility = View.VISIBLE
                    if (edtEmail.visibility == View.VISIBLE) {
                        isValidEmail(edtEmail.text.toString())
                    } else {
                        rbSendVCode.isChecked = true
                        rbSendVCode.isEnabled = true
                    }
                }
            }
        }.start()
    }
}
