/*
 * Wraps every response with a status code, a message and a payload of type T. A raw use leaves
 * data typed as Object.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 接口返回的统一外层：code、msg、data。
 * Generic for typed callers (BaseGson<T>); Java subclasses and raw uses take it without a type argument.
 */
public class BaseGson<T> implements Serializable {
    private int code;
    private String msg;
    /**
     * Serializing the wrapper only works when T itself is Serializable.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
