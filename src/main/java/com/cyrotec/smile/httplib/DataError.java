/*
 * An error whose user message says the data was wrong.
 */
package com.cyrotec.smile.httplib;

public class DataError extends BaseError {
    public DataError() {
        super("数据错误");
    }
}
