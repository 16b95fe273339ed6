/*
 * Reads the repository's session manager or router fresh on each invoke and keeps no result, so
 * callers always see the current value.
 */
package com.braridex.point.managers;

import kotlin.jvm.functions.Function0;

/**
 * classId 0 gives the session state; other values give the router's selected organization id.
 */
public final class ProfilesLoader implements Function0 {
    /**
     * Set once in the constructor; 0 selects session state, and every other value selects the
     * organization id.
     */
    public final int classId;
    public final ProfilesRepository repository;

    public ProfilesLoader(ProfilesRepository profilesRepository, int i) {
        this.classId = i;
        this.repository = profilesRepository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return this.repository.userSessionManager.getSessionState();
            default:
                return this.repository.router.getSelectedOrganizationId();
        }
    }
}
