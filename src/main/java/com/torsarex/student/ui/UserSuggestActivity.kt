/*
 * Collects a text suggestion plus optional picked images and submits them in up to two stages. The
 * picker callback replaces imgList with the chosen files' compressed or original paths, and
 * imgList starts with a single empty placeholder. On submit with non-empty text, a dialog is shown
 * and the button is disabled. If the first entry of imgList is non-empty, the images are uploaded
 * first and the string result from imgLiveData is passed to commitMsg; otherwise commitMsg runs at
 * once without images. userInfoLiveData then closes the dialog, re-enables the button and, on a
 * non-null result, opens SuggestSuccessActivity and finishes.
 */
package com.torsarex.student.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.adapter.ImgHolderAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.params.UserSuggestParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.picture.intentPicture
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.torsarex.student.viewmodel.UserSuggestViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlinx.android.synthetic.main.student_activity_suggest.*

class UserSuggestActivity : BaseUIActivity() {

    private val suggestViewModel by lazy { ViewModelProvider(this)[UserSuggestViewModel::class.java] }

    // Holds the last non-empty picker result, which is handed back to intentPicture on every item
    // tap.
    private lateinit var resultList: List<LocalMedia>
    private lateinit var imgHolderAdapter: ImgHolderAdapter
    // imgHolderAdapter was given this very instance, and the callback mutates it in place and then
    // notifies, so reassigning the field would leave the adapter showing a stale list.
    private lateinit var imgList: MutableList<String>

    override fun getLayoutId(): Int {
        return R.layout.student_activity_suggest
    }

    override fun initView() {
        super.initView()

        RxMoreView.setOnClickListeners(this, suggest_btn)
    }

    override fun initData() {
        super.initData()

        resultList = ArrayList()

        suggest_recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        imgList = ArrayList()
        // The empty placeholder gives the adapter one item before any pick, and onMultiClick reads
        // an empty first entry as meaning no images.
        imgList.add("")
        imgHolderAdapter = ImgHolderAdapter(imgList, 3)
        suggest_recycler.adapter = imgHolderAdapter
        // Any item tap opens the picker, whatever its position.
        imgHolderAdapter.setOnItemClickListener { adapter, view, position ->
            intentPicture(this, 3, false, resultList, callBack)
        }

        // Upload stage: a non-null result goes straight on to the text submit, keeping the dialog
        // open and the button disabled, while a failure restores the button and closes the dialog.
        suggestViewModel.imgLiveData.observe(this, Observer { result ->
            val img = result.getOrNull()
            if (img != null) {
                commitMsg(img)
            } else {
                suggest_btn.isEnabled = true
                getDialog().cancel()
            }
        })

        // Final stage: the dialog and button are reset whatever the outcome, and only a non-null
        // result leaves the screen; a failure shows nothing further here.
        suggestViewModel.userInfoLiveData.observe(this, Observer { result ->
            suggest_btn.isEnabled = true
            getDialog().cancel()
            val obj = result.getOrNull()
            if (obj != null) {
                val intent = Intent(this, SuggestSuccessActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.suggest_btn -> {
                // Empty text stops here with a toast, so no dialog or request starts.
                if (!TextUtils.isEmpty(suggest_edt.text)) {
                    getDialog().show()
                    // While the placeholder is still in place, this path ends in commitMsg("")
                    // until the picker fills imgList with real paths.
                    if (imgList.size > 0) {
                        if (imgList[0].isNotEmpty()) {
                            suggestViewModel.refreshUploadImg(imgList)
                        } else {
                            commitMsg("")
                        }
                    } else {
                        commitMsg("")
                    }
                    // Disabled after the request is issued; whichever observer ends the flow
                    // re-enables it.
                    suggest_btn.isEnabled = false
                } else {
                    ToastUtil.showShort(this, "请输入你的意见或建议")
                }
            }
        }
    }

    // Builds the submission from the current edit text; imgs is set only for a non-empty upload
    // result, so a text-only suggestion leaves it at its default in UserSuggestParams.
    private fun commitMsg(img: String) {
        val params = UserSuggestParams()
        params.userId = CacheRepository.userId
        params.context = suggest_edt.text.toString()
        if (img.isNotEmpty()) {
            params.imgs = img
        }
        suggestViewModel.refresh(params)
    }

    private val callBack: OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>) {
                for (media in result) {
                    LogUtil.i("---------是否压缩:" + media.isCompressed)
                    LogUtil.i("---------压缩:" + media.compressPath)
                    LogUtil.i("---------原图:" + media.path)
                    LogUtil.i("---------绝对路径:" + media.realPath)
                    LogUtil.i("---------是否裁剪:" + media.isCut)
                    LogUtil.i("---------裁剪:" + media.cutPath)
                    LogUtil.i("---------是否开启原图:" + media.isOriginal)
                    LogUtil.i("---------原图路径:" + media.originalPath)
                    LogUtil.i("---------Android Q 特有Path:" + media.androidQToPath)
                    LogUtil.i("---------宽高: " + media.width + "x" + media.height)
                    LogUtil.i("---------Size: " + media.size)
                }
                // An empty result leaves both the previous images and resultList unchanged.
                if (result.size > 0) {
                    imgList.clear()
                    for (img in result) {
                        val data =
                            if (img.compressPath.isNullOrEmpty()) img.path else img.compressPath
                        imgList.add(data)
                    }
                    imgHolderAdapter.notifyDataSetChanged()
                    // Kept so the next picker launch receives this selection.
                    resultList = result
                }
            }

            // Cancelling the picker leaves the current list untouched.
            override fun onCancel() {}
        }
}
