/*
 * Single-method callback that receives a payment result status string and a message.
 */
package com.torsarex.common.interfac;

public interface ZFBPayCallBack {
    void payCallBack(String resultStatus, String msg);//回调方法
}
