/*
 * Part of the plain stand-in for the Umeng third-party sign-in SDK (com.umeng), which no registry
 * here serves and which is not rebuilt: only what this app calls.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
