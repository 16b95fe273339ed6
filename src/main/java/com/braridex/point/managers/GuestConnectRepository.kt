/*
 * Holds a list of sites in a relay that starts empty and resets to empty whenever the session
 * state becomes UNKNOWN. The subscription is made once in init on the shared instance.
 */
package com.braridex.point.managers

import com.jakewharton.rxrelay2.BehaviorRelay
import com.braridex.point.restservices.ApiManager
import io.reactivex.disposables.CompositeDisposable

class GuestConnectRepository {

    companion object {
        val instance = GuestConnectRepository()
    }

    private val restService = ApiManager.instance.restService
    private val userSessionManager = UserSessionManager.instance

    /**
     * BehaviorRelay replays its latest list to each new subscriber.
     */
    private val relay = BehaviorRelay.createDefault<List<Site>>(emptyList())

    init {
        val disposable = CompositeDisposable()

        disposable.add(
            userSessionManager.observeSessionState()
                .subscribe { state ->
                    when (state) {
                        // Other session states leave the list as it is.
                        UserSessionState.UNKNOWN -> relay.accept(emptyList())
                        else -> {}
                    }
                }
        )
    }
}
