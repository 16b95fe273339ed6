package com.braridex.point.managers;

import kotlin.jvm.functions.Function0;

/**
 * classId 0 yields the session state; any other value falls through to the router's
 * selected organization id.
 */
public final class OrganizationInvitationsLoader implements Function0 {
    public final int classId;
    public final OrganizationInvitationsRepository repository;

    public OrganizationInvitationsLoader(OrganizationInvitationsRepository organizationInvitationsRepository, int i) {
        this.classId = i;
        this.repository = organizationInvitationsRepository;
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
