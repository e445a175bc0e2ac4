/*
 * Collects a dated message with area, title, content, a checkbox-derived type and up to three
 * picked images, then submits it through UserMessageViewModel. The target id and a label variant
 * come from intent extras, and the date comes from a time picker that also stores its millisecond
 * value in createTime. On submit, any empty text field stops the flow. Otherwise the params are
 * built; if images are present they are uploaded first, and the returned path is attached before
 * refreshDetail is called. The detailLiveData result then closes the progress dialog and either
 * finishes the activity on true or shows a retry toast.
 */
package com.torsarex.home.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.torsarex.common.adapter.imagehelper.GridImageAdapter
import com.torsarex.common.interfac.UploadCallBack
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.params.OrgUserMsgParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.initTimePicker
import com.torsarex.common.util.picture.ImgCallBack
import com.torsarex.common.util.picture.intentPicture
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.home.R
import com.torsarex.home.viewmodel.UserMessageViewModel
import com.luck.picture.lib.entity.LocalMedia
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserMessageActivity : BaseUIActivity() {
    private var pickerView: TimePickerView? = null
    /**
     * Epoch millis of the picked date, 0 until a date is chosen; commit checks only the date label
     * text, not this value.
     */
    private var createTime: Long = 0
    val viewModel by lazy { ViewModelProvider(this)[UserMessageViewModel::class.java] }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_user_msg
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(this, findViewById<TextView>(R.id.org_create_msg_time_t))
    }

    /**
     * Target id from the "key id" extra; it stays empty when extras are missing and is sent as-is
     * in params.userId.
     */
    private var userId: String = ""
    override fun initData() {
        super.initData()
        intent?.extras?.apply {
            userId = getString("key id", "")
            findViewById<TextView>(R.id.org_name_txt).text = getString("key org name", "未知")
            // Types 0 and 1 each get their own label; any other value, including the -1 default
            // for an absent extra, takes the else label.
            when (getInt("key credit type", -1)) {
                0 -> {
                    findViewById<TextView>(R.id.credit_name_type).text = "机构名称:"
                }
                1 -> {
                    findViewById<TextView>(R.id.credit_name_type).text = "老师名称:"
                }
                else -> {
                    findViewById<TextView>(R.id.credit_name_type).text = "预约留言:"
                }
            }
        }
        initRec()
        // getOrNull yields null for a failed result, so a failure is handled like false: retry
        // toast, and the screen stays open.
        viewModel.detailLiveData.observe(this) { result ->
            val model = result.getOrNull()
            dialog.cancel()
            if (model == true) {
                ToastUtil.showShort(this, "留言成功")
                finish()
            } else {
                ToastUtil.showShort(this, "请重新尝试")
            }
        }
        findViewById<BaseTitleBar>(R.id.credit_event_bar).setRightBtnListener(object : OnMultiClickListener(){
            override fun onMultiClick(v: View?) {
                commit()
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        if (v.id == R.id.org_create_msg_time_t) {
            // The picker is built on the first click and reused afterwards, so later openings keep
            // the same picker instance.
            pickerView = pickerView ?: initTimePicker(this, "选择时间", "", object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    val format = TimeUtil.getStringByFormat(date, "yyyy-MM-dd")
                    // The label shows only the yyyy-MM-dd day, while createTime keeps the full
                    // millisecond value of the selected Date.
                    createTime = date!!.time
                    findViewById<TextView>(R.id.org_create_msg_time_t).text = format
                }
            })
            pickerView?.show()
        }
    }

    private lateinit var adapter: GridImageAdapter

    private fun initRec() {
        // Four columns per row; selectMax 3 caps the grid at three images, the same limit passed
        // to intentPicture.
        findViewById<RecyclerView>(R.id.user_msg_rec).layoutManager = GridLayoutManager(this, 4)
        adapter = GridImageAdapter(this, callBack)
        adapter.selectMax = 3
        findViewById<RecyclerView>(R.id.user_msg_rec).adapter = adapter
    }

    private val callBack = object : GridImageAdapter.AddPicClickListener {
        override fun onAddPicClick() {
            // mediaList is passed in as the current selection, and the callback replaces it
            // wholesale with the returned medias, so the grid mirrors the picker's final choice
            // instead of appending to it.
            intentPicture(this@UserMessageActivity, 3, mediaList, (object : ImgCallBack() {
                override fun callBack(paths: List<String>, medias: List<LocalMedia>) {
                    mediaList.clear()
                    mediaList.addAll(medias)
                    adapter.setList(mediaList)
                    adapter.notifyDataSetChanged()
                }
            }))
        }

    }

    val mediaList: MutableList<LocalMedia> = mutableListOf()
    /**
     * Filled from adapter.imgList at submit time; it is cleared first so that repeated submits
     * don't accumulate paths.
     */
    val imgList: MutableList<String> = mutableListOf()
    private fun commit() {
        // Only emptiness is checked, so whitespace-only input passes validation.
        if (findViewById<TextView>(R.id.org_create_msg_time_t).text.toString().isEmpty()
            || findViewById<AppCompatEditText>(R.id.org_create_msg_area_t).text.toString().isEmpty()
            || findViewById<AppCompatEditText>(R.id.org_create_msg_title_t).text.toString().isEmpty()
            || findViewById<AppCompatEditText>(R.id.org_create_msg_content_t).text.toString().isEmpty()
        ) {
            ToastUtil.showShort(this, "请确认内容填写完整")
            return
        }
        val params = OrgUserMsgParams()
        params.reportUserId = CacheRepository.userId
        params.userType = CacheRepository.userType
        params.userId = userId
        params.createTime = createTime
        params.title = findViewById<AppCompatEditText>(R.id.org_create_msg_title_t).text.toString()
        params.addr = findViewById<AppCompatEditText>(R.id.org_create_msg_area_t).text.toString()
        params.context = findViewById<AppCompatEditText>(R.id.org_create_msg_content_t).text.toString()
        // A checked box maps to type 0, an unchecked one to 1.
        params.type = if (findViewById<AppCompatCheckBox>(R.id.credit_event_checkbox).isChecked) 0 else 1
        CoroutineScope(Dispatchers.Main + Job()).launch {
            dialog.show()
            // With no images the request is sent directly; otherwise the upload runs first, and
            // the request is sent only once success supplies imgPath.
            if (adapter.data.isNullOrEmpty()) {
                viewModel.refreshDetail(params)
            } else {
                imgList.clear()
                imgList.addAll(adapter.imgList)
                Repository.upLoadImage(imgList, object : UploadCallBack {
                    override fun before() {
                        dialog.show()
                    }

                    override fun success(imgPath: String?) {
                        params.imags = imgPath
                        viewModel.refreshDetail(params)
                    }

                    // On upload failure only the dialog closes; no request is sent and no toast
                    // appears, so the filled form remains for another attempt.
                    override fun fail(msg: String?) {
                        dialog.cancel()
                    }

                })
            }
        }
    }
}
