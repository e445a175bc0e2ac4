/*
 * Encrypts short strings with the embedded RSA public key and returns the result as Base64 without
 * line breaks. The key is parsed again on every call. PKCS#1 padding is random, so the same input
 * gives a different output each time.
 */
package com.torsarex.common.util.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding，结果 Base64 无换行），用于账号、手机号、密码、验证码和 sign。
 * The server holds the matching private key; the API stand-in's copy is stubs/server/app-rsa-key.txt.
 */
public class RsaUtilHelper {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDP9exrFMRyHFyQ6jhBwPlJx4fZOyDDYYL+xr7drhYwFUrRP4ID7g+cBpLHnm4B5rQ9E86x7spL+LV9necXgQe0E4tfH9znRnmPkfWl3vWT/BAuev++1XKm+ZcgjgZssOWUOQK8tQSM40gNfKFqSwbZf9ojZu5SIo5JPvLGww2dfwIDAQAB";

    public static String encode(String content) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 limits the input to the key size in bytes minus 11; longer UTF-8 input
            // throws here.
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
