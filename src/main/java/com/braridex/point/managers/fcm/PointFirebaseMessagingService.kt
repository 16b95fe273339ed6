/*
 * Turns Firebase Cloud Messaging callbacks into app events. For each data key of an incoming
 * message, it parses the value as JSON into a RemoteMessageData. For the five recognised keys it
 * then publishes a matching event on both RxBus and EventBus, so subscribers of either bus see it.
 * Keys outside those five are parsed but otherwise ignored. New registration tokens go to the
 * PushNotificationManager singleton, which decides whether to upload them.
 */
package com.braridex.point.managers.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.braridex.point.rxkotlin.EventBus
import com.braridex.point.rxkotlin.RxBus

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

class PointFirebaseMessagingService : FirebaseMessagingService() {

    val rxBus = RxBus
    /**
     * Built lazily on first use; the pattern expects millisecond timestamps ending in a numeric
     * zone offset such as +0000.
     */
    val gson: Gson by lazy {
        GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
    }

    val pushNotificationManager = PushNotificationManager.instance

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("PointFirebaseMessagingService on message received")

        // Publish an update event for each known data key of the message.
        GlobalScope.launch {
            message.data.keys.forEach { key ->
                Timber.e("Got FCM message with $key")
                // Malformed JSON throws, and the exception is replaced by an empty
                // RemoteMessageData, so the remaining keys of the same message are still
                // processed.
                val data: RemoteMessageData = try {
                    gson.fromJson(message.data[key], RemoteMessageData::class.java)
                } catch (e: Exception) {
                    RemoteMessageData()
                }

                // Each branch builds a separate event instance for each bus. userUpdated carries
                // no payload, so the data parsed for it is discarded.
                when (key) {
                    "groupMessage" -> {
                        rxBus.send(ChatUpdatesAvailableEvent(data))
                        EventBus.post(ChatUpdatesAvailableEvent(data))
                    }
                    "homeUpdated" -> {
                        rxBus.send(HomeUpdatesAvailableEvent(data))
                        EventBus.post(HomeUpdatesAvailableEvent(data))
                    }
                    "eventsUpdated" -> {
                        rxBus.send(EventsUpdatesAvailableEvent(data))
                        EventBus.post(EventsUpdatesAvailableEvent(data))
                    }
                    "deviceUpdated" -> {
                        rxBus.send(DeviceUpdatesAvailableEvent(data))
                        EventBus.post(DeviceUpdatesAvailableEvent(data))
                    }
                    "userUpdated" -> {
                        rxBus.send(UserUpdatesAvailableEvent())
                        EventBus.post(UserUpdatesAvailableEvent())
                    }
                }
            }
        }
    }

    /**
     * Firebase calls this when the registration token changes. Whether the token is actually
     * posted depends on the session state checked in PushNotificationManager.onTokenUpdated.
     */
    override fun onNewToken(token: String) {
        Timber.e("On new fcm token")
        // pass the new token to the server.
        pushNotificationManager.onTokenUpdated(token)
    }
}
