/*
 * Five plain constants with no fields or methods; their declaration order is the only ordering
 * they carry.
 */
package com.braridex.point.features.main

/**
 * The tabs of the organization's bottom bar, in the order they are shown; Router keeps one
 * navigation stack per tab.
 */
enum class BottomNavigationTab {
    DASHBOARD,
    HOMES,
    REPORTS,
    TASKS,
    SETTINGS,
}
