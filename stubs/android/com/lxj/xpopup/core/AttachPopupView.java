// Stand-in for XPopup (com.lxj.xpopup), not served here: a small popup just below its anchor view
// (XPopup.Builder.atView), at the anchor's left edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams containerParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected int[] anchorPosition() {
        // Always places the popup below the anchor, whereas XPopup's AttachPopupView shows it
        // above when there is more room there.
        return belowAnchor();
    }
}
