package com.elvator.chat.sdk.bean

/** click_type: 2 to a human, 3 comment, 4 web page (string_param), 5 other app (string_param), 6 FAQ data_id, 7 FAQ category data_id. */
class CustomerBtnMenuBean {
    var menu_id: Int? = null
    var name: String? = null
    var icon: String? = null
    var click_type: Int? = null
    var string_param: String? = null
    var data_id: Int? = null
}
