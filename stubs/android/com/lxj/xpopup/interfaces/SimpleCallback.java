// Stand-in for XPopup (com.lxj.xpopup), not served here: show/dismiss hooks of a popup.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void beforeShow(BasePopupView popupView) {}
    public void onShow(BasePopupView popupView) {}
    public void beforeDismiss(BasePopupView popupView) {}
    public void onDismiss(BasePopupView popupView) {}
}
