/*
 * Shows the user's interest tags as a list of categories, each row holding a four-column grid of
 * child tags, and submits the chosen tag ids for the current user. The tag arrays come from router
 * injection or from the intent extras read in initData. The extra "key user tag source" sets tag,
 * which decides whether leaving opens the main screen or only closes this screen. Binding a row in
 * initChildTag stores that row's child adapter in hashMap, and the submit handler later reads the
 * selections back through getIds.
 */
package com.torsarex.home.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.adapter.BaseRecyclerAdapter
import com.torsarex.common.adapter.BaseRecyclerHolder
import com.torsarex.common.adapter.InterestChildTagAdapter
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.TagGson
import com.torsarex.common.logic.gson.UserSelectTagGson
import com.torsarex.common.logic.params.UserTagParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R

@Route(path = "/home/UserTagActivity")
class UserTagActivity : BaseUIActivity() {

    @Autowired(name = "key user tag")
    @JvmField
    var tagArray: Array<TagGson>? = null

    @Autowired(name = "key user tag selected")
    @JvmField
    var selectedTagArray: Array<UserSelectTagGson.UserTagsBean>? = null

    /**
     * This list is never cleared, so each submit adds to what earlier submits collected; the union
     * keeps each id only once.
     */
    private var idList: MutableList<Int> = ArrayList()

    // child tag adapters keyed by the position of their category
    private val hashMap = HashMap<Int, InterestChildTagAdapter>()

    // -1 means the main screen is opened when leaving
    private var tag = -1

    override fun getLayoutId(): Int = R.layout.home_activity_user_tag

    override fun initView() {
        super.initView()

        // Both the back image and the skip text are handled in onMultiClick, and both lead to the
        // same exit.
        RxMoreView.setOnClickListeners(this, findViewById<ImageView>(R.id.tag_back_img), findViewById<TextView>(R.id.tag_jump_t))
    }

    override fun initData() {
        super.initData()

        // Extras found here overwrite the injected tagArray. A missing source key leaves tag at
        // -1.
        intent?.extras?.let {
            it.getSerializable("key user tag")?.let { tag ->
                tagArray = tag as Array<TagGson>
            }
            tag = it.getInt("key user tag source", -1)
        }

        tagArray?.let { array ->

            if (array.isEmpty()) {
                // This return leaves initData, so with no categories no list is built and the
                // submit button gets no listener.
                return
            }

            CacheRepository.setSelectedTag()

            val adapter = object : BaseRecyclerAdapter<TagGson>(this, array.toMutableList(), R.layout.home_item_user_tag) {
                override fun convert(holder: BaseRecyclerHolder, bean: TagGson, position: Int, isScrolling: Boolean) {
                    holder.setText(R.id.home_item_interest_tag, bean.tagsName)
                    // Each bind builds a new child adapter and replaces the hashMap entry for this
                    // position, so the entry always holds the adapter bound last.
                    holder.getView<RecyclerView>(R.id.home_item_tag_rec).let { recycler ->
                        initChildTag(position, recycler, bean.tags)
                    }
                }
            }

            // With one span in vertical orientation, the categories form a single column.
            findViewById<RecyclerView>(R.id.tag_recycler).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            findViewById<RecyclerView>(R.id.tag_recycler).adapter = adapter
            findViewById<RoundTextView>(R.id.commit_tag_btn).setOnClickListener {
                val params = UserTagParams()
                params.userId = CacheRepository.getUserId()
                params.tagsIds = getIds()
                // The request is not sent when nothing is selected; a toast asks for at least one
                // tag instead.
                if (params.tagsIds.isNullOrEmpty()) {
                    ToastUtil.showShort(this, "至少选择一个标签")
                    return@setOnClickListener
                }
                // The progress dialog stays up until the repository callback runs. That callback
                // then moves on to the main screen.
                dialog.show()
                Repository.userTagRepos(params) {
                    dialog.cancel()
                    intentMainAc()
                }
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.tag_back_img -> {
                // When the screen was opened without a source (tag -1), leaving goes to the main
                // screen; otherwise finish returns to the caller.
                if (tag == -1) {
                    intentMainAc()
                } else {
                    finish()
                }
            }
            R.id.tag_jump_t -> {
                if (tag == -1) {
                    intentMainAc()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Preselection marks only ids that belong to this category. For example, with child ids [3, 5,
     * 8] and selected tagsIds [5, 9], only 5 is marked.
     */
    private fun initChildTag(position: Int, rec: RecyclerView, list: MutableList<TagGson.TagsBean>) {
        rec.layoutManager = GridLayoutManager(this, 4)
        val childAdapter = InterestChildTagAdapter(list)
        hashMap[position] = childAdapter

        selectedTagArray?.forEach { bean ->
            list.indexOfFirst { it.id == bean.tagsId }.let {
                if (it != -1) {
                    childAdapter.setHashSelected(bean.tagsId, true)
                    LogUtil.d("-------po------${bean.tagsId}")
                }
            }
        }

        rec.adapter = childAdapter
    }

    // merges the selected ids of every category
    private fun getIds(): List<Int> {
        // A category whose row was never bound has no adapter; its preselected ids are kept.
        val array = tagArray!!
        for (i in array.indices) {
            // For example, an unbound category with child ids [4, 6] and preselected ids [6, 11]
            // contributes [6].
            val ids = hashMap[i]?.getIds() ?: array[i].tags.map { it.id }.filter { id -> selectedTagArray?.any { it.tagsId == id } == true }
            // For example, idList [2, 5] merged with ids [5, 7] gives [2, 5, 7].
            idList = idList.union(ids).toMutableList()
        }
        LogUtil.d("----ids--$idList------")
        return idList
    }

    private fun intentMainAc() {
        // Finishing after navigating takes this screen off the back stack.
        openActivity("/app/MainActivity")
        finish()
    }

}
