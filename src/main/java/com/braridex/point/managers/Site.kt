package com.braridex.point.managers

/**
 * A Guest Connect site; GuestConnectRepository holds the list of them for the session.
 */
class Site
