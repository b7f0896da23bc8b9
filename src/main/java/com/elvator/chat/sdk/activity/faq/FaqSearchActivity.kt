/*
 * Runs a knowledge-base search screen that can send the same typed query either to a keyword FAQ
 * search or to an AI answer search. The FAQ button, the AI button and the keyboard's search key
 * all lead to startSearch. startSearch records searchKey, shows loading and calls the view model.
 * Two LiveData observers set up in initData take the results back. Both observers write into the
 * one list adapter. An AI answer is shown by installing a separately inflated result view as that
 * adapter's empty view, so it appears only while the list holds no rows.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.adapter.faq.AiFaqAdapter
import com.elvator.chat.sdk.adapter.faq.FaqSearchAdapter
import com.elvator.chat.sdk.bean.AiSearchBean
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.databinding.StarActFaqSearchBinding
import com.elvator.chat.sdk.databinding.StarInAiResultBinding
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.FaqViewModel

class FaqSearchActivity :
    WBaseActivity<StarActFaqSearchBinding, FaqViewModel>() {

    companion object {

        /**
         * 启动知识库搜索
         * @param context 上下文对象
         * @param entryCode 渠道代码
         * @param isShowCustomer 是否展示客服入口
         * @param inputHint 搜索框提示语
         *
         * */
        fun start(
            context: Context = ChatApplication.INSTANT,
            inputHint: String?,
            isShowCustomer: Boolean,
            entryCode: String?
        ) {
            // The extra keys written here must match the ones read back in initView and by the
            // lazy properties. FLAG_ACTIVITY_NEW_TASK is needed because the default context is the
            // application object, not an activity.
            Intent(context, FaqSearchActivity::class.java)
                .apply {
                    putExtra("inputHit", inputHint)
                    putExtra("isShowCustomer", isShowCustomer)
                    putExtra("entryCode", entryCode)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(this)
                }
        }
    }

    /**
     * The last submitted query, where an empty string means no search has run. The FAQ observer
     * fills the list only while this is non-empty.
     */
    private var searchKey: String = ""
    private val adapter: FaqSearchAdapter by lazy {
        FaqSearchAdapter()
    }
    private val isShowCustomer: Boolean by lazy {
        intent.getBooleanExtra("isShowCustomer", false)
    }
    private val recyclerView by lazy { binding.recyclerView }

    /**
     * Inflated once and reused for every AI result. It is shown as the main adapter's empty view,
     * and its own recycler lists the answer's references.
     */
    private val aiResultView: StarInAiResultBinding by lazy {
        StarInAiResultBinding.inflate(layoutInflater)
    }

    private val rvFaq by lazy {
        aiResultView.recyclerView
    }
    private val faqAdapter: AiFaqAdapter by lazy { AiFaqAdapter() }
    private val gson by lazy {
        Gson()
    }

    private val entryCode: String? by lazy {
        intent.getStringExtra("entryCode")
    }

    override fun initView() {
        WViewUtils.setOnApplyWindowInsetsListener(binding.inSearch.layoutRoot, 0)
        WViewUtils.setOnApplyWindowInsetsListener(recyclerView, 1)
        recyclerView.adapter = adapter
        rvFaq.adapter = faqAdapter
        StarInAiResultBinding.inflate(layoutInflater)
        binding.inSearch.apply {
            edtSearch.hint = intent.getStringExtra("inputHit")
            edtSearch.isFocusableInTouchMode = true
            edtSearch.requestFocus()
            imgBack.visibility = View.VISIBLE
            imgBack.setOnClickListener {
                finish()
            }
            // Passing no string makes startSearch read the query from the edit box.
            rbFaqSearch.setOnClickListener {
                startSearch()
            }
            rbAiSearch.setOnClickListener {
                startSearch(isFaqSearch = false)
            }

            // Both adapters get the customer-service flag and channel code here, before any result
            // arrives.
            adapter.showCustomer = isShowCustomer
            adapter.entryCode = entryCode

            faqAdapter.showCustomer = isShowCustomer
            faqAdapter.entryCode = entryCode
        }
        initEditChat()
    }

    override fun initData() {

        // The empty view is removed first so that an earlier AI answer does not stay on screen.
        // With no current key the list is left as it is, and only the loading indicator is closed.
        viewModel.liveDataFaqSearchList.observe(this) {
            adapter.removeEmptyView()
            if (!TextUtils.isEmpty(searchKey)) {
                adapter.setSearchKey(searchKey)
                adapter.setEmptyView(R.layout.star_faq_empty)
                adapter.setNewInstance(it)
            }
            loadingDismiss()
        }

        // Loading is closed before binding, so it is dismissed even when the answer turns out to
        // be empty.
        viewModel.liveDataAiSearchResult.observe(this) {
            loadingDismiss()
            bindAiResultUi(it)
        }
    }

    /**
     * The list is cleared first because the answer view is attached as the empty view and is
     * visible only while the list has no items. A null bean or blank answer shows the shared
     * no-result layout instead.
     */
    private fun bindAiResultUi(it: AiSearchBean?) {
        adapter.setNewInstance(ArrayList())
        adapter.removeEmptyView()
        if (TextUtils.isEmpty(it?.answer)) {
            adapter.setEmptyView(R.layout.star_faq_empty)
        } else {
            with(aiResultView) {
                adapter.setEmptyView(root)
                model = it
                // Each image starts on a new line
                WCommonUtil.htmlToImgStr(
                    this@FaqSearchActivity,
                    tvAnswer,
                    it?.answer?.replace(
                        "<img",
                        "<br/><img"
                    ), 0, object : ImgClickBackListener {
                        // The preview receives a JSON list holding only the tapped image's URL, so
                        // it opens at that list's first entry. Any failure is only logged, so
                        // tapping an image never crashes the screen.
                        override fun onImgClickBackListener(position: Int, url: String?) {
                            try {
                                NPreViewActivity.start(
                                    this@FaqSearchActivity,
                                    0,
                                    gson.toJson(arrayListOf(ImgListBean(url)))
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })

                // The answer's reference entries fill the nested list inside the answer view.
                faqAdapter.setNewInstance(it?.reference)
            }
        }
    }

    private fun initEditChat() {
        binding.inSearch.edtSearch.apply {
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search action is consumed, by returning true. Any other editor
                    // action returns false so the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Inside apply, text is the edit box's current content, and it is passed
                        // explicitly as the query.
                        this@FaqSearchActivity.startSearch(text.toString())
                        return true
                    }
                    return false
                }
            })
        }
    }

    internal fun startSearch(
        str: String? = null,
        isFaqSearch: Boolean = true
    ) {
        Util.hideKeyboard(binding.inSearch.edtSearch)
        // A null str falls back to the edit box. For an empty query the keyboard is still hidden
        // and searchKey becomes "", but no loading is shown and no request is sent.
        searchKey = str ?: binding.inSearch.edtSearch.text.toString()
        if (!TextUtils.isEmpty(searchKey)) {
            loadingShow()
            // The default isFaqSearch=true sends the query to the keyword FAQ search. The AI
            // button passes false to send it to the AI search.
            if (isFaqSearch)
                viewModel.faqSearch(searchKey)
            else
                viewModel.aiSearch(searchKey)
        }
    }

}
