/*
 * Declares a single shared Throwable for when no organization is selected.
 */
package com.braridex.point.managers

object NoOrganizationSelectedError : Throwable()
