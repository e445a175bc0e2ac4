/*
 * Caps the character count of an EditText: LimitEdtView is added as a TextWatcher and, when the
 * text grows past length, cuts it back to the first length characters and tells the user.
 */
package com.torsarex.common.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 编辑框工具类
 */
class EditUtil {
    /**
     * 监听EditText字符数长度小于等于length个字
     */
    class LimitEdtView(val context: Context, private val edt: EditText, val length: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s.toString().length > length) {
                //截取新字符串
                edt.setText(s?.subSequence(0, length)?.toString())
                //光标移到新字符串末尾
                edt.setSelection(edt.text.toString().length)
                ToastUtil.showShort(context, "当前字数过多，最多" + (length) + "个字")
            }
            LogUtil.d("------s=" + s + "---start=" + start + "---befor=" + before + "---count=" + count)
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
