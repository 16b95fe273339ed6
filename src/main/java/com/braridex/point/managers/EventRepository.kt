/*
 * Keeps an in-memory, newest-first list of home events in a BehaviorSubject that starts empty.
 * Each session state emission starts a server fetch whose results are merged ahead of the cached
 * list. HomeEvent objects posted on RxBus are put at the front as they arrive. All of this state
 * lives in the companion's single instance.
 */
package com.braridex.point.managers

import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.restservices.ApiManager
import com.braridex.point.rxkotlin.RxBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class EventRepository {

    private val restService = ApiManager.instance.restService
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val eventsSubject: BehaviorSubject<List<HomeEvent>> = BehaviorSubject.createDefault(emptyList())

    init {
        val sessionDisposables = CompositeDisposable()
        sessionDisposables.add(
            UserSessionManager.instance.observeSessionState()
                .subscribe { subscribeEvents() }
        )

        // withLatestFrom drops bus events posted before the session state stream first emits.
        // After that, the state is paired in but never read.
        val busEventsStream = RxBus.listen()
            .withLatestFrom(
                UserSessionManager.instance.observeSessionState(),
                BiFunction { event: Any, state: UserSessionState -> Pair(event, state) }
            )
            .filter { (event, _) -> event is HomeEvent }
        sessionDisposables.add(busEventsStream.subscribe { (event, _) ->
            eventsSubject.onNext(listOf(event as HomeEvent) + eventsSubject.value.orEmpty())
        })
    }

    /**
     * Each access builds a new request; the server list keeps its newest-first order, and distinctBy
     * keeps the first occurrence per id, so fetched events win over cached ones.
     */
    val eventsStream: Observable<List<HomeEvent>>
        get() = restService
            .getEvents(null, null, "desc")
            .map { it.events }
            .subscribeOn(Schedulers.io())
            .withLatestFrom(eventsSubject,
                BiFunction<List<HomeEvent>, List<HomeEvent>, List<HomeEvent>> { newValues, currentValues ->
                    newValues.plus(currentValues).distinctBy { it.eventId }
                })

    fun subscribeEvents() {
        // The empty error handler ignores a failed fetch, so the cached list stays as it was.
        disposables.add(eventsStream.subscribe({ eventsSubject.onNext(it) }, { }))
    }

    companion object {
        val instance = EventRepository()
    }
}
