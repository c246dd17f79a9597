package com.cyrotec.smile.httplib;

/**
 * An error telling the user the network connection failed and to check it.
 */
public class NetWorkError extends BaseError {
    public NetWorkError() {
        super("网络连接错误，请检查网络");
    }
}
