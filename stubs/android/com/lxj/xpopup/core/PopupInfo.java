// Stand-in for XPopup (com.lxj.xpopup), not served here: the options XPopup.Builder collects for
// one popup.
package com.lxj.xpopup.core;

import android.view.View;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean enableDrag = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public boolean hasShadowBg = true;
    public boolean isClickThrough = false;
    public View atView;
    public int maxWidth;
    public SimpleCallback callback;
}
