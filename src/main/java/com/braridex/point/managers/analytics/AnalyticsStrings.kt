/*
 * Holds two empty internal classes, Screens and Events, inside one class.
 */
package com.braridex.point.managers.analytics

class AnalyticsStrings {
    internal class Screens
    internal class Events
}
