package com.cyrotec.smile.httplib;

/**
 * An error whose user message reports a server failure.
 */
public class ServerError extends BaseError {
    public ServerError() {
        super("服务器错误");
    }
}
