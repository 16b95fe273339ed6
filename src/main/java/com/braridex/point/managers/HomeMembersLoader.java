package com.braridex.point.managers;

import kotlin.jvm.functions.Function0;

/**
 * classId 0 yields the session state; any other value falls through to the router's
 * selected organization id.
 */
public final class HomeMembersLoader implements Function0 {
    public final int classId;
    public final HomeMembersRepository repository;

    public HomeMembersLoader(HomeMembersRepository homeMembersRepository, int i) {
        this.classId = i;
        this.repository = homeMembersRepository;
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
