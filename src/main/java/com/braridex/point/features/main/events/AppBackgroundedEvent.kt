/*
 * Empty class whose only information is its type, usable as a marker.
 */
package com.braridex.point.features.main.events

class AppBackgroundedEvent
