package com.star.union.ad.http.interceptor;

import com.star.union.ad.Logger;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to serverUrl that gets no answer (its server is down or unreachable) moves on to the
 * next URL of urls, in turn, until one answers or the list ends.
 */
public class RetryAndChangeUrlInterceptor implements Interceptor {
    private final String serverUrl;
    private final String[] urls;

    public RetryAndChangeUrlInterceptor(String serverUrl, String[] urls) {
        this.serverUrl = serverUrl;
        this.urls = urls;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (!url.startsWith(serverUrl)) return chain.proceed(request);
        String rest = url.substring(serverUrl.length());
        int next = Arrays.asList(urls).indexOf(serverUrl) + 1;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (next >= urls.length) throw e;
                Logger.d("no answer from " + request.url() + " (" + e + "), moving to " + urls[next]);
                request = request.newBuilder().url(urls[next++] + rest).build();
            }
        }
    }
}
