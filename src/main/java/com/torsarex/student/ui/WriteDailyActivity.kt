/*
 * Lets the user write a daily entry with a title, content, up to three pictures and a permission
 * value picked from a popup, then submit it. initView builds the four-column picture grid and
 * handles clicks on the permission row. initData watches the view model's result and wires the
 * title bar's right button to commitImg. commitImg checks the text, fills AddDailyParams, uploads
 * any pictures inside a coroutine and then calls viewModel.refresh. The observer closes the dialog
 * that commitImg opened.
 */
package com.torsarex.student.ui

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import com.torsarex.common.adapter.imagehelper.GridImageAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.AddDailyParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.picture.ImgCallBack
import com.torsarex.common.util.picture.intentPicture
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.student.R
import com.torsarex.student.viewmodel.AddDailyViewModel
import com.torsarex.student.widget.PriPopup
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.student_activity_write_daily.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Route(path = "/student/WriteDailyActivity")
class WriteDailyActivity : BaseUIActivity() {
    override fun getLayoutId() = R.layout.student_activity_write_daily

    private val viewModel by lazy {
        ViewModelProvider(this).get(AddDailyViewModel::class.java)
    }

    override fun initView() {
        super.initView()
        initRecView()

        RxMoreView.setOnClickListeners(this, pri_lay)
    }

    override fun initData() {
        super.initData()

        // Success needs getOrNull to be exactly true. A failed result, null or false shows the
        // retry toast and keeps the screen open. The dialog is cancelled in every case, because
        // commitImg showed it before the request.
        viewModel.dailyLiveData.observe(this, Observer { result ->
            val model = result.getOrNull()
            dialog.cancel()
            if (model!=null&&model) {
                ToastUtil.showShort(this, "新增成功")
                finish()
            } else {
                ToastUtil.showShort(this, "请重新尝试")
            }

        })

        add_daily_bar.setRightBtnListener(object: OnMultiClickListener(){
            override fun onMultiClick(v: View?) {
                commitImg()
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            R.id.pri_lay->initPopup()
        }
    }

    /**
     * The picker callback fills this list and then hands the same list object to the adapter, so
     * the grid and the picker share one selection.
     */
    val mediaList: MutableList<LocalMedia> = mutableListOf()
    lateinit var adapter: GridImageAdapter

    private fun initRecView() {
        write_daily_rec.layoutManager = GridLayoutManager(this, 4)
        adapter = GridImageAdapter(this, callBack)
        // This cap of 3 matches the maximum of 3 passed to intentPicture in callBack.
        adapter.setSelectMax(3)
        write_daily_rec.adapter = adapter
    }

    private val callBack = object : GridImageAdapter.AddPicClickListener {
        override fun onAddPicClick() {
            intentPicture(
                this@WriteDailyActivity,
                3,
                mediaList,
                object : ImgCallBack() {
                    override fun callBack(paths: List<String>, medias: List<LocalMedia>) {
                        // Clearing before addAll replaces the selection instead of appending to
                        // it. If two pictures were picked and the picker returns one, the grid
                        // shows one, not three.
                        mediaList.clear()
                        mediaList.addAll(medias)
                        adapter.setList(mediaList)
                        adapter.notifyDataSetChanged()
                    }

                })
        }
    }

    /**
     * The value starts at 0, and commitImg sends it as permissions if the popup's callback has
     * never fired.
     */
    private var type = 0
    private var popupView: PriPopup? = null
    private fun initPopup() {
        // The popup is built once and kept, since isDestroyOnDismiss is false, so later clicks
        // reuse it. The callback is set again on every open, after show.
        if (popupView == null) {
            popupView = XPopup.Builder(this)
                .enableDrag(false)
                .isDestroyOnDismiss(false)
                .asCustom(PriPopup(this)) as PriPopup
        }
        popupView?.show()
        popupView?.setOnCallBack(object : PriPopup.SelectCallBack {
            override fun callBack(typeP: Int) {
                type = typeP
            }
        })
    }

    private val imgList: MutableList<String> = mutableListOf()

    private lateinit var params: AddDailyParams
    private fun commitImg() {
        // Both checks only test for zero length, so text made only of spaces passes.
        val length = write_daily_title.text.toString().length
        if (length == 0) {
            ToastUtil.showShort(this, "标题或内容不能为空")
            return
        }
        val length1 = write_daily_content.text.toString().length
        if (length1 == 0) {
            ToastUtil.showShort(this, "标题或内容不能为空")
            return
        }

        params = AddDailyParams()
        params.userId = CacheRepository.getUserId()

        params.title = write_daily_title.text.toString()
        params.content = write_daily_content.text.toString()
        params.permissions =type
        // Main dispatcher, so dialog.show and the adapter reads run on the UI thread.
        val scope = CoroutineScope(Dispatchers.Main + Job())
        scope.launch {
            dialog.show()

            // Upload selected images first; their result is attached to the daily
            var imgs: String=""
            val dt: MutableList<LocalMedia>? = adapter.data
            if (dt!=null&&dt.isNotEmpty()) {
                imgList.clear()
                imgList.addAll(adapter.imgList)
                // Only runs when the grid holds pictures. Otherwise imgs stays empty and the check
                // below leaves params.imgs unset.
                imgs = AsyncNetWork.imgUploadNetWork(Repository.mulImagePath(imgList)).toString()
            }
            if (imgs.isNotEmpty()) {
                params.imgs = imgs
            }
            // The outcome of this request reaches the dailyLiveData observer set up in initData.
            viewModel.refresh(params)
        }
    }
}
