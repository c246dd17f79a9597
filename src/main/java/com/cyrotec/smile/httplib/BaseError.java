/*
 * Carries one message fixed at construction; each subclass supplies its own user-facing text.
 */
package com.cyrotec.smile.httplib;

/**
 * 请求失败的原因；getMessage() 是给用户看的提示
 */
public class BaseError {
    private final String message;

    public BaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
