/*
 * Lists shielded user entries in a RecyclerView. initData attaches an adapter over an empty list,
 * observes the view model's result LiveData, then shows the loading dialog and calls refresh. Each
 * result closes the dialog and appends any non-empty list. Tapping a row's delete view only shows
 * a toast.
 */
package com.torsarex.student.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.UserShieldGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.student.R
import com.torsarex.student.adapter.ShieldedAdapter
import com.torsarex.student.viewmodel.UserShieldViewModel
import kotlinx.android.synthetic.main.student_activity_shielded.*

class ShieldedUserActivity : BaseUIActivity() {
    // Lazy, so the ViewModelProvider lookup runs on first use, after the activity exists; the view
    // model is scoped to this activity.
    private val viewModel: UserShieldViewModel by lazy {
        ViewModelProvider(this).get(UserShieldViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.student_activity_shielded
    }

    override fun initView() {
        super.initView()
        shielded_recycler.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        super.initData()
        val list = ArrayList<UserShieldGson.ListBean>()
        val adapter = ShieldedAdapter(list)
        shielded_recycler.adapter = adapter
        // The observer is registered before refresh() so the first result is delivered; a failed
        // or empty result only dismisses the dialog.
        viewModel.userLiveData.observe(this, Observer {
            dialog.cancel()
            val model = it.getOrNull()
            if (model != null && !model.list.isNullOrEmpty())
                // addData appends, so each further emission adds rows after the existing ones
                // rather than replacing them.
                adapter.addData(model.list)
        })
        dialog.show()
        viewModel.refresh()

        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.item_shield_delete) {
                    ToastUtil.showShort(this@ShieldedUserActivity, "等接口")
                }
            }

        })

    }

}
