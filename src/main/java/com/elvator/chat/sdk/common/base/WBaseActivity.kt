/*
 * Sets up every chat screen from the subclass's own generic declaration, so a subclass only names
 * its binding and ViewModel types and implements the two init hooks. The type arguments are found
 * by reflection, the layout is inflated through DataBindingUtil, and the ViewModel comes from a
 * provider scoped to this activity. A single loading dialog is created on first use, reused after
 * that, and dismissed when the activity is destroyed.
 */
package com.elvator.chat.sdk.common.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvator.chat.sdk.R
import java.lang.reflect.ParameterizedType

/**
 * Base of the chat screens: the layout is the one named after the binding class
 * (StarActChatBinding → R.layout.star_act_chat), the ViewModel is the second type argument.
 * initView runs before initData, both after the binding and the ViewModel are set.
 */
abstract class WBaseActivity<B : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    lateinit var binding: B
    lateinit var viewModel: VM

    private var loading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = findTypes(javaClass)
        binding = DataBindingUtil.setContentView(this, layoutId(types[0] as Class<*>))
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this)[types[1] as Class<VM>]
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    fun getActivity(): Activity = this

    fun loadingShow() {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing) return
        val dialog = loading ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            loading = this
        }
        dialog.show()
    }

    fun loadingDismiss() {
        loading?.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog does not outlive its activity.
        loadingDismiss()
        super.onDestroy()
    }

    /**
     * Walks up from the concrete class to the superclass written as WBaseActivity<...>, so
     * subclasses of subclasses work too; the arguments come back in declaration order: binding,
     * then ViewModel.
     */
    private fun findTypes(cls: Class<*>): Array<java.lang.reflect.Type> {
        var c: Class<*> = cls
        while (true) {
            val type = c.genericSuperclass
            if (type is ParameterizedType && type.rawType == WBaseActivity::class.java) {
                return type.actualTypeArguments
            }
            c = c.superclass
        }
    }

    private fun layoutId(bindingClass: Class<*>): Int {
        // Example: ItemMsgTextBinding loses its suffix to give ItemMsgText, each capital after the
        // first gets a leading underscore, and lowercasing gives item_msg_text; the R.layout field
        // is then read by reflection, so a binding with no matching layout field throws.
        val name = bindingClass.simpleName.removeSuffix("Binding")
            .replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
        return R.layout::class.java.getField(name).getInt(null)
    }
}
