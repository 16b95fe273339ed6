/*
 * Shared instance that subscribes to UserRepository's user changes when it is constructed.
 */
package com.braridex.point.managers

class LocaleManager {

    companion object {
        val instance = LocaleManager()
    }

    private val userRepository = UserRepository.instance

    init {
        this.userRepository.observeUser().subscribe {
        }
    }
}
