/*
 * Builds a community post from text, picked images and topics, then publishes it through
 * ReleaseTopicViewModel. Topics come from a fetched list chosen in a popup, or are typed in the
 * edit box as "#name" followed by a space. Publishing is a chain: commitPost uploads images when
 * any are picked, imgLiveData passes the upload result to commitTopic, and releaseLiveData opens
 * the success screen or shows a toast. initData must run before any picker result or click,
 * because it creates the lists and adapters that the callbacks use.
 */
package com.torsarex.community.ui

import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.MyApplication
import com.torsarex.common.adapter.ImgHolderAdapter
import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.picture.intentPicture
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.BaseTitleBar
import com.torsarex.common.widget.OnMultiClickListener
import com.torsarex.community.R
import com.torsarex.community.adapter.ReleaseTopicAdapter
import com.torsarex.community.viewmodel.ReleaseTopicViewModel
import com.torsarex.community.widget.TopicPopup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup

/**
 * 社区动态发布
 * */
@Route(path = "/community/ReleaseMsgActivity")
class ReleaseMsgActivity : BaseUIActivity() {

    /**
     * 图片适配器
     * */
    private lateinit var imgHolderAdapter: ImgHolderAdapter
    /**
     * 话题适配器
     * */
    private lateinit var topicAdapter: ReleaseTopicAdapter

    /**
     * 图片地址集合源
     * */
    private lateinit var imgList: MutableList<String>
    /**
     * 话题集合源
     * */
    private lateinit var topicList: MutableList<TopicListGson.ListBean>
    /**
     * 图片媒体集合源 用于 打开已选中图片
     * */
    private lateinit var resultList: MutableList<LocalMedia>
    /**
     * 请求成功后的话题集合
     * */
    private var httpTopicList: List<TopicListGson.ListBean>? = null

    /**
     * Created on first use and scoped to this activity, so every observer and request shares one
     * ViewModel.
     */
    private val releaseViewModel by lazy {
        ViewModelProvider(this)[ReleaseTopicViewModel::class.java]
    }

    /**
     * 图片选择结果
     * */
    private val callBack= object : OnResultCallbackListener<LocalMedia>{
        // Replaces the whole image list with the new selection, which also drops the empty
        // placeholder entry. A null or empty result keeps the previous selection. resultList is
        // stored so the picker can reopen with the current choice.
        override fun onResult(result: MutableList<LocalMedia>?) {
            if (result!=null && result.size>0){
                imgList.clear()
                result.forEach {
                    val path = when {
                        // The compressed file is preferred. For example, a compressPath of ""
                        // falls back to path.
                        null!=it.compressPath&&it.compressPath.isNotEmpty()-> it.compressPath
                        else-> it.path
                    }
                    imgList.add(path)
                }
                imgHolderAdapter.notifyDataSetChanged()
                resultList = result
            }
        }
        override fun onCancel() {}
    }

