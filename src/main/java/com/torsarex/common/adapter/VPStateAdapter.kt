/*
 * Serves pages straight from the list in order; FragmentStatePagerAdapter may destroy off-screen
 * pages and save their state, and getItem then hands back the same Fragment instance from the
 * list.
 */
package com.torsarex.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter over a fixed list of fragments; only the current page is resumed, so a page's
 * resume/pause tells its visibility.
 */
class VPStateAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
