/*
 * Runs a multi-section form that collects identity, education and work details, keeps a draft of
 * them, and submits them with uploaded images. rootList holds one RootNode per section in a fixed
 * index order, and getChildNode(i) returns the first child of section i. Type 0 builds six
 * sections, and any other type builds four. Each NodeListener callback from NodeSectionAdapter
 * writes into one of those children and then calls cacheEntityJson, which copies the children into
 * entityNode and stores it through CacheNode. The commit button runs checkoutInfo, then commitImg,
 * then commitInfo. The view model's settleLiveData then either posts a CommunityEvent or shows a
 * failure toast.
 */
package com.torsarex.community.ui.settle

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.landetia.ui.round.RoundButton
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.TeacherSubjectGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.ResidencyParams
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.getTestList
import com.torsarex.common.widget.LoadingDialog
import com.torsarex.community.R
import com.torsarex.community.adapter.original.NodeSectionAdapter
import com.torsarex.community.adapter.original.help.ChildNode
import com.torsarex.community.adapter.original.help.NodeListener
import com.torsarex.community.adapter.original.help.RootNode
import com.torsarex.community.cache.CacheNode
import com.torsarex.community.event.CommunityEvent
import com.torsarex.community.viewmodel.SettleInfoViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Fragment-入驻信息页面
 **/
class SettleInfoFragment : BaseUIFragment() {

    /**
     * Created on first access and scoped to this fragment. initData touches it first, when it
     * registers the LiveData observers and requests the subject list.
     */
    private val settleInfoViewModel: SettleInfoViewModel by lazy {
        ViewModelProvider(this@SettleInfoFragment)
            .get(SettleInfoViewModel::class.java)
    }

    /**
     * Index preselected in the subject list popup. initSubjectPopup recomputes it from the saved
     * subject name, and it is updated again after each selection.
     */
    private var tagEduPosition = 0
    /**
     * Adapter position of the most recently tapped row, written by the item click listener in
     * initData.
     */
    private var tagPosition = 0
    /**
     * Aggregate draft of every section. The get*Node builders create any missing section object on
     * demand. The whole object is replaced when the user accepts the cached draft in showPopup.
     */
    internal var entityNode = ChildNode()
    private val nodeAdapter = NodeSectionAdapter()
    /**
     * Section order matters: 0 type, 1 ID card, 2 education (teacher or student), 3 job photo or
     * user info, 4 user info, 5 work history. Every getChildNode and getRootNode index in this
     * class relies on it.
     */
    private val rootList: MutableList<RootNode> = mutableListOf()
    /**
     * Filled from teacherLiveData. It stays empty until a non-empty response arrives, and while it
     * is empty initSubjectPopup only triggers a new request.
     */
    private val subjectList: MutableList<TeacherSubjectGson> = mutableListOf()
    /**
     * Built once by showPopup, so the draft prompt can appear at most once per fragment instance.
     */
    private var popup: ConfirmPopupView? = null

