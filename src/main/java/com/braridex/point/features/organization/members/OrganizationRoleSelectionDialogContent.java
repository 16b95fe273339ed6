/*
 * A composable content lambda that re-renders OrganizationRoleSelectionDialog with the captured
 * selectedRole state. It takes the Composer as its first argument and an Integer as its second,
 * and both variant branches make the same call.
 */
package com.braridex.point.features.organization.members;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrganizationRoleSelectionDialogContent implements Function2 {

    public final int variant;
    public final MutableState selectedRole;

    public OrganizationRoleSelectionDialogContent(MutableState selectedRole, int changed, int variant) {
        this.variant = variant;
        this.selectedRole = selectedRole;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                ((Integer) obj2).intValue();
                // The changed mask comes from the constant 1, not from the Integer argument, so
                // each call passes the dialog the same flags. The Composer is cast from the first
                // argument and passed after the state.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                Composer composer = (Composer) obj;
                OrganizationRoleSelectionDialogKt.OrganizationRoleSelectionDialog(selectedRole, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                Composer composer2 = (Composer) obj;
                OrganizationRoleSelectionDialogKt.OrganizationRoleSelectionDialog(selectedRole, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
