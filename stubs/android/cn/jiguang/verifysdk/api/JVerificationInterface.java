// Stand-in for JVerification (cn.jiguang.verifysdk, JPush one-tap login), not served here; no
// carrier sign-in service is reachable, so it answers as the SDK does then and the app falls back.
// Codes as the SDK gives them: preLogin 7000 / loginAuth 6000 on success; here the environment
// check fails and so do preLogin (7001) and loginAuth (6001), answered on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static JVerifyUIConfig uiConfig;

    /** Whether the network lets the carrier verify the number: no carrier service here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /**
     * The timeout is ignored here, unlike the SDK, which gives up on the carrier once it passes.
     */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(7001, "当前网络环境不支持认证"));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(6001, "fetch loginToken failed", null));
    }
}
