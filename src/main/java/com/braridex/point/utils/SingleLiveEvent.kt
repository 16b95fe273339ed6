/*
 * A MutableLiveData that wraps each registered observer in SingleLiveEventObserver before handing
 * it to the base class. When observe is called while c is above zero, it logs through Timber under
 * TAG.
 */
package com.braridex.point.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber

/**
 * A [MutableLiveData] that is expected to have only one active observer
 */
class SingleLiveEvent<T>() : MutableLiveData<T>() {

    private companion object {
        private const val TAG = "SingleLiveEvent"
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (c > 0) {
            Timber.f(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, SingleLiveEventObserver(this, observer))
    }

    @MainThread
    override fun j(value: T?) {
        throw NullPointerException()
    }
}
