package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.bean.AiSearchBean
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.vm.PublicViewModel
import com.google.gson.JsonObject

/** FAQ search, AI search and FAQ details (null values when a call failed). */
class FaqViewModel : PublicViewModel() {
    val liveDataFaqSearchList = MutableLiveData<MutableList<FaqBean>?>()
    val liveDataAiSearchResult = MutableLiveData<AiSearchBean?>()
    val liveDataFaqDetails = MutableLiveData<FaqBean?>()

    fun faqSearch(key: String) =
        request<MutableList<FaqBean>>("faq/search", mapOf("key" to key, "language_code" to MConstant.LANGUAGE_CODE),
            typeOf<MutableList<FaqBean>>()) { liveDataFaqSearchList.value = it }

    fun aiSearch(key: String) =
        request<AiSearchBean>("faq/ai_search", mapOf("key" to key, "language_code" to MConstant.LANGUAGE_CODE),
            AiSearchBean::class.java) { liveDataAiSearchResult.value = it }

    /** By data id ([type] 1) or by FAQ id; from a category menu ([source] 3) [faqId] is a category. */
    fun faqDetails(dataId: Int?, type: Int?, faqId: Int?, source: Int) =
        request<FaqBean>("faq/details", mapOf("data_id" to dataId, "type" to type, "faq_id" to faqId, "source" to source),
            FaqBean::class.java) { liveDataFaqDetails.value = it }

    /** [helpful] 1 helpful, 0 not; [callback] true once the server took it. */
    fun faqFeedback(id: Int, helpful: Int, callback: (Boolean) -> Unit) =
        request<JsonObject>("faq/useful", mapOf("faq_id" to id, "useful" to helpful), JsonObject::class.java) {
            callback(it != null)
        }
}
