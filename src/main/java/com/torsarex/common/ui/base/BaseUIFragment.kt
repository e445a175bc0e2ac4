/*
 * Fragment base that inflates getLayoutId() and then calls initView() and initData() from
 * onViewCreated, so both run on each view creation with the views already in place.
 */
package com.torsarex.common.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torsarex.common.widget.emptyview.MulReloadListener

/**
 * BaseFragment that inflates getLayoutId(), then runs initView() and initData() once the view
 * exists; the empty views' retry arrives in mulRefresh().
 */
abstract class BaseUIFragment : BaseFragment(), MulReloadListener {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun mulRefresh() {}
}
