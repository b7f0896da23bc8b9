/*
 * Adds Accept: application/json and os: android to every ad request; header() replaces any value
 * already set under those names.
 */
package com.star.union.ad.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Adds the headers every ad request carries. */
public class CommonRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("os", "android")
                .build());
    }
}
