/*
 * Data-binding variable ids for the chat module's layouts, with 0 as the id for all variables.
 */
package com.elvator.chat.sdk;

public class BR {
    public static final int _all = 0;

    public static final int bean = 1;

    public static final int model = 2;
}
