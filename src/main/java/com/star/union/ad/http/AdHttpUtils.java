/*
 * Fetches ad slot configuration from a server over OkHttp. setOperation stores the server URL
 * list, and loadAdsData posts a JSON request to the first URL's slot-config path through post,
 * which serializes the request, adds an sdk_token field when one exists, runs the call
 * synchronously and parses the reply into a BaseAdResponse. A single OkHttpClient is built lazily
 * on first use and then reused, so the URLs it captures are those set before the first request.
 * Failures come back as a response carrying code 119001 instead of an exception.
 */
package com.star.union.ad.http;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.star.union.ad.Logger;
import com.star.union.ad.bean.AdRequest;
import com.star.union.ad.bean.AdResDetail;
import com.star.union.ad.http.interceptor.CommonRequestInterceptor;
import com.star.union.ad.http.interceptor.RetryAndChangeUrlInterceptor;
import com.star.union.ad.util.MConstant;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class AdHttpUtils {
    public static String SERVER_URL;
    private static OkHttpClient client;

    public static String[] server_url;

    /**
     * Must run before the first request; an empty array throws ArrayIndexOutOfBoundsException and
     * a null one a NullPointerException.
     */
    public static void setOperation(String[] urlArray) {
        server_url = urlArray;
        SERVER_URL = urlArray[0];
    }



    public static BaseAdResponse<AdResDetail> loadAdsData(int project_id,List<String> adSlots) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can parse the
        // object field as AdResDetail.
        Type jsonType = new TypeToken<BaseAdResponse<AdResDetail>>() {
        }.getType();
        return post(SERVER_URL + "/sdk_manager/ad/slot/conf",
                new AdRequest().create(project_id,adSlots),
                AdResDetail.class,
                jsonType
        );
    }




    /**
     * Post带Content-Type是application/json的参数
     */
    private static <T> BaseAdResponse<T> post(String url, Object jsonObject, Class<T> clazz, Type jsonType) {
        // Returned unchanged for an HTTP 200 with an empty body, and with code 119001 for other
        // statuses or any error.
        BaseAdResponse<T> resDetail = new BaseAdResponse<>();
        try {
            OkHttpClient client = getHttpClient();// 创建okhttp对象

            String plainBody = new Gson().toJson(jsonObject);
            String body = addSdkToken(plainBody);

            RequestBody requestBody =
                    RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
            // the sdk_token is kept out of the log
            Logger.d("request: " + "url:" + url + ", " + "body:" + plainBody);
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // 创建一个Call
            final Call call = client.newCall(request);
            // Blocks the calling thread while the interceptors and any retries run, so callers
            // need a background thread.
            Response response = call.execute();
            // 同步执行,会阻塞

            if (response.code() == 200) {
                String jsonStr = response.body().string();
                if (!TextUtils.isEmpty(jsonStr)) {
                    BaseAdResponse<T> parsed = new Gson().fromJson(jsonStr, jsonType);
                    if (parsed.getObject() != null) {
                        // The object is written back to JSON and read again as clazz, so it ends
                        // up as clazz even if jsonType leaves the type argument open; with a null
                        // clazz the Gson result is kept and jsonData is not set.
                        String json = new Gson().toJson(parsed.getObject());
                        if (clazz != null) {
                            parsed.setObject(new Gson().fromJson(json, clazz));
                            parsed.setJsonData(jsonStr);
                        }
                    }
                    Logger.d("response: " + "url:" + url + ", " + "body:" +
                            new GsonBuilder().setPrettyPrinting().create().toJson(parsed));
                    return parsed;
                }
            } else {
                response.close();
                resDetail.setCode(119001);
            }
        } catch (Throwable t) {
            // Any Throwable, including I/O, timeout and JSON parse errors, maps to the same 119001
            // code.
            resDetail.setCode(119001);
        }
        return resDetail;
    }

    /**
     * Returns the body unchanged when no token is set or the body does not parse as a JSON object.
     */
    private static String addSdkToken(String body) {
        String sdkToken = MConstant.INSTANCE.getSdkToken();
        if (!TextUtils.isEmpty(sdkToken)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                jsonObject.put("sdk_token", sdkToken);
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    private static OkHttpClient getHttpClient() {
        // Built once; reassigning SERVER_URL or server_url later does not change the values
        // already passed to the retry interceptor.
        if (client != null) return client;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        RetryAndChangeUrlInterceptor retryAndChangeUrlInterceptor = new RetryAndChangeUrlInterceptor(SERVER_URL, server_url);
        CommonRequestInterceptor commonRequestInterceptor = new CommonRequestInterceptor();
        // 创建OkHttpClient对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above the client also gets the SSL socket factory and hostname
            // verifier from AdSSLSocketClient; below that OkHttp's defaults apply. Interceptors
            // run in the order added: common, retry, logging.
            client = new OkHttpClient.Builder()
                    .addInterceptor(commonRequestInterceptor)
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .sslSocketFactory(AdSSLSocketClient.getSSLSocketFactory(), AdSSLSocketClient.X509)
                    .hostnameVerifier(AdSSLSocketClient.getHostnameVerifier())
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(commonRequestInterceptor)
                    .addInterceptor(retryAndChangeUrlInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }


}
