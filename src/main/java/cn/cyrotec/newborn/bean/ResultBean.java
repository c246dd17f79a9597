/*
 * Generic carrier for one request's outcome. Every field has a setter and nothing links them, so a
 * reader should check getError before relying on result, bean or message. A missing error reads as
 * null and a missing result as 0.
 */
package cn.cyrotec.newborn.bean;

import com.cyrotec.smile.httplib.BaseError;

/**
 * 一次请求的结果：result 为服务器返回码，bean 为解析后的数据，message 为字符串数据或错误信息，
 * error 为网络、服务器或数据错误（有 error 时其余字段无意义）
 */
public class ResultBean<E> {
    private int result;
    private E bean;
    private String message;
    private BaseError error;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public E getBean() {
        return bean;
    }

    public void setBean(E bean) {
        this.bean = bean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BaseError getError() {
        return error;
    }

    public void setError(BaseError error) {
        this.error = error;
    }
}
