/*
 * Supplies on demand either the repository's loaded value or its session manager's session state.
 * Selector 2 returns the session state, while 0, 1 and every other value call load again on each
 * invoke.
 */
package com.braridex.point.managers;

import kotlin.jvm.functions.Function0;

public final class UserRepositoryLoader implements Function0 {
    public final int classId;
    public final UserRepository repository;

    public UserRepositoryLoader(UserRepository userRepository, int i) {
        this.classId = i;
        this.repository = userRepository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserRepository userRepository = this.repository;
        // Cases 0, 1 and default give the same result; only 2 differs.
        switch (this.classId) {
            case 0:
                UserRepository companion = UserRepository.Companion;
                return userRepository.load();
            case 1:
                return userRepository.load();
            case 2:
                return userRepository.userSessionManager.getSessionState();
            default:
                return userRepository.load();
        }
    }
}
