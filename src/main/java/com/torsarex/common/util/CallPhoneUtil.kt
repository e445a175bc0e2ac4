/*
 * Asks for the CALL_PHONE permission through XXPermissions and places a call with ACTION_CALL only
 * when every requested permission is granted. If the permission is denied for good, a confirm
 * dialog offers to open the app's settings page. A denial that can still be asked again does
 * nothing.
 */
package com.torsarex.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

//拨打电话
fun callPhone(phoneNum: String, context: Context) {
    XXPermissions.with(context)
        .permission(Permission.CALL_PHONE)
        .request(object : OnPermission {
            override fun hasPermission(granted: List<String>?, all: Boolean) {
                // all is true only when every requested permission was granted, so a partial grant
                // places no call.
                if (all) {
                    telPhone(phoneNum, context)
                }
            }
            override fun noPermission(denied: List<String>?, never: Boolean) {
                // never is true when the user blocked further requests, the only case that shows
                // the dialog.
                if (never) {
                    val dialog = XPopup.Builder(context)
                        .asConfirm(
                            "提示",
                            "请打开存储权限",
                            "取消",
                            "确定",
                            object : OnConfirmListener {
                                override fun onConfirm() {
                                    // Opens the app's details settings; the call is not retried
                                    // afterwards.
                                    XXPermissions.startApplicationDetails(context)
                                }
                            },
                            null,
                            false
                        )
                    dialog.show()
                }
            }
        })
}
private fun telPhone(phoneNum: String, context: Context) {
    // ACTION_CALL dials at once instead of showing the dialer, which is why it sits behind the
    // permission check.
    val intent = Intent(Intent.ACTION_CALL)
    // The number goes into a tel URI, so "123" becomes "tel:123".
    val data = Uri.parse("tel:$phoneNum")
    intent.data = data
    context.startActivity(intent)
}
