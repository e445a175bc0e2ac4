/*
 * Turns a request Throwable into a new BaseGson carrying an EnumStatus code and a message. No data
 * is set, so the type parameter can be anything the caller needs.
 */
package com.torsarex.common.logic.network;

import com.google.gson.JsonParseException;
import com.torsarex.common.logic.gson.BaseGson;
import com.torsarex.common.widget.emptyview.EnumStatus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求流中的异常转成 BaseGson：code 取 EnumStatus 的状态码，msg 为提示文字。
 */
public class RxExceptionUtil {

    /**
     * Host, connection and timeout failures share the network code but get different text. HTTP
     * errors put their status into the message, so a 502 response shows 502 in the brackets. Any
     * IllegalStateException, not only one from parsing, lands in the data branch. Everything else,
     * null included, falls to the unknown branch.
     */
    public static <T> BaseGson<T> exceptionHandler(Throwable e) {
        BaseGson<T> gson = new BaseGson<>();
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            gson.setCode(EnumStatus.NET_ERROR.getStatus());
            gson.setMsg("网络连接异常，请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            gson.setCode(EnumStatus.NET_ERROR.getStatus());
            gson.setMsg("网络连接超时，请稍后再试");
        } else if (e instanceof HttpException) {
            gson.setCode(EnumStatus.SERVICE_ERROR.getStatus());
            gson.setMsg("服务器错误（" + ((HttpException) e).code() + "）");
        } else if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            gson.setCode(EnumStatus.DATA_ERROR.getStatus());
            gson.setMsg("数据解析错误");
        } else {
            gson.setCode(EnumStatus.UNKNOWN_ERROR.getStatus());
            gson.setMsg("未知错误");
        }
        return gson;
    }
}