    /**
     * Lazy because requireContext needs the fragment to be attached. commitImg shows it, and the
     * settleLiveData observer or an upload failure cancels it.
     */
    internal val dialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * 事件监听
     */
    private val listener: NodeListener = object : NodeListener {
        // Writes the chosen type into section 0's child and saves the draft. setNodeData then
        // rebuilds rootList so the number and kind of sections match the new type.
        override fun typeClick(type: Int) {
            LogUtil.d("---------type=$type-----")
            try {
                getChildNode(0).let {
                    (it as ChildNode.TypeNode).type = type
                }
                cacheEntityJson()
                setNodeData()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }

        // Type codes select the field: 0 name, 1 ID number, 2 email, 3 teacher education, 4 user
        // info, 5 school, 6 specialty. A null text is stored as an empty string.
        override fun onEdtWatcher(result: String?, type: Int) {
            LogUtil.d("---id-card----$result-----$type")
            try {
                when (type) {
                    0 -> {
                        (getChildNode(1) as ChildNode.IDCardNode).name = result ?: ""
                    }
                    1 -> {
                        (getChildNode(1) as ChildNode.IDCardNode).idCard = result ?: ""
                    }
                    2 -> {
                        (getChildNode(1) as ChildNode.IDCardNode).email = result ?: ""
                    }
                    3 -> {
                        (getChildNode(2) as ChildNode.TeacherEduNode).edu = result ?: ""
                    }
                    // Index 4 holds user info only in the type 0 layout. In the four-section
                    // layout this lookup throws, and the exception is logged by the catch below.
                    4 -> {
                        (getChildNode(4) as ChildNode.UserInfoNode).info = result ?: ""
                    }
                    5 -> {
                        (getChildNode(2) as ChildNode.StudentEduNode).school = result ?: ""
                    }
                    6 -> {
                        (getChildNode(2) as ChildNode.StudentEduNode).specialty = result ?: ""
                    }
                }
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }

            // Outside the try, so the draft is saved even when the field write above failed.
            cacheEntityJson()
        }

        // isFront picks the front or back ID photo. The list is redrawn so the chosen image shows
        // at once.
        override fun idCardClick(isFront: Boolean, imgPath: String) {
            LogUtil.d("------身份证-imgPath=$imgPath？-------")
            try {
                if (isFront) {
                    (getChildNode(1) as ChildNode.IDCardNode).frontImg = imgPath
                } else {
                    (getChildNode(1) as ChildNode.IDCardNode).bgImg = imgPath
                }

                nodeAdapter.notifyDataSetChanged()
                cacheEntityJson()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }

        // The position argument is not used. Selection state comes from tagEduPosition inside
        // initSubjectPopup.
        override fun eduSelected(position: Int) {
            LogUtil.d("-------课程选择-------")
            initSubjectPopup()
        }

        // Stores the list reference as given, including null, without redrawing. The list is only
        // read back when the section is rebuilt or submitted.
        override fun eduImgs(imgs: List<String>?) {
            LogUtil.d("------imgs.size()=${imgs?.size}-----")
            try {
                (getChildNode(2) as ChildNode.TeacherEduNode).imgUrls = imgs
                cacheEntityJson()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }

        override fun jobImg(pathImg: String?) {
            LogUtil.d("----职业照--pathImg=$pathImg-----")
            try {
                (getChildNode(3) as ChildNode.TeacherJobNode).img = pathImg
                nodeAdapter.notifyDataSetChanged()
                cacheEntityJson()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }

        // Keeps both the display text and the numeric time. commitInfo later divides the numeric
        // value by 1000.
        override fun workStartWorkTime(time: Long, timeText: String?) {
            LogUtil.d("-----time=$time------time=$time-----str=$timeText----")
            try {
                getChildNode(5).let {
                    (it as ChildNode.WorkNode).apply {
                        this.setStartWorkTime(timeText)
                        this.startWorkDate = time
                    }
                }

                nodeAdapter.notifyDataSetChanged()
                cacheEntityJson()
            } catch (ex: Exception){
            }
        }

        // type true edits an entry's start time and false edits its end time. A value of 0 means
        // the other bound is unset, so no cross-check is made. For example, with endDate 5000, a
        // start time of 6000 is refused with a toast and nothing changes.
        override fun workExperience(
            position: Int, time: Long,
            timeText: String?, type: Boolean
        ) {
            LogUtil.d(
                "-----position=$position------time=$time" +
                        "-----str=$timeText------type=$type------------"
            )
            try {
                getChildNode(5).let {
                    (it as ChildNode.WorkNode).also {
                        // No entry may begin before the overall start time. let and also are
                        // inline, so this return leaves workExperience itself and skips both the
                        // redraw and the cache.
                        if (it.startWorkDate > time) {
                            ToastUtil.showShort(context, "时间不能小于最开始工作时间")
                            return
                        }
                        // position indexes workExperience directly. An out-of-range value throws
                        // and is logged by the outer catch.
                        val bean = it.workExperience[position]
                        if (type) {
                            if (bean.endDate != 0L) {
                                if (time > bean.endDate) {
                                    ToastUtil.showShort(context, "开始时间不能大于结束时间")
                                    return
                                }
                            }

                            bean.run {
                                setStartTime(timeText)
                                startDate = time
                            }
                        } else {
                            if (bean.startDate != 0L) {
                                if (time < bean.startDate) {
                                    ToastUtil.showShort(context, "结束时间不能小于开始时间")
                                    return
                                }
                            }

                            bean.run {
                                setEndTime(timeText)
                                endDate = time
                            }
                        }
                    }

                }
                nodeAdapter.notifyDataSetChanged()
                cacheEntityJson()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }

        // Type 0 sets the company name, 1 the description, 2 the work result. There is no redraw,
        // because the text comes from the field being edited.
        override fun workExperienceContent(position: Int, text: String?, type: Int) {
            try {
                getChildNode(5).let {
                    (it as ChildNode.WorkNode).also {
                        when (type) {
                            0 -> {
                                it.workExperience[position].companyName = text
                            }
                            1 -> {
                                it.workExperience[position].content = text
                            }
                            2 -> {
                                it.workExperience[position].workResult = text
                            }
                        }
                    }
                }
                cacheEntityJson()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }

        // Removes the entry at position and redraws, so the remaining rows shift up and show their
        // new positions.
        override fun deleteWork(position: Int) {
            LogUtil.d("----deleteWork--position=$position-------")
            try {
                getChildNode(5).let {
                    (it as ChildNode.WorkNode).also {
                        it.workExperience.removeAt(position)
                    }
                }
                nodeAdapter.notifyDataSetChanged()
                cacheEntityJson()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }

        // Student-card photo path for section 2. It only casts successfully when the non-zero type
        // layout is shown.
        override fun studentCardImg(pathImg: String?) {
            try {
                (getChildNode(2) as ChildNode.StudentEduNode).studentImg = pathImg
                nodeAdapter.notifyDataSetChanged()
                cacheEntityJson()
            } catch (ex: Exception) {
                LogUtil.e("----------${ex.message}")
            }
        }
    }

    override fun getLayoutId() = R.layout.community_fragment_settle_info

    /**
     * Registers the fragment as the click listener of the commit button. onMultiClick dispatches
     * on that button's id.
     */
    override fun initView() {
        super.initView()
        requireView()
            .findViewById<RoundButton>(R.id.commit_info_btn)
            .setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        val seekBar = requireView()
            .findViewById<SeekBar>(R.id.settln_seek_bar)
        // The seek bar is only a progress display, so all user interaction with it is turned off.
        seekBar.isClickable = false
        seekBar.isEnabled = false
        seekBar.isFocusable = false
        val rec = requireView()
            .findViewById<RecyclerView>(R.id.info_rec)
        rec.layoutManager = LinearLayoutManager(context)
        rec.adapter = nodeAdapter

        // Builds the sections from entityNode before the listener is attached. With no draft
        // loaded, that gives the default type's layout.
        setNodeData()
        nodeAdapter.setAddListener(listener)
        // Tapping a section header collapses it if it is open. Otherwise it expands the header and
        // collapses any other open section, so at most one section opens through this path. Taps
        // on rows that are not BaseExpandNode end in the empty catch.
        nodeAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                val baseNode = nodeAdapter.getItem(position) as BaseExpandNode?
                if (baseNode!!.isExpanded) { //是展开状态
                    nodeAdapter.collapse(position, true, true, null) //就收起
                } else {
                    nodeAdapter.expandAndCollapseOther(
                        position, false, true,
                        true, true, null,
                        null
                    ) //就展开
                }
                tagPosition = position
            } catch (e: Exception) {
            }
        }

        settleInfoViewModel.run {
            // Cancels the loading dialog shown by commitImg. Only a successful result of true
            // posts the event with the submitted type. false, null or a failed result shows the
            // retry toast.
            this.settleLiveData.observe(this@SettleInfoFragment, {
                dialog.cancel()
                val result = it.getOrNull()
                if (result == true) {
                    EventBus.getDefault().post(CommunityEvent().apply {
                        this.text = "提交资料"
                        type = this@SettleInfoFragment.entityNode.typeNode.type
                    })
                } else {
                    ToastUtil.showShort(context, "上传失败，重新上传")
                }
            })

            // Replaces the subject list only on a non-empty result. An empty or failed response
            // keeps the previous list.
            this.teacherLiveData.observe(this@SettleInfoFragment, {
                val result = it.getOrNull()
                if (!result.isNullOrEmpty()) {
                    subjectList.clear()
                    subjectList.addAll(result)
                }
            })
        }

        //请求老师授课课程
        settleInfoViewModel.refreshSubject()

    }

    override fun onVisibleChange(isVisible: Boolean) {
        super.onVisibleChange(isVisible)
        // Fires on every visibility change to visible, but showPopup builds the popup only on its
        // first call. Later calls do nothing.
        if (isVisible) {
            showPopup()
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.commit_info_btn -> {
                checkoutInfo()
            }
        }
    }

    /**
     * 显示是否使用上次草稿弹窗
     */
    private fun showPopup() {
        // The first call decides: the prompt shows only if CacheNode holds a draft at that moment.
        // Touching outside cannot dismiss it. Confirm loads the draft and rebuilds the sections,
        // and cancel clears the cached draft.
        if (popup == null) {
            popup = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asConfirm("提示", "你有一份未使用的草稿，是否使用?", "取消", "确定",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            // Re-reads the cache when confirm is tapped, and the result must not
                            // be null.
                            entityNode = CacheNode.getNode()!!
                            setNodeData()
                        }

                    }, { CacheNode.clearNode() }, false
                )

            if (CacheNode.getNode() != null) {
                popup?.show()
            }
        }
    }

    /**
     * 授课科目选择弹窗
     */
    private fun initSubjectPopup() {
        // With no subjects loaded, it only requests them, and the user has to tap again once they
        // arrive.
        if (subjectList.isEmpty()) {
            settleInfoViewModel.refreshSubject()
        } else {
            val strList: MutableList<String> = mutableListOf()
            val size = subjectList.size
            // Collects subject names and finds the saved subject's index. For example, with
            // subjects A, B, C and a saved subject of B, tagEduPosition becomes 1 and B is
            // preselected. If nothing matches, the previous index is kept.
            for (i in 0 until size) {
                strList.add(subjectList[i].cateName)
                if (entityNode.teacherEduNode != null)
                    if (entityNode.teacherEduNode.subject ==
                        subjectList[i].cateName
                    ) {
                        tagEduPosition = i
                    }
            }

            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCenterList("请选择一项", strList.toTypedArray(),
                    null, tagEduPosition,
                    object : OnSelectListener {
                        override fun onSelect(position: Int, text: String?) {
                            // Stores both the display name and the id. commitInfo sends subjectId
                            // as mainCourse.
                            getChildNode(2).let {
                                (it as ChildNode.TeacherEduNode).run {
                                    this.subject = text
                                    this.subjectId = subjectList[position].id
                                }
                                nodeAdapter.notifyDataSetChanged()
                                cacheEntityJson()
                                tagEduPosition = position
                            }
                        }
                    }).show()
        }
    }

    /**
     * 返回子节点对象
     */
    private fun getChildNode(index: Int): BaseNode {
        // Throws if index is outside rootList or if the section has no children (through !!).
        // Every caller wraps this call in a try.
        return rootList[index].childNode!![0]
    }

    private fun getRootNode(index: Int): RootNode {
        return rootList[index]
    }

    /**
     * 保存头布局子节点对象
     */
    private fun cacheEntityJson() {
        // Pulls the current section children back into entityNode, following the index layout
        // chosen by type. Fields for sections absent from that layout keep their earlier values.
        // Any cast or index exception is logged before CacheNode.cacheNode runs, so that draft is
        // not saved.
        try {
            entityNode.typeNode = getChildNode(0) as ChildNode.TypeNode
            entityNode.idCardNode = getChildNode(1) as ChildNode.IDCardNode
            if (entityNode.typeNode.type == 0) {
                entityNode.teacherEduNode = getChildNode(2) as ChildNode.TeacherEduNode
                entityNode.jobNode = getChildNode(3) as ChildNode.TeacherJobNode
                entityNode.userInfoNode = getChildNode(4) as ChildNode.UserInfoNode
                entityNode.workNode = getChildNode(5) as ChildNode.WorkNode
            } else {
                entityNode.studentEduNode = getChildNode(2) as ChildNode.StudentEduNode
                entityNode.userInfoNode = getChildNode(3) as ChildNode.UserInfoNode
            }
            CacheNode.cacheNode(entityNode)
            LogUtil.d("----------gson=${GsonUtil.toJson(entityNode)}")
        } catch (ex: Exception) {
            LogUtil.e("----------${ex.message}----------${ex.cause}")
        }
    }

    /**
     * 设置头布局数据
     */
    private fun setNodeData() {
        // Rebuilds every section from entityNode and replaces the adapter's data. Because the
        // builders set isExpanded, only section 0 is open after each rebuild.
        rootList.clear()
        rootList.add(getTypeNode())
        rootList.add(getIcCardNode())
        if (entityNode.typeNode.type == 0) {
            rootList.add(getTeacherEduNode())
            rootList.add(getJobNode())
            rootList.add(getUserInfoNode())
            rootList.add(getWorkNode())
        } else {
            rootList.add(getStudentEdu())
            rootList.add(getUserInfoNode())
        }
        nodeAdapter.setList(rootList)
    }

    /**
     * 初始化类型数据
     */
    private fun getTypeNode(): RootNode {
        // Section 0 is the only one built already expanded.
        if (entityNode.typeNode == null) {
            entityNode.typeNode = ChildNode.TypeNode()
        }

        val type = entityNode.typeNode
        return RootNode(
            type, "认证类型",
            R.mipmap.community_icon_in_type, R.mipmap.community_in_nor
        ).apply {
            this.isExpanded = true
        }
    }

    /**
     * 初始化身份证明数据
     */
    private fun getIcCardNode(): RootNode {
        if (entityNode.idCardNode == null) {
            entityNode.idCardNode = ChildNode.IDCardNode()
        }

        val card = entityNode.idCardNode
        return RootNode(
            card, "身份证明",
            R.mipmap.community_icon_in_card, R.mipmap.community_in_nor
        ).apply {
            this.isExpanded = false
        }
    }

    /**
     * 初始化教师学历数据
     */
    private fun getTeacherEduNode(): RootNode {
        if (entityNode.teacherEduNode == null) {
            entityNode.teacherEduNode = ChildNode.TeacherEduNode()
        }

        val edu = entityNode.teacherEduNode

        // checkoutInfo reads imgUrls[0] from this list. When the list is empty, getTestList(1) is
        // put in its place.
        if (edu.imgUrls.size == 0) {
            edu.imgUrls = getTestList(1)
        }
        return RootNode(
            edu, "学历认证",
            R.mipmap.community_icon_in_edu, R.mipmap.community_in_nor
        ).apply {
            this.isExpanded = false
        }
    }

    /**
     * 初始化职业照片数据
     */
    private fun getJobNode(): RootNode {
        if (entityNode.jobNode == null) {
            entityNode.jobNode = ChildNode.TeacherJobNode()
        }
        val job = entityNode.jobNode
        return RootNode(
            job, "职业照片",
            R.mipmap.community_icon_in_job, R.mipmap.community_in_nor
        ).apply {
            this.isExpanded = false
        }
    }

    /**
     * 初始化个人简介数据
     */
    private fun getUserInfoNode(): RootNode {
        if (entityNode.userInfoNode == null) {
            entityNode.userInfoNode = ChildNode.UserInfoNode()
        }
        val info = entityNode.userInfoNode
        return RootNode(
            info, "个人简介",
            R.mipmap.community_icon_in_info, R.mipmap.community_in_nor
        ).apply {
            this.isExpanded = false
        }
    }

    /**
     * 初始化教师工作经历数据
     */
    private fun getWorkNode(): RootNode {
        if (entityNode.workNode == null) {
            entityNode.workNode = ChildNode.WorkNode()
        }

        val work = entityNode.workNode
        // Guarantees a list, so the index access in the work callbacks and the loop in commitInfo
        // have something to read.
        if (work.workExperience == null) {
            work.workExperience = ArrayList()
        }

        return RootNode(
            work, "教师工作经历",
            R.mipmap.community_icon_in_work, R.mipmap.community_in_nor
        ).apply {
            this.isExpanded = false
        }
    }


    /**
     * 初始化学生数据
     */
    private fun getStudentEdu(): RootNode {
        if (entityNode.studentEduNode == null) {
            entityNode.studentEduNode = ChildNode.StudentEduNode()
        }
        val edu = entityNode.studentEduNode
        return RootNode(
            edu, "学生证",
            R.mipmap.community_icon_in_edu, R.mipmap.community_in_nor
        ).apply {
            this.isExpanded = false
        }
    }

    /**
     * 检查资料是否填写完整，完整则上传图片
     */
    private fun checkoutInfo() {
        // Checks sections in order and stops at the first gap: it marks that section with the
        // warning icon, shows a toast and returns. Sections that pass get the complete icon. Email
        // is not required. For type 0 only education is checked beyond the ID card, and job, user
        // info and work history are not checked.
        val idCardNode = entityNode.idCardNode
        if (idCardNode.name.isNullOrEmpty() ||
            idCardNode.idCard.isNullOrEmpty() ||
            idCardNode.bgImg.isNullOrEmpty() ||
            idCardNode.frontImg.isNullOrEmpty()
        ) {
            getRootNode(1).setMarkResourceID(R.mipmap.community_icon_node_warn)
            ToastUtil.showShort(context, "身份证明填写不完整")
            return
        } else {
            getRootNode(1).setMarkResourceID(R.mipmap.community_icon_node_complete)
        }

        // Section 2 is teacher education for type 0 and the student card otherwise. The same root
        // index receives the mark either way.
        if (entityNode.typeNode.type == 0) {
            val eduNode = entityNode.teacherEduNode
            if (eduNode.edu.isNullOrEmpty()) {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_warn)
                ToastUtil.showShort(context, "学历认证填写不完整")
                return
            } else if (eduNode.subject.isNullOrEmpty()) {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_warn)
                ToastUtil.showShort(context, "学历认证填写不完整")
                return
            } else if (eduNode.imgUrls[0].isNullOrEmpty()) {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_warn)
                ToastUtil.showShort(context, "学历认证填写不完整")
                return
            } else {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_complete)
            }
        } else {
            val edu = entityNode.studentEduNode
            if (edu.school.isNullOrEmpty()) {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_warn)
                ToastUtil.showShort(context, "学生证信息填写不完整")
                return
            } else if (edu.specialty.isNullOrEmpty()) {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_warn)
                ToastUtil.showShort(context, "学生证信息填写不完整")
                return
            } else if (edu.studentImg.isNullOrEmpty()) {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_warn)
                ToastUtil.showShort(context, "学生证信息填写不完整")
                return
            } else {
                getRootNode(2).setMarkResourceID(R.mipmap.community_icon_node_complete)
            }
        }

        // Redraws so the complete marks show before the uploads start.
        nodeAdapter.notifyDataSetChanged()

        // Runs only when every check above has passed.
        commitImg()
    }

    /**
     * 上传图片
     */
    private fun commitImg() {
        // Runs on the main dispatcher with a new Job. The ID-card upload starts at once, the other
        // uploads start alongside it, and the loading dialog stays up until a failure or the
        // settleLiveData observer cancels it.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            dialog.show()
            val idCardImg = async {
                val paths= mutableListOf<String>().apply {
                    // checkoutInfo has already required both ID-card paths to be non-empty, so
                    // these assertions hold on this path.
                    this.add(entityNode.idCardNode.frontImg!!)
                    this.add(entityNode.idCardNode.bgImg!!)
                }
                AsyncNetWork.imgUploadNetWork(Repository.mulImagePath(paths))
            }

            // Non-zero types upload the student card together with the ID photos. Both are
            // awaited, and a null or empty result from either stops the submission with a toast.
            if(entityNode.typeNode.type != 0){
                val studentCardImg = async {
                    AsyncNetWork.imgUploadNetWork(
                        Repository.singleImagePath(entityNode.studentEduNode.studentImg!!)
                    )
                }

                val idMg = idCardImg.await()
                val studentMg = studentCardImg.await()

                when {
                    idMg.isNullOrEmpty() -> {
                        dialog.cancel()
                        ToastUtil.showShort(context, "身份证照片上传失败")
                        return@launch
                    }

                    studentMg.isNullOrEmpty() -> {
                        dialog.cancel()
                        ToastUtil.showShort(context, "学生证上传失败")
                        return@launch
                    }
                }

                commitInfo(idMg!!, "", "", studentMg!!)
            }else{
                // For type 0 the education images upload in parallel with the ID photos.
                val eduImg = async {
                    AsyncNetWork.imgUploadNetWork(
                        Repository.mulImagePath(entityNode.teacherEduNode.imgUrls)
                    )
                }

                // The job photo is optional. When present, its upload is awaited immediately, so
                // it completes before the other results are checked. Otherwise an empty string is
                // passed on.
                val jobImgTag = if (!entityNode.jobNode.img.isNullOrEmpty()) {
                    async {
                        AsyncNetWork.imgUploadNetWork(
                            Repository.singleImagePath(entityNode.jobNode.img!!)
                        )
                    }.await().toString()

                } else {
                    ""
                }

                val idMg = idCardImg.await()
                val eduMg = eduImg.await()

                LogUtil.d("idMg=${idMg}--eduMg=$eduMg--jobImgTag=$jobImgTag")
                when {
                    idMg.isNullOrEmpty() -> {
                        dialog.cancel()
                        ToastUtil.showShort(context, "身份证照片上传失败")
                        return@launch
                    }

                    eduMg.isNullOrEmpty() -> {
                        dialog.cancel()
                        ToastUtil.showShort(context, "学历照片上传失败")
                        return@launch
                    }
                    else -> {
                        // Passes the education result as the certificate image and the job result
                        // as the profile image. The student-card argument is empty for this type.
                        commitInfo(idMg, eduMg, jobImgTag, "")
                    }

                }

            }
        }
    }


    /**
     * 提交资料
     */
    internal fun commitInfo(cardImg: String, certificateImg: String, profileImg: String,studentCard:String) {
        // Copies the draft into ResidencyParams. Common fields come from the ID card and user info
        // sections, and the remaining fields depend on the type.
        val params = ResidencyParams().apply {
            this.userCard.userId = CacheRepository.getUserId()
            this.userCard.certificaType = entityNode.typeNode.type
            this.userCard.realName = entityNode.idCardNode.name
            this.userCard.cardNum = entityNode.idCardNode.idCard
            this.userCard.email = entityNode.idCardNode.email
            this.userCard.cardImg = cardImg
            this.userCard.teacherDesc = entityNode.userInfoNode.info
            if (entityNode.typeNode.type == 0) {
                // Integer division by 1000 truncates: for example, 90500 becomes 90.
                this.userCard.startWorkTime = entityNode.workNode.startWorkDate / 1000
                this.userCard.cardSchool = entityNode.teacherEduNode.edu
                this.userCard.mainCourse = entityNode.teacherEduNode.subjectId
                this.userCard.certificateImg = certificateImg
                // Left unset when no job photo was uploaded, that is, when commitImg passed an
                // empty string.
                if (!profileImg.isNullOrEmpty()) {
                    this.userCard.profileImg = profileImg
                }

                // Adds one UserExperience per work entry, in list order. An unset time of 0 is
                // sent as 0.
                for (data in entityNode.workNode.workExperience) {
                    val work = ResidencyParams.UserExperience().apply {
                        this.startTime = data.startDate / 1000
                        this.endTime = data.endDate / 1000
                        this.companyName = data.companyName
                        this.eduDesc = data.content
                        this.workResult = data.workResult
                    }

                    this.userExperiences.add(work)
                }
            }else{
                // The student's school and specialty go into cardSchool and major.
                this.userCard.cardSchool = entityNode.studentEduNode.school
                this.userCard.major = entityNode.studentEduNode.specialty
                // For students the student card is the certificate; cardImg keeps the ID-card images.
                this.userCard.certificateImg = studentCard
            }
        }

        LogUtil.d("-----------commit-----params=${GsonUtil.toJson(params)}------")
        // The result arrives through the settleLiveData observer registered in initData, which
        // dismisses the dialog.
        settleInfoViewModel.refreshCommit(params)
    }
}
