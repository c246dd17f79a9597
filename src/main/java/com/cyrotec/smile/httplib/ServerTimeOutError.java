package com.cyrotec.smile.httplib;

/**
 * An error whose user message says connecting to the server timed out.
 */
public class ServerTimeOutError extends BaseError {
    public ServerTimeOutError() {
        super("连接服务器超时");
    }
}
