package com.braridex.point.managers.analytics

/** Customer size by number of homes, sent in lower case with every analytics event. */
enum class CustomerSegment {
    NOT_ASSIGNED,
    CORE_HOST,
    SMALL_PM,
    MID_PM,
    LARGE_PM,
    ENTERPRISE,
}
