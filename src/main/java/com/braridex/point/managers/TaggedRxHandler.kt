/*
 * Lets one class serve as an RxJava Consumer, Function, BiFunction or Predicate. Each instance
 * captures a target and an integer kind, and whichever interface method RxJava calls casts target
 * to the type it expects before delegating to it. Only accept and the one-argument apply read
 * kind. The two-argument apply and test ignore it and always cast to one fixed type.
 */
package com.braridex.point.managers

import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmResultMapper
import com.braridex.point.features.intro.EmptyIntegrationsStateRestart
import com.braridex.point.features.main.events.AppBackgroundedEvent
import com.braridex.point.features.main.events.AppForegroundedEvent
import com.braridex.point.managers.fcm.UserUpdatesAvailableEvent
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class TaggedRxHandler(private val target: Any?, private val kind: Int) : Consumer<Any?>, Function<Any?, Any?>, BiFunction<Any?, Any?, Any?>, Predicate<Any?> {
    override fun apply(obj: Any?, obj2: Any?): Any? {
        // Kind is not consulted here. The delegate's result must be a Pair, or the cast throws
        // ClassCastException.
        return (target as EmptyIntegrationsStateRestart).invoke(obj, obj2) as Pair<*, *>
    }

    override fun accept(value: Any?) {
        // Kinds 2, 8, 9 and 11 to 13 have no case here, so accept with any of them lands in the
        // else branch and needs a MultiCaseFunction1 target.
        when (kind) {
            0 -> (target as ScheduledAlarmResultMapper).invoke(value)
            1 -> (target as androidx.lifecycle.a_2).invoke(value)
            3 -> (target as androidx.lifecycle.a_2).invoke(value)
            4, 5, 6 -> (target as RemoteLogUploadCallback).invoke(value)
            7 -> (target as androidx.lifecycle.a_2).invoke(value)
            10 -> (target as ScheduledAlarmResultMapper).invoke(value)
            // Only a UserUpdatesAvailableEvent triggers a refresh. Any other value is ignored.
            14 -> if (value is UserUpdatesAvailableEvent) {
                (target as UserRepository).refresh()
            }
            15 -> (target as MultiCaseFunction1).invoke(value)
            // This repeats the RxBus listener in UserSessionManager's init. It flips only between
            // VALID_BACKGROUND and VALID_FOREGROUND, so UNKNOWN and INVALID stay as they are.
            16 -> {
                val userSessionManager = target as UserSessionManager
                if (value is AppForegroundedEvent) {
                    if (userSessionManager.getSessionState() == UserSessionState.VALID_BACKGROUND) {
                        userSessionManager.setSessionState(UserSessionState.VALID_FOREGROUND)
                    }
                } else {
                    if (value is AppBackgroundedEvent && userSessionManager.getSessionState() == UserSessionState.VALID_FOREGROUND) {
                        userSessionManager.setSessionState(UserSessionState.VALID_BACKGROUND)
                    }
                }
            }
            else -> (target as MultiCaseFunction1).invoke(value)
        }
    }

    /**
     * Kinds 2 and 9 run the mapper only for its side effect and return Unit, discarding its
     * result. Kind 8 requires the result to be a List. Every other kind returns the result as it
     * is.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            2 -> {
                (target as ScheduledAlarmResultMapper).invoke(value)
                return Unit
            }
            8 -> return (target as ScheduledAlarmResultMapper).invoke(value) as List<*>
            9 -> {
                (target as ScheduledAlarmResultMapper).invoke(value)
                return Unit
            }
            else -> return (target as ScheduledAlarmResultMapper).invoke(value)
        }
    }

    override fun test(value: Any?): Boolean {
        // The cast is to non-null Boolean, so a null or non-Boolean result throws here.
        return (target as ScheduledAlarmResultMapper).invoke(value) as Boolean
    }

}
