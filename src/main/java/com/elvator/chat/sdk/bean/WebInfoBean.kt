package com.elvator.chat.sdk.bean

/** Automate flow (24) and web (25) messages; status 2 ends the flow, loadStatus 1 once its config is asked for. */
class WebInfoBean {
    var URL: String? = null
    var status: Int? = null
    var loadStatus: Int? = null
    var webContentBean: WebContentBean? = null
}

class WebContentBean {
    var allow_repeat: Int? = null
    var data: MutableList<WebContentDataBean>? = null
}

class WebContentDataBean {
    var desc: String? = null
    var output: MutableList<FlowOutputBean>? = null
}

class FlowOutputBean {
    var text: String? = null
    var value: String? = null
}
