/*
 * A no-argument callback that builds an
 * OrganizationRoleSelectionDialogKt$OrganizationRoleSelectionDialog$2$2$1$1$1 block from the
 * dialog model and four MutableStates. It then hands that block to BuildersKt.c together with the
 * captured scope and returns Unit straight away. The states are passed in constructor order, so
 * firstState to fourthState must line up with the order that block takes them.
 */
package com.braridex.point.features.organization.members;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OrganizationRoleSelectionDialogLaunch implements Function0 {
    public final ContextScope scope;

    public final OrganizationRoleSelectionDialogModel model;

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final MutableState fourthState;

    public OrganizationRoleSelectionDialogLaunch(ContextScope contextScope, OrganizationRoleSelectionDialogModel organizationRoleSelectionDialogModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.scope = contextScope;
        this.model = organizationRoleSelectionDialogModel;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
    }

    @Override
    public final Object invoke() {
        // A fresh block is created on every invoke, so repeated calls each hand BuildersKt.c a
        // separate instance; the trailing null is the block's last constructor argument.
        OrganizationRoleSelectionDialogKt$OrganizationRoleSelectionDialog$2$2$1$1$1 organizationRoleSelectionDialogKt$OrganizationRoleSelectionDialog$2$2$1$1$1 = new OrganizationRoleSelectionDialogKt$OrganizationRoleSelectionDialog$2$2$1$1$1(this.model, this.firstState, this.secondState, this.thirdState, this.fourthState, null);
        BuildersKt.c(this.scope, null, null, organizationRoleSelectionDialogKt$OrganizationRoleSelectionDialog$2$2$1$1$1, 3);
        return Unit.INSTANCE;
    }
}
