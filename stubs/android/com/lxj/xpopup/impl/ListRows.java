// Stand-in for XPopup (com.lxj.xpopup), not served here: the rows of the list popups (an optional
// title, one clickable text row per item, the checked one marked); a tap hands the row back and
// closes the popup.
package com.lxj.xpopup.impl;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

final class ListRows {
    private ListRows() {}

    static void fill(BasePopupView popup, ViewGroup container, String title, String[] data, int[] iconIds,
                     int checkedPosition, OnSelectListener selectListener) {
        float density = popup.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout column = new LinearLayout(popup.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView head = new TextView(popup.getContext());
            head.setText(title);
            head.setTypeface(Typeface.DEFAULT_BOLD);
            head.setGravity(Gravity.CENTER);
            head.setPadding(pad, pad, pad, pad);
            column.addView(head);
        }
        for (int i = 0; i < (data == null ? 0 : data.length); i++) {
            final int position = i;
            TextView row = new TextView(popup.getContext());
            row.setText(data[i]);
            // The checked row is only marked by its text colour here; XPopup's centred list also
            // shows a check mark beside it.
            row.setTextColor(i == checkedPosition ? Color.parseColor("#1B88EE") : Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(pad / 2);
            }
            row.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                popup.dismiss();
            });
            column.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(popup.getContext());
        scroll.addView(column);
        container.addView(scroll);
    }
}
