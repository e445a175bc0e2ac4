/*
 * Collects a title, content, button texts and optional confirm and cancel callbacks through
 * chained setters, then builds and shows an XPopup confirm dialog from them. Each add call
 * overwrites its field and returns the same instance, so the calls can be chained in any order.
 * Only the values set before show() reach the dialog's text.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import com.torsarex.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.util.XPopupUtils

/**
 * 自定义居中显示的弹窗
 */
class CenterConfirmPopup(val context: Context) {
    private lateinit var title: String
    private lateinit var content: String
    private lateinit var confirm: String
    private lateinit var cancel: String
    private var confirmListener: OnConfirmListener? = null
    private var cancelListener: OnCancelListener? = null

    /**
     * Placeholder texts, so show() works even when no setter was called.
     */
    init {
        title = "标题"
        content = "这里填写内容"
        confirm = "确认"
        cancel = "取消"
    }

    fun addTitle(title: String): CenterConfirmPopup {
        this.title = title
        return this
    }


    fun addContent(content: String): CenterConfirmPopup {
        this.content = content
        return this
    }

    fun addConfirm(confirm: String): CenterConfirmPopup {
        this.confirm = confirm
        return this

    }

    fun addCancel(cancel: String): CenterConfirmPopup {
        this.cancel = cancel
        return this
    }

    fun addConfirmListener(confirmListener: OnConfirmListener): CenterConfirmPopup {
        this.confirmListener = confirmListener
        return this
    }

    fun addCancelListener(cancelListener: OnCancelListener): CenterConfirmPopup {
        this.cancelListener = cancelListener
        return this
    }

    /**
     * The width is capped at 73% of the window width: 1080 px gives 788 px after truncation. The
     * wrapper listeners read the callback fields only when a button is tapped, so an unset
     * callback makes that tap do nothing. asConfirm takes the cancel text before the confirm text.
     */
    fun show() {
        XPopup.Builder(context)
                .maxWidth((XPopupUtils.getWindowWidth(context) * 0.73).toInt())
                .asConfirm(title, content, cancel, confirm, OnConfirmListener { confirmListener?.onConfirm() }, OnCancelListener { cancelListener?.onCancel() }, false, R.layout.common_popup_center)
                .show()

    }

}