    /**
     * Built on the first open and then reused, because it is not destroyed on dismiss.
     */
    private var topicPopup: TopicPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.community_activity_release_msg
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.selected_topic_t).isEnabled = false
        RxMoreView.setOnClickListeners(this, findViewById<TextView>(R.id.selected_topic_t))
        //设置横向布局
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.release_img_rec).layoutManager = layoutManager

        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.topic_rec_).layoutManager = layoutManager2
        //检测输入的话题
        findViewById<AppCompatEditText>(R.id.topic_edt).filters = arrayOf(TextInputFilter())
    }

    override fun initData() {
        super.initData()
        //初始化图片集合
        imgList = ArrayList()
        // Because of this placeholder, commitPost treats an empty first entry as "no images
        // picked".
        imgList.add("")//第一条加号
        topicList = ArrayList()
        resultList = ArrayList()
        topicAdapter = ReleaseTopicAdapter(this,topicList)
        imgHolderAdapter = ImgHolderAdapter(imgList,3)
        findViewById<RecyclerView>(R.id.topic_rec_).adapter = topicAdapter
        findViewById<RecyclerView>(R.id.release_img_rec).adapter = imgHolderAdapter
        //图片选择
        imgHolderAdapter.setOnItemClickListener { adapter, view, position ->
            intentPicture(this, 3, false, resultList, callBack)
        }
        //获取话题列表 回调
        releaseViewModel.topicLiveData.observe(this, {
            // Re-enabled on failure too; httpTopicList is then null, so the next tap requests the
            // topics again.
            findViewById<TextView>(R.id.selected_topic_t).isEnabled = true
            httpTopicList = it.getOrNull()?.list
        })
        //添加话题 回调
        releaseViewModel.topicAddLiveData.observe(this, {
            // On success the edit box is cleared and the new topic is appended to the selected
            // topics.
            it.getOrNull()?.let { bean->
                findViewById<AppCompatEditText>(R.id.topic_edt).setText("")
                topicAdapter.addData(mutableListOf(bean))
            }
        })
        //上传图片 回调
        releaseViewModel.imgLiveData.observe(this, {
            // The upload result string becomes the image field of the post. On failure the dialog
            // opened by commitPost is closed.
            it.getOrNull()?.let { result ->
                commitTopic(result)
            }?: kotlin.run {
                dialog.cancel()
                ToastUtil.showShort(this, "图片上传失败")
            }
        })
        //发布 回调
        releaseViewModel.releaseLiveData.observe(this, {
            // This ends the loading dialog that commitPost opened for the whole upload and release
            // chain.
            dialog.cancel()
            if (it.getOrNull() == true) {
                startActivity(Intent(this, ReleaseSuccessActivity::class.java))
                finish()
            } else {
                ToastUtil.showShort(this, "发布失败")
            }
        })
        //请求话题
        releaseViewModel.refreshTopic()
        //发帖
        findViewById<BaseTitleBar>(R.id.release_bar).setRightBtnListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                commitPost()
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            R.id.selected_topic_t->{
                // With no fetched topics, the tap disables the label and requests the topics again
                // instead of opening the popup.
                if (httpTopicList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.selected_topic_t).isEnabled = false
                    releaseViewModel.refreshTopic()
                }else initTopicPopup()
            }
        }
    }

    /**
     * 发帖提交
     * */
    private fun commitPost(){
        // Posting is blocked only when the text is empty and no image is picked; an empty first
        // entry is the placeholder.
        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.topic_edt).text)
                &&(imgList.isNullOrEmpty()||imgList[0].isEmpty())){
            ToastUtil.showShort(this,"请上传图片或文字内容")
            return
        }
        dialog.show()
        //上传图片
        if (imgList.size>0&&imgList[0].isNotEmpty())
        // Images exist only once the picker has replaced the placeholder, so only the first entry
        // is checked.
        releaseViewModel.refreshUploadImg(imgList)
        else commitTopic("")//无图片就不上传了
    }

    /**
     * 提交动态
     * @param [imgResult] 图片上传返回的结果
    * */
    private fun commitTopic(imgResult: String){
        var topicID = ""
        topicAdapter.list.forEach { topicID += "${it.id}," }
        if (topicID.contains(",")) {
            topicID = topicID.substring(0,topicID.length-1)
            LogUtil.d("-----ids-----$topicID")
        }
        releaseViewModel.refreshRelease(findViewById<AppCompatEditText>(R.id.topic_edt).text.toString(),imgResult,topicID)
    }

    /**
     * 通过接口获取话题列表弹框
     * */
    private fun initTopicPopup() {
        if (null == topicPopup) {
            topicPopup = XPopup.Builder(this).enableDrag(true).isDestroyOnDismiss(false)
                .asCustom(TopicPopup(this, httpTopicList!!)) as TopicPopup
            topicPopup?.setOnSelectedListener(object : TopicPopup.OnSelectedListener {
                override fun selected(list: List<TopicListGson.ListBean>) {
                    //做对比 去除高亮显示的话题
                    topicAdapter.list.removeAll(httpTopicList!!)
                    topicAdapter.addData(list.toMutableList())
                }
            })
        }
        // Runs on every open so the popup reflects the topics currently selected.
        topicPopup?.updatePopup(topicAdapter.list)
        topicPopup?.show()
    }

    /**
     * 检测edittext 输入内容 #话题， 并添加自己定义的话题
     * @param [source] 输入的最后一个字符
     * @param [start] 分割的起始数
     * @param [end] 分割的结束值
     * @param [dest] 已在编辑框里面的字符集合
     * @return 已输入的字符
     * */
    private inner class TextInputFilter : InputFilter{
        /**
         * Reacts only when a single space is typed and the existing text starts with "#". Text
         * over 10 characters is rejected with a toast. Otherwise, for example, "#travel" plus a
         * space sends "#travel" to refreshTopicAdd. Returning "" keeps the space out of the box,
         * and any other input passes through unchanged.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?,
                            dstart: Int, dend: Int
        ): CharSequence {
            dest.toString().apply {
                if (isNotEmpty()&&source?.toString()==" "&&first().toString()=="#"){
                    if (length>10){
                        ToastUtil.showShort(MyApplication.getContext(),"话题不宜过长")
                        return ""
                    }
                    // Since the first character is "#", this substring is the whole existing text,
                    // not just the part before the cursor.
                    substring(indexOf("#"), length).run {
                        releaseViewModel.refreshTopicAdd(this)
                    }
                    return ""
                }
            }
            return source ?: ""
        }
    }

}
