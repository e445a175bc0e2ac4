package com.torsarex.common.widget

import androidx.lifecycle.MutableLiveData

/** LiveData whose value anyone holding it may set. */
class PublicMutableLiveData<T> : MutableLiveData<T>()
