// Stand-in for the maker's network module constant (not served): only the app key the chat SDK
// reads. StarChatManagement.init sets it from its init call or the manifest meta-data "star_app_key".
package com.star.sdk.network.tools;

public class NConstant {
    public static String APP_KEY = "";
}
