// Stand-in for XPopup (com.lxj.xpopup), not served here: a popup is this view, shown full-window in
// a Dialog over the activity; show() inflates getImplLayoutId() into the popup's container and calls
// onCreate() (once), dismiss() closes the dialog, removes the view and calls onDismiss().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    /** Holds the popup's own layout; sized by getPopupWidth/Height and getMaxWidth/Height. */
    protected final FrameLayout container;
    private final View shadow;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        shadow = new View(context);
        addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getPopupWidth(), getMaxWidth()),
                        limit(heightSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        container.setClickable(true);
        addView(container, containerParams());
    }

    private static int limit(int spec, int fixed, int max) {
        if (fixed > 0) return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec);
        int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(spec));
        return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    /** Where the container sits in the window; each kind of popup places it its own way. */
    protected LayoutParams containerParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Screen position (left, top) a popup anchored to popupInfo.atView puts its container at, or null. */
    protected int[] anchorPosition() {
        return null;
    }

    /** Whether the shadow starts at the anchor too (a part-shadow popup), rather than covering all. */
    protected boolean shadowBelowAnchor() {
        return false;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {}

    protected void onDismiss() {}

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
            }
            onCreate();
        }
        container.setLayoutParams(containerParams());
        shadow.setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#80000000") : Color.TRANSPARENT);
        if (popupInfo.callback != null) popupInfo.callback.beforeShow(this);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(popupInfo.moveUpToKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        final Dialog shown = dialog;
        dialog.setOnDismissListener(d -> afterDismiss(shown));
        showing = true;
        // Shows at once with no animation, so onShow follows directly, whereas XPopup calls it
        // after its show animation ends.
        dialog.show();
        if (popupInfo.autoOpenSoftInput) openSoftInput(container);
        if (popupInfo.callback != null) popupInfo.callback.onShow(this);
        return this;
    }

    private boolean openSoftInput(View v) {
        if (v instanceof EditText) {
            v.requestFocus();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | (popupInfo.moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : 0));
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (openSoftInput(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    public void dismiss() {
        // Closes at once with no animation, whereas XPopup runs its dismiss animation first and
        // calls onDismiss only after it ends.
        if (showing && dialog != null) dialog.dismiss();
    }

    private void afterDismiss(Dialog d) {
        if (d != dialog || !showing) return;
        showing = false;
        if (popupInfo.callback != null) popupInfo.callback.beforeDismiss(this);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.callback != null) popupInfo.callback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            container.removeAllViews();
            created = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // An anchored popup is placed by its anchor view: window coordinates are known only now.
        int[] at = anchorPosition();
        if (at != null) {
            int[] self = new int[2];
            getLocationOnScreen(self);
            int left = Math.max(0, at[0] - self[0]);
            int top = Math.max(0, at[1] - self[1]);
            boolean moved = place(container, left, top);
            if (shadowBelowAnchor()) moved |= place(shadow, 0, top);
            if (moved) post(this::requestLayout);
        }
        super.onLayout(changed, l, t, r, b);
    }

    private static boolean place(View v, int left, int top) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        if (lp.leftMargin == left && lp.topMargin == top) return false;
        lp.leftMargin = left;
        lp.topMargin = top;
        return true;
    }

    /** Screen position of popupInfo.atView's bottom-left corner, or null without one. */
    protected int[] belowAnchor() {
        if (popupInfo.atView == null) return null;
        int[] loc = new int[2];
        popupInfo.atView.getLocationOnScreen(loc);
        loc[1] += popupInfo.atView.getHeight();
        return loc;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches outside the container reach here (the container consumes its own).
        if (popupInfo.isClickThrough) {
            Activity activity = activity();
            if (activity != null) activity.dispatchTouchEvent(MotionEvent.obtain(event));
        }
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) dismiss();
        return true;
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
