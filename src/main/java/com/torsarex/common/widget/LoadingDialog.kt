/*
 * The layout is set in onCreate, which runs when the dialog is first shown. Outside taps do not
 * dismiss it, while the back key still can.
 */
package com.torsarex.common.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.torsarex.common.R

/** A small "加载中" dialog with a spinner, shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_loading)
        setCanceledOnTouchOutside(false)
    }
}
