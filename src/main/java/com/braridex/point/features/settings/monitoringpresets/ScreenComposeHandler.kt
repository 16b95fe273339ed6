/*
 * A two-argument callback that either recomposes one of fifteen screen types or merges fetched
 * home events into a repository stream. Arities 0 to 14 each cast the target to one screen type
 * and call its compose with the Composer from the first argument; in those branches the second
 * argument is ignored. The event-repository constructor fixes arity 15, which falls to the else
 * branch. In that branch the first argument is the cached response and the second is the freshly
 * fetched list. The merged list is published to the repository's eventsSubject, and the cached
 * events are returned.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.datamodels.HomeEventsResponse
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.settings.profiles.fireandco.FireAndCOSettingsScreen
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringCallAssistScreen
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringFlashAndSoundScreen
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringGuestAutocallScreen
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringGuestSmsScreen
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringSettingsScreen
import com.braridex.point.features.settings.profiles.profile.PresetsNoiseCreateScreen
import com.braridex.point.features.settings.profiles.security.SecurityAlarmSettingsScreen
import com.braridex.point.features.settings.referrals.ReferralsHistory
import com.braridex.point.features.settings.referrals.ReferralsHowItWorks
import com.braridex.point.features.settings.referrals.ReferralsScreen
import com.braridex.point.features.settings.referrals.RewardsHistory
import com.braridex.point.features.settings.referrals.TooltipView
import com.braridex.point.managers.EventRepository

/**
 * The arity selects a branch in invoke, and the target must be the type that branch casts it to.
 */
class ScreenComposeHandler private constructor(
    val arity: Int,
    val target: Any?
) : (Any?, Any?) -> Any? {

    // The middle argument is not used.
    constructor(destination: Destination, changed: Int, arity: Int) : this(arity, destination)

    /**
     * 15 matches no screen branch, so a handler built this way always takes the event-merge path.
     */
    constructor(eventRepository: EventRepository) : this(15, eventRepository)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                // Every screen branch passes the result of updateChangedFlags(1) together with the
                // Composer and returns Unit.
                target.let { it as PresetsNoiseSelectionScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            1 -> {
                target.let { it as PresetsScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            2 -> {
                target.let { it as FireAndCOSettingsScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            3 -> {
                target.let { it as NoiseMonitoringCallAssistScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            4 -> {
                target.let { it as NoiseMonitoringFlashAndSoundScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            5 -> {
                target.let { it as NoiseMonitoringGuestAutocallScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            6 -> {
                target.let { it as NoiseMonitoringGuestSmsScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            7 -> {
                target.let { it as NoiseMonitoringSettingsScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            8 -> {
                target.let { it as PresetsNoiseCreateScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            9 -> {
                target.let { it as SecurityAlarmSettingsScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            10 -> {
                target.let { it as ReferralsHistory }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            11 -> {
                target.let { it as ReferralsHowItWorks }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            12 -> {
                target.let { it as ReferralsScreen }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            13 -> {
                target.let { it as RewardsHistory }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            14 -> {
                target.let { it as TooltipView }.compose(updateChangedFlags(1), p1 as Composer)
                return Unit
            }
            else -> {
                val response = p1 as HomeEventsResponse
                // This cast is unchecked, so a wrong element type only fails when an element is
                // read as a HomeEvent.
                val events = p2 as List<HomeEvent>

                // A set of cached ids gives constant-time membership checks for the merge below.
                val cachedSet = response.events.map { it.eventId }.toSet()

                // Only the first fetched event decides which merge path is taken.
                val newEvent = events.firstOrNull()
                val allEvents = target as EventRepository
                if (newEvent != null) {
                    // With cache [A,B,C] and fetched [B,D], the first fetched id is cached, so the
                    // result is [A] plus [B,D], giving [A,B,D]. With cache [A,B] and fetched
                    // [X,Y,A,Z], it is not cached, so the result is [X,Y] plus [A,B], giving
                    // [X,Y,A,B], and Z is dropped.
                    val containsNewEvent: Boolean = cachedSet.contains(newEvent.eventId)

                    // Merge: fetched events up to the first cached one, followed by the cached list.
                    if (containsNewEvent) {
                        // The cached events ahead of the first fetched event are kept, and the
                        // whole fetched list follows them.
                        allEvents.eventsSubject.onNext(
                            response.events.takeWhile { it.eventId != newEvent.eventId }.plus(
                                events
                            )
                        )
                    } else {
                        // If the first fetched event is unknown to the cache, fetched events up to
                        // the first cached one are placed ahead of the cached list.
                        allEvents.eventsSubject.onNext(
                            events.takeWhile { !cachedSet.contains(it.eventId) }.plus(response.events)
                        )
                    }
                } else {
                    // An empty fetch republishes the cached list unchanged.
                    allEvents.eventsSubject.onNext(response.events)
                }

                // The cached events are returned, not the merged list, so the merge only reaches
                // subscribers of eventsSubject.
                return response.events
            }
        }
    }
}
