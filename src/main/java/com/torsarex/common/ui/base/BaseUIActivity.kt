/*
 * Gives every screen the same start-up order and a few shared helpers. onCreate sets the layout
 * from getLayoutId(), injects the ARouter extras, then calls initView() and initData(), so
 * subclasses can find views in both and use injected extras in both. Every click source funnels
 * into onClick, which drops taps that come within one second of the last handled tap before
 * forwarding to onMultiClick. initFragment and showFragment work as a pair over the fragment
 * manager's list, whose order has to match the list given to initFragment.
 */
package com.torsarex.common.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.LoadingDialog
import com.torsarex.common.widget.emptyview.MulReloadListener

/**
 * Base of the app's screens: sets the layout from getLayoutId(), injects the ARouter extras, then
 * runs initView() and initData(). Clicks (setOnClickListener(this) or RxMoreView) arrive debounced
 * in onMultiClick(v); the empty views' retry arrives in mulRefresh().
 */
abstract class BaseUIActivity : AppCompatActivity(), View.OnClickListener, RxMoreView.ActionRxView,
    MulReloadListener {

    /**
     * Gap in milliseconds below which a later tap is ignored. lastClickTime is shared by every
     * view of the screen, so a tap on one button also blocks a different button for this long.
     */
    private val minControlTime = 1000
    private var lastClickTime: Long = 0

    /**
     * Built on first read, so a screen that never shows the dialog never creates one.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /** The screen's loading dialog (Kotlin callers read it as `dialog`). */
    val dialog: LoadingDialog
        @JvmName("loadingDialog") get() = loadingDialog

    fun getDialog(): LoadingDialog = loadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Injection runs before initView() and initData() so fields filled from the intent are
        // already set when they run; setContentView comes first so both can find views.
        ARouter.getInstance().inject(this)
        initView()
        initData()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    override fun onClick(v: View) {
        // Example: a tap handled at 5000 ms; a tap at 5600 is dropped (600 < 1000), and one at
        // 6000 is handled. lastClickTime starts at 0, so the first tap always passes.
        val curClickTime = System.currentTimeMillis()
        //两次点击时间间隔小于 minControlTime 毫秒 ，不会响应方法
        if (curClickTime - lastClickTime >= minControlTime) {
            AnimationUtil.scaleAnimation(v, 0.95f)
            lastClickTime = curClickTime
            onMultiClick(v)
        }
    }

    override fun onMultiClick(v: View) {}

    override fun mulRefresh() {}

    /**
     * inline with a reified T lets T::class.java be used without passing the class; T has to be an
     * Activity declared in the manifest.
     */
    inline fun <reified T> startActivity() {
        startActivity(Intent(this, T::class.java))
    }

    inline fun <reified T> startActivity(bundle: Bundle) {
        val intent = Intent(this, T::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun openActivity(path: String) {
        ARouter.getInstance().build(path).navigation(this)
    }

    /** The build lambda is applied to the Postcard before navigation, so it can add extras or flags. */
    fun openActivity(path: String, build: Postcard.() -> Unit) {
        val postCard = ARouter.getInstance().build(path)
        postCard.build()
        postCard.navigation(this)
    }

    fun hideSoftInput() {
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to close the keyboard against.
        val view = currentFocus ?: window.decorView
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Adds every fragment to the container hidden, and shows the one at position. */
    fun initFragment(@IdRes viewId: Int, fragments: List<Fragment>?, position: Int) {
        // Every fragment the manager already holds is removed first, so a repeated call leaves
        // only the new list and no fragments from an earlier call.
        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            transaction.remove(fragment)
        }
        if (null != fragments) {
            for (j in fragments.indices) {
                transaction.add(viewId, fragments[j])
                // A position outside the list leaves every fragment hidden.
                if (j != position) {
                    transaction.hide(fragments[j])
                }
            }
        }
        // commitNow applies the change at once, so a showFragment call straight after sees the
        // added fragments in their order.
        transaction.commitNow()
    }

    /** Shows the fragment at position (in the order initFragment added them) and hides the rest. */
    fun showFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Indexes the manager's own fragment list, so positions match initFragment's list only
        // while the manager holds just those fragments.
        supportFragmentManager.fragments.forEachIndexed { index, fragment ->
            if (index == position) transaction.show(fragment) else transaction.hide(fragment)
        }
        // commit() is asynchronous, so the show and hide take effect on a later main-thread pass.
        transaction.commit()
    }
}
