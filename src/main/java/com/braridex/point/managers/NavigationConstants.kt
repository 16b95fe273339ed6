/*
 * Declares an empty NavigationConstants class with no members.
 */
package com.braridex.point.managers

class NavigationConstants
