/*
 * Reads the repository's session manager or its router each time invoke runs, never caching, with
 * the int fixed at construction deciding which field is used.
 */
package com.braridex.point.managers;

import kotlin.jvm.functions.Function0;

/**
 * classId 0 returns session state; any other value returns the router's selected
 * organization id.
 */
public final class OrganizationMembersLoader implements Function0 {
    /**
     * Only 0 is special; every other value, negative included, takes the default branch.
     */
    public final int classId;
    public final OrganizationMembersRepository repository;

    public OrganizationMembersLoader(OrganizationMembersRepository organizationMembersRepository, int i) {
        this.classId = i;
        this.repository = organizationMembersRepository;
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
