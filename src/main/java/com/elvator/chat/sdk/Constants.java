/*
 * Shared SDK constants: cache key names, the SDK version string, numeric send-state codes for chat
 * messages (to be sent, failed, success, loading), and an emoji key.
 */
package com.elvator.chat.sdk;

public class Constants {

    public static String HEAD_CACHE_KEY = "head_cache";

    public static String HEAD_URL_CACHE_KEY = "head_cache_url";

    public static String SDK_Version = "4.19.0";

    public static int SEND_MESSAGE_TO_BE_SENT = -1;

    public static int SEND_MESSAGE_FAILED = 1;

    public static int SEND_MESSAGE_SUCCESS = 3;

    public static int SEND_MESSAGE_LOADING = 4;

    public final static String STAR_EMOJI = "star_chat_emoji";

}
