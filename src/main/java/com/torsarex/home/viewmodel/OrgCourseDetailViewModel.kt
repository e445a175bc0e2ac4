/*
 * Loads course detail for one goods id: refreshDetail stores the id and re-emits a trigger, and
 * switchMap then asks Repository for the detail of that stored id.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.GoodsDetailGson

class OrgCourseDetailViewModel : ViewModel() {
    private var goodsId = -1
    private val detailViewModel = MutableLiveData<BaseGson<GoodsDetailGson>>()


    val detailLiveData = Transformations.switchMap(detailViewModel) {
        Repository.orgCourseDetailRepos(goodsId)
    }

    fun refreshDetail(goodsId: Int) {
        this.goodsId = goodsId
        // Re-setting the same value, even when it is null, still notifies switchMap and starts a
        // new fetch, so goodsId must be stored before this line.
        detailViewModel.value = detailViewModel.value
    }


}
