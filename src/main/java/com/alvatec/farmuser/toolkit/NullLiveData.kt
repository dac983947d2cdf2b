/*
 * A LiveData whose value is null, set through postValue at construction; create() is the only way
 * to build one.
 */
package com.alvatec.farmuser.toolkit

import androidx.lifecycle.LiveData

class NullLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }


    companion object Factory {
        fun <T> create(): LiveData<T> {
            return NullLiveData()
        }
    }
}
