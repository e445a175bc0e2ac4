// Stand-in for XPopup (com.lxj.xpopup), not served here: a list of texts (with icons) under its
// anchor view; a tap hands the row back through OnSelectListener and closes it.
package com.lxj.xpopup.impl;

import android.content.Context;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        ListRows.fill(this, container, null, data, iconIds, -1, selectListener);
    }
}
