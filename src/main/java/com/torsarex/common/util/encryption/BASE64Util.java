/*
 * Encodes a string's UTF-8 bytes as Base64 on a single line; NO_WRAP leaves out the line breaks
 * that a header value cannot hold.
 */
package com.torsarex.common.util.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编码（UTF-8，无换行），用于极光接口的 Basic 认证串。
 */
public class BASE64Util {
    public static String encrypt(String content) {
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
