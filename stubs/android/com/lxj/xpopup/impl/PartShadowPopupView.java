// Stand-in for XPopup (com.lxj.xpopup), not served here: a full-width panel dropping down below its
// anchor view (XPopup.Builder.atView), the shadow covering only what lies below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams containerParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected int[] anchorPosition() {
        int[] at = belowAnchor();
        if (at != null) at[0] = 0;
        return at;
    }

    @Override
    protected boolean shadowBelowAnchor() {
        return true;
    }
}
