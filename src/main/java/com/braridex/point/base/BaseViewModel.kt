/*
 * Base for view models that push screen state through Rx subjects: subject replays its latest Pair
 * to a new observer, such as a recreated screen, while events reaches only current subscribers.
 */
package com.braridex.point.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * View model of the view-based screens: [publish] sends `Pair(loading, state)` on [subject],
 * which the screen observes to show its loading view; [events] carries the flow's events.
 */
open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val subject: BehaviorSubject<Any> = BehaviorSubject.create()
    val events: PublishSubject<Any> = PublishSubject.create()

    fun publish(state: Any? = null, loading: Boolean) {
        subject.onNext(Pair(loading, state))
    }

    override fun onCleared() {
        // clear() disposes the subscriptions but keeps the container usable, unlike dispose().
        disposables.clear()
        super.onCleared()
    }
}
