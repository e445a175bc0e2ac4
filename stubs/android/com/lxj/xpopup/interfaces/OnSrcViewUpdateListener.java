// Stand-in for XPopup (com.lxj.xpopup), not served here: the image viewer asks for the source view
// of the page it pages to.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
