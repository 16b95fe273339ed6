/*
 * Empty marker class; an instance holds no data beyond its type.
 */
package com.braridex.point.features.main.events

class TimezoneChangeEvent
