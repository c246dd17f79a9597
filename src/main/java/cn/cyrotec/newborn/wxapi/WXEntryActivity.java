/*
 * An activity that takes all of its behaviour from the Umeng WeChat callback activity and adds
 * nothing.
 */
package cn.cyrotec.newborn.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
