/*
 * Bottom-anchored language picker that lists languages read from the star_chat_language.json
 * asset, filters them as the user types and reports the chosen one through callback. builder()
 * must run before setData() or show(), because its initData() call creates the lateinit adapter.
 * The confirm button passes checkItem, possibly null, to callback and closes the dialog. dataList
 * holds the full list while the adapter may hold a filtered copy of the same LanguageBean objects,
 * so check flags set on one appear in the other.
 */
package com.elvator.chat.sdk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Display
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.chat.SwitchLanguageAdapter
import com.elvator.chat.sdk.bean.LanguageBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarPopSwitchLanguageBinding
import com.elvator.chat.sdk.utils.ClientConfigUtils

class SwitchLanguageDialog(private val activity: Activity, private val callback: (LanguageBean?) -> Unit) {

    private val binding: StarPopSwitchLanguageBinding by lazy {
        DataBindingUtil.inflate<StarPopSwitchLanguageBinding>(
            LayoutInflater.from(activity),
            R.layout.star_pop_switch_language, null, false
        )
    }

    //dialog宽高
    private val dWidth by lazy {
        ScreenUtils.getScreenWidth(activity)
    }
    /**
     * Integer division runs first: a 2340 px screen gives 2340/4 = 585, times 3 = 1755 px.
     */
    private val maxHeight by lazy { ScreenUtils.getScreenHeight(activity)/4*3 }

    private var dialog: Dialog? = null

    private val display: Display = (activity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager).defaultDisplay

    private lateinit var adapter: SwitchLanguageAdapter

    private var checkItem: LanguageBean? = null
    private var dataList: MutableList<LanguageBean>? = null
    private val gson by lazy { Gson() }

    @SuppressLint("InflateParams")
    fun builder(): SwitchLanguageDialog {
        // 获取Dialog布局
        dialog = Dialog(activity, R.style.AlertDialogStyle)
        // 将弹出框调整到底部
        val window = dialog?.window
        if (window != null) {
            val wl = WindowManager.LayoutParams()

            wl.gravity = Gravity.BOTTOM
            // 底部弹出框
            window.attributes = wl
        }
        // 设置Dialog布局
        val root = binding.root
        dialog?.setContentView(root)
        // 调整dialog背景大小
        val params: ViewGroup.LayoutParams = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
            val statusBarPx = ScreenUtils.dp2px(activity, statusBarHeight)
            FrameLayout.LayoutParams(dWidth - statusBarPx, maxHeight)
        }else{
            FrameLayout.LayoutParams(dWidth, maxHeight)
        }
        root.layoutParams = params

        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvDetermine.setOnClickListener {
            callback.invoke(checkItem)
            dismiss()
        }
        // Soft keyboards send a null event; with a hardware key only ACTION_UP counts, so one
        // press runs one search.
        binding.editSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && (event== null || event.action == KeyEvent.ACTION_UP)) {
                //启动搜索
                search(binding.editSearch.text.toString())
                true
            } else {
                false
            }
        }
        // The search also runs on every text change, so the search key only repeats the current
        // filter.
        WCommonUtil.onTextChanged(binding.editSearch) {
            search(binding.editSearch.text.toString())
        }

        initData()

        return this
    }

    private fun initData() {
        // Only a row tap changes checkItem; the check flags set by search and show do not.
        adapter = SwitchLanguageAdapter { item -> checkItem = item }
        binding.recyclerView.adapter = adapter
        val json = ClientConfigUtils.readAssetFile(activity, "star_chat_language.json")
        // An empty or missing asset leaves dataList null and the list empty, so search then does
        // nothing.
        if (TextUtils.isEmpty(json))return

        dataList = gson.fromJson<MutableList<LanguageBean>?>(
            json,
            object : TypeToken<MutableList<LanguageBean>>() {}.type
        )

        adapter.setNewInstance(dataList)
    }

    private fun search(txt: String) {
        val all = dataList ?: return
        // Matching is a case-insensitive substring test on text; an empty query shows the whole
        // list.
        val list =
            if (TextUtils.isEmpty(txt)) all else all.filter { it.text.contains(txt, true) } as MutableList<LanguageBean>
        // Re-marks the stored choice if it survives the filter. For example, if checkItem has code
        // "en" and the query keeps that row at position 0, row 0 is flagged. Flags that are
        // already set are not cleared here.
        val indexOfFirst = list.indexOfFirst { it.code == checkItem?.code }
        if (indexOfFirst >= 0) list[indexOfFirst].check = true
        adapter.setNewInstance(list)
    }

    /**
     * A null list is ignored; otherwise it replaces dataList, so later searches filter this list
     * instead of the asset one.
     */
    fun setData(languageList: MutableList<LanguageBean>?) {
        languageList?.let {
            dataList = it
            adapter.setNewInstance(it)
        }
    }

    fun show(languageCode: String?) {
        if (!activity.isFinishing) dialog?.show()

        binding.editSearch.setText("")

        // Looks languageCode up in the adapter's current rows. With no match nothing changes;
        // otherwise that row is flagged and the list is redrawn, because the flag is changed in
        // place.
        adapter.data.indexOfFirst { it.code ==languageCode }.apply {
            if (this < 0)return@apply
            adapter.data[this].check = true
            adapter.notifyDataSetChanged()
        }
    }

    private fun dismiss() {
        dialog?.dismiss()
    }
}
