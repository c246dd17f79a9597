/*
 * Part of the plain stand-in for the Umeng third-party sign-in SDK (com.umeng), which no registry
 * here serves and which is not rebuilt: only what this app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Authorises on this device, with no network sign-in: each platform gets one account id per
 * device (kept in the stand-in's own preferences, "uid" for SINA and "openid" otherwise) and a
 * new access token for each authorisation. The listener is called on the main thread.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static UMShareAPI instance;
    private final SharedPreferences mAccounts;

    private UMShareAPI(Context context) {
        mAccounts = context.getApplicationContext().getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mAccounts.edit().remove(platform + "_token").apply();
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = mAccounts.getString(platform + "_id", null);
        if (id == null) {
            id = platform.name().toLowerCase() + UUID.randomUUID().toString().replace("-", "");
        }
        String token = UUID.randomUUID().toString();
        mAccounts.edit().putString(platform + "_id", id).putString(platform + "_token", token).apply();
        final Map<String, String> data = new HashMap<>();
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", id);
        data.put("access_token", token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }
}
