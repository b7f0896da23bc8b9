package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.view.View
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBinding
import com.elvator.chat.sdk.vm.FaqViewModel

/**
 * FAQ details: the question, the answer (a link opens in the page's web view, anything else is
 * shown as text) and the helpful / not helpful buttons, which report to the server and then show
 * the thanks.
 */
class FaqDetailsActivity : WBaseActivity<StarActFaqDetailsBinding, FaqViewModel>() {

    companion object {
        /**
         * Opens the details by data id ([type] 1) or by FAQ/category id ([faqId]).
         * @param source where it was opened from (2 menu/list data id, 3 category, 1 search)
         */
        fun start(
            context: Context = ChatApplication.INSTANT,
            dataId: Int? = null,
            type: Int? = null,
            faqId: Int? = null,
            source: Int = 0
        ) {
            Intent(context, FaqDetailsActivity::class.java).apply {
                dataId?.let { putExtra("dataId", it) }
                type?.let { putExtra("type", it) }
                faqId?.let { putExtra("faqId", it) }
                putExtra("source", source)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }

    private var faq: FaqBean? = null

    override fun initView() {
        binding.topBar.setActivity(this)
        binding.topBar.setTitle(" ")
        binding.imgLike1.setOnClickListener { feedback(1) }
        binding.imgLike0.setOnClickListener { feedback(0) }
    }

    override fun initData() {
        viewModel.liveDataFaqDetails.observe(this) {
            loadingDismiss()
            bindFaq(it)
        }
        loadingShow()
        viewModel.faqDetails(
            intExtra("dataId"), intExtra("type"), intExtra("faqId"),
            intent.getIntExtra("source", 0)
        )
    }

    private fun intExtra(name: String): Int? =
        if (intent.hasExtra(name)) intent.getIntExtra(name, 0) else null

    private fun bindFaq(bean: FaqBean?) {
        faq = bean
        binding.model = bean
        binding.layoutDefault.visibility = if (bean == null) View.GONE else View.VISIBLE
        val answer = bean?.answer?.trim()
        if (answer != null && answer.startsWith("http") && !answer.contains(" ")) {
            binding.scrollView.visibility = View.GONE
            binding.layoutWeb.visibility = View.VISIBLE
            binding.webView.loadUrl(answer)
        } else {
            binding.layoutWeb.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            WCommonUtil.htmlToString(binding.tvContent, answer ?: "", true)
        }
    }

    /** 1 helpful, 0 not helpful; the buttons give way to the thanks once the server took it. */
    private fun feedback(helpful: Int) {
        val id = faq?.id ?: return
        binding.imgLike1.isEnabled = false
        binding.imgLike0.isEnabled = false
        viewModel.faqFeedback(id, helpful) { ok ->
            if (ok) {
                binding.layoutDefault.visibility = View.GONE
                binding.tvThankFeedback.visibility = View.VISIBLE
            } else {
                binding.imgLike1.isEnabled = true
                binding.imgLike0.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }
}
