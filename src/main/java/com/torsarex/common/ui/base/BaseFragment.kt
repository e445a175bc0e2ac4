/*
 * Base for the app's fragments: it debounces clicks, reports visibility to subclasses, offers
 * typed and ARouter-based activity launching, and switches between child fragments. Visibility
 * comes from onResume and onPause until the first onHiddenChanged call, after which only hide and
 * show events report it. Subclasses supply the layout id and override onMultiClick,
 * onVisibleChange, initView and initData as needed.
 */
package com.torsarex.common.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.util.AnimationUtil

abstract class BaseFragment : Fragment(), View.OnClickListener {

    /**
     * Stays true until onHiddenChanged first runs, and is never set back.
     */
    private var isViewPager = true
    /**
     * Minimum gap in milliseconds between two handled clicks.
     */
    private val minControlTime = 1000
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val curClickTime = System.currentTimeMillis()
        //两次点击时间间隔小于 minControlTime 毫秒 ，不会响应方法
        if (curClickTime - lastClickTime >= minControlTime) {
            AnimationUtil.scaleAnimation(view, 0.95f)
            // Only handled clicks update the timestamp, so ignored clicks do not extend the wait.
            lastClickTime = curClickTime
            onMultiClick(view)
        }
    }

    /**
     * Receives clicks that passed the debounce; empty by default.
     */
    open fun onMultiClick(v: View) {

    }

    override fun onResume() {
        super.onResume()
        if (isViewPager) {
            onVisibleChange(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isViewPager) {
            onVisibleChange(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //隐藏单独调用
        isViewPager = false
        onVisibleChange(!hidden)
    }

    /**
     * 是否可见
     */
    open fun onVisibleChange(isVisible: Boolean) {

    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    open fun initData() {}

    open fun initView() {}

    inline fun <reified T> startActivity() {
        val intent = Intent(context, T::class.java)
        startActivity(intent)
    }

    inline fun <reified T> startActivity(bundle: Bundle) {
        val intent = Intent(context, T::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    inline fun <reified T> startActivityResult(resultCode: Int) {
        val intent = Intent(context, T::class.java)
        startActivityForResult(intent, resultCode)
    }

    inline fun <reified T> startActivityResult(bundle: Bundle, resultCode: Int) {
        val intent = Intent(context, T::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, resultCode)
    }

    protected fun openActivity(path: String, build: Postcard.() -> Unit) {
        val postCard = ARouter.getInstance().build(path)
        // Applies the caller's settings, such as extras, to the postcard before navigating.
        postCard.build()
        postCard.navigation()
    }

    protected fun openActivity(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    protected fun openActivity(path: String, intentCode: Int) {
        val postCard = ARouter.getInstance().build(path)

        // Resolves the route so destination and extras are filled in, letting the fragment launch
        // the activity itself and receive the result.
        LogisticsCenter.completion(postCard)
        val clazz = postCard.destination
        val intent = Intent(context, clazz)
        intent.putExtras(postCard.extras)
        startActivityForResult(intent, intentCode)
    }

    protected fun initFragment(@IdRes viewId: Int, fragments: List<Fragment>?, position: Int) {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Each remove goes into the same transaction, which is committed once together with
        // the adds below.
        for (fragment in fragmentManager.fragments) {
            transaction.remove(fragment)
        }
        if (null != fragments) {
            for (j in fragments.indices) {
                // Every fragment is added hidden and only the one at position is then shown, so an
                // out-of-range position leaves all hidden; a null list just clears the old
                // children.
                transaction.add(viewId, fragments[j]).hide(fragments[j])
                if (j == position) {
                    transaction.show(fragments[j])
                }
            }
        }
        transaction.commit()
    }

    protected fun showFragment(position: Int) {
        val fragmentList = childFragmentManager.fragments
        var index = 0
        // Position is matched against the order of childFragmentManager.fragments, with a separate
        // commit for each fragment.
        for (fragment in fragmentList) {
            if (position == index) {
                childFragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit()
            } else {
                childFragmentManager
                    .beginTransaction()
                    .hide(fragment)
                    .commit()
            }
            index++
        }
    }
}
