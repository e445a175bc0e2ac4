// Stand-in for JVerification (cn.jiguang.verifysdk, JPush one-tap login), not served here; no
// carrier sign-in service is reachable, so it answers as the SDK does then and the app falls back.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
