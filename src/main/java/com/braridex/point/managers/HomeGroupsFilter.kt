package com.braridex.point.managers

sealed class HomeGroupsFilter {
    class All : HomeGroupsFilter()
    class WhereIAmAdmin : HomeGroupsFilter() {
        companion object {
            val instance = WhereIAmAdmin()
        }
    }

    /**
     * Equality compares the id lists by content and order.
     */
    data class Batch(val homeGroupIds: List<String>) : HomeGroupsFilter()
}
