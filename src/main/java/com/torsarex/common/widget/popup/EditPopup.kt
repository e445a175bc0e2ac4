/*
 * Bottom popup with one text field and a send button that hands the typed text to a listener. An
 * empty field shows a short toast instead and keeps the popup open. Non-empty text is passed on,
 * but the popup does not dismiss itself.
 */
package com.torsarex.common.widget.popup

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.util.ToastUtil
import com.lxj.xpopup.core.BottomPopupView

class EditPopup(context: Context, private val hint: String = "") : BottomPopupView(context) {
    private var listener: OnReleaseClick? = null
    fun setOnClick(click: OnReleaseClick) {
        listener = click
    }


    override fun getImplLayoutId(): Int {
        return R.layout.common_popup_edt

    }

    override fun onCreate() {
        super.onCreate()
        // An empty hint argument leaves the layout's own hint in place.
        if (hint.isNotEmpty()) findViewById<EditText>(R.id.community_talk_edt).hint = hint
        findViewById<RoundTextView>(R.id.release_talk_txt).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.community_talk_edt).text)) {
                ToastUtil.showShort(context, "回复内容不能为空")
                return@setOnClickListener
            }
            listener?.onClick(findViewById<EditText>(R.id.community_talk_edt).text.toString())
        }
    }

    interface OnReleaseClick {
        fun onClick(content: String)
    }
}
