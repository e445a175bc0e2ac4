package com.torsarex.common.logic

import androidx.lifecycle.liveData

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.CreditScoreGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.AddDailyParams
import com.torsarex.common.logic.params.AttentionParams
import com.torsarex.common.logic.params.BindOrgParams
import com.torsarex.common.logic.params.ItemParams
import com.torsarex.common.logic.params.ResidencyParams
import com.torsarex.common.util.LogUtil

/**
 * Every method returns a LiveData that runs its request when first observed, through fire.
 */
object Repository {

    fun addDailyRepos(params: AddDailyParams) = fire {
        val response = AsyncNetWork.addDailyNetWork(params)
        Result.success(response)
    }

    fun attentionRepos(state:Int,params: AttentionParams) = fire {
        val response = AsyncNetWork.attentionNetWork(state,params)
        Result.success(response)
    }

    fun bindContactRepos(params: BindOrgParams, state: Int) = fire {
        val response = AsyncNetWork.bindContactNetWork(params,state)
        Result.success(response)
    }

    fun cardAttRepos(params: ResidencyParams) = fire {
        val response = AsyncNetWork.cardAttNetWork(params)
        Result.success(response)
    }

    fun collectRepos(state:Int,params: ItemParams) = fire {
        val response = AsyncNetWork.collectNetWork(state,params)
        Result.success(response)
    }

    fun communityListRepos(page: Int, limit: Int) = fire {
        val response: BaseGson = AsyncNetWork.communityListNetWork(page,limit)
        Result.success(response)
    }

    fun creditScoreRepos(page: Int, limit: Int, id: String, type: Int) = fire {
        val response: CreditScoreGson = AsyncNetWork.creditScoreNetWork(page,limit,id,type)
        Result.success(response)
    }

    // Runs the request and emits its outcome; a missing value or an exception becomes a failure.
    fun <T> fire(block:suspend () -> Result<T>)
    = liveData<Result<T>> {
        // Any exception thrown by the request lands in the catch below, so the LiveData always
        // emits exactly one Result and never crashes the observer.
        val result =try {
            val model = block()
            val data = model.getOrNull()
            if (data != null) {
                Result.success(data)
            } else {
                // A success wrapping null is turned into a failure with an empty message, so
                // observers can treat getOrNull() != null as "data present".
                Result.failure<T>(Exception())
            }
        }catch (ex:Exception){
            LogUtil.e("---------Repository fail:${ex.message}------------")
            Result.failure<T>(ex)
        }
        // Only one value is emitted per call; each repository call builds a fresh LiveData, so
        // re-observing does not repeat the request on the same instance.
        emit(result)

    }

    fun homeRepos() = fire {
        val response: BaseGson = AsyncNetWork.homeNetWork()
        Result.success(response)
    }
}
