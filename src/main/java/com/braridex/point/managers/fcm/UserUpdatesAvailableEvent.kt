/*
 * Declares an empty class that carries no fields or behaviour.
 */
package com.braridex.point.managers.fcm

class UserUpdatesAvailableEvent
