/*
 * Part of the plain stand-in for the Umeng third-party sign-in SDK (com.umeng), which no registry
 * here serves and which is not rebuilt: only what this app calls.
 */
package com.umeng.weixin.callback;

import android.app.Activity;

/**
 * The activity WeChat returns to after an authorisation; the stand-in authorises on the device,
 * so nothing arrives here.
 */
public class WXCallbackActivity extends Activity {
}
