/*
 * Translates a BaseGson response into the status shown by a MulLinearLayout or MulRelativeLayout.
 * Each overload reads the response code and calls showStatus once. HIDE is chosen only for a
 * success code with data, and NO_DATA for a null response or a success without data. The error
 * cases compare the code with each EnumStatus constant's status value, and a network error also
 * shows a custom view. The callback overloads run their lambda only after HIDE is set.
 */
package com.torsarex.common.widget.emptyview

import com.torsarex.common.logic.network.Api
import com.torsarex.common.R
import com.torsarex.common.logic.gson.BaseGson

object MulEmptyUtil {
    fun showStatusView(layout: MulLinearLayout, baseGson: BaseGson<*>?, isData: Boolean) {
        // A null response never reaches the callback and is shown as NO_DATA, not as an error.
        if (null != baseGson) {
            // Branches are tested top to bottom, so if Api.API_SUCCESS equaled one of the status
            // values, the success branch would take it.
            when (baseGson.code) {
                Api.API_SUCCESS -> {
                    // isData separates success with content from success with an empty payload;
                    // for example, API_SUCCESS with isData false ends in NO_DATA.
                    if (isData) {
                        layout.showStatus(EnumStatus.HIDE)
                    } else {
                        layout.showStatus(EnumStatus.NO_DATA)
                    }
                }
                EnumStatus.NET_ERROR.status -> {
                    layout.showStatus(EnumStatus.NET_ERROR)
                    // After the status is set, the network image is swapped in with baseGson.msg
                    // as its text.
                    layout.showCustomView(R.mipmap.common_img_mul_net,baseGson.msg)

                }
                EnumStatus.SERVICE_ERROR.status -> {
                    layout.showStatus(EnumStatus.SERVICE_ERROR)
                }
                EnumStatus.DATA_ERROR.status -> {
                    layout.showStatus(EnumStatus.DATA_ERROR)
                }
                EnumStatus.UNKNOWN_ERROR.status -> {
                    layout.showStatus(EnumStatus.UNKNOWN_ERROR)
                }
                else -> {
                    // Codes that match no known status fall back to UNKNOWN_ERROR.
                    layout.showStatus(EnumStatus.UNKNOWN_ERROR)
                }
            }
        } else {
            layout.showStatus(EnumStatus.NO_DATA)
        }
    }

    fun showStatusView(
        layout: MulLinearLayout,
        baseGson: BaseGson<*>?,
        isData: Boolean,
        callBack: () -> Unit
    ) {
        if (null != baseGson) {
            when (baseGson.code) {
                Api.API_SUCCESS -> {
                    if (isData) {
                        layout.showStatus(EnumStatus.HIDE)
                        // callBack runs only here, after the content is revealed; empty or failed
                        // responses never invoke it.
                        callBack()
                    } else {
                        layout.showStatus(EnumStatus.NO_DATA)
                    }
                }
                EnumStatus.NET_ERROR.status -> {
                    layout.showStatus(EnumStatus.NET_ERROR)
                    layout.showCustomView(R.mipmap.common_img_mul_net,baseGson.msg)
                }
                EnumStatus.SERVICE_ERROR.status -> {
                    layout.showStatus(EnumStatus.SERVICE_ERROR)
                }
                EnumStatus.DATA_ERROR.status -> {
                    layout.showStatus(EnumStatus.DATA_ERROR)
                }
                EnumStatus.UNKNOWN_ERROR.status -> {
                    layout.showStatus(EnumStatus.UNKNOWN_ERROR)
                }
                else -> {
                    layout.showStatus(EnumStatus.UNKNOWN_ERROR)
                }
            }
        } else {
            layout.showStatus(EnumStatus.NO_DATA)
        }
    }

    fun showStatusView(
        layout: MulRelativeLayout,
        baseGson: BaseGson<*>?,
        isData: Boolean,
        success: () -> Unit
    ) {
        if (null != baseGson) {
            // Unlike the MulLinearLayout overloads, an unmatched code here changes nothing, so the
            // layout keeps whatever status it showed before.
            when (baseGson.code) {
                Api.API_SUCCESS -> {
                    if (isData) {
                        layout.showStatus(EnumStatus.HIDE)
                        success()
                    } else {
                        layout.showStatus(EnumStatus.NO_DATA)
                    }
                }
                EnumStatus.NET_ERROR.status -> {
                    layout.showStatus(EnumStatus.NET_ERROR)
                    layout.showCustomView(R.mipmap.common_img_mul_net,baseGson.msg)
                }
                EnumStatus.SERVICE_ERROR.status -> {
                    layout.showStatus(EnumStatus.SERVICE_ERROR)
                }
                EnumStatus.DATA_ERROR.status -> {
                    layout.showStatus(EnumStatus.DATA_ERROR)
                }
                EnumStatus.UNKNOWN_ERROR.status -> {
                    layout.showStatus(EnumStatus.UNKNOWN_ERROR)
                }
                else -> {}
            }
        } else {
            layout.showStatus(EnumStatus.NO_DATA)
        }
    }
}
