/*
 * Filter cases for home members; All is the only one.
 */
package com.braridex.point.managers

sealed class HomeMembersFilter {

    object All : HomeMembersFilter()

}
