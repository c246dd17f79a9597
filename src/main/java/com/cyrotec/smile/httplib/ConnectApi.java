/*
 * Sends form, query and multipart requests through one OkHttpClient held by a lazily created
 * singleton. Each public method builds a request from a map of string parameters, skipping null
 * values and treating a null map as no parameters, then hands it to enqueue, which starts it
 * asynchronously and returns the Call so the caller can cancel it. The callback gets the raw
 * Response on an OkHttp background thread.
 */
package com.cyrotec.smile.httplib;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求，全部异步；Response 原样交给回调，由回调读取
 */
public class ConnectApi {
    private static ConnectApi instance;
    /**
     * One client for every request lets them share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    private ConnectApi() {
    }

    public static synchronized ConnectApi getInstance() {
        if (instance == null) {
            instance = new ConnectApi();
        }
        return instance;
    }

    public Call getResultJsonByPost(Map<String, String> map, String url, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public Call getResultJsonByGet(Map<String, String> map, String url, Callback callback) {
        // Pairs are appended as encoded query parameters after any already in url.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /**
     * 上传 map 中 "path" 指向的文件，其余键值作为表单字段
     */
    public Call submitFileByPost(Map<String, String> map, String url, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // E.g. {path: a.jpg, uid: 5} sends a file part named file with filename a.jpg plus
                // a plain field uid = 5.
                if ("path".equals(entry.getKey())) {
                    File file = new File(entry.getValue());
                    body.addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        return enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private Call enqueue(Request request, Callback callback) {
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
