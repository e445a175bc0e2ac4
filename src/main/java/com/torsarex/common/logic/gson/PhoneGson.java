package com.torsarex.common.logic.gson;

/**
 * 获取平台电话，微信
 */

public class PhoneGson extends BaseGson{
}
