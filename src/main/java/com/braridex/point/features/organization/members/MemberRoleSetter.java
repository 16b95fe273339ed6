/*
 * A no-argument callback that writes a fixed MemberRole into a shared Compose MutableState when
 * invoked, so each role option can hand a ready-made click action to its row. The variant only
 * picks a switch branch, and every branch makes the same write and returns Unit.
 */
package com.braridex.point.features.organization.members;

import androidx.compose.runtime.MutableState;

import com.braridex.point.datamodels.MemberRole;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MemberRoleSetter implements Function0 {
    /**
     * Any value works here: 0, 1 and 2 have their own branches, and every other value, negatives
     * included, reaches the default branch, which makes the same write.
     */
    public final int variant;

    public final MemberRole role;

    public final MutableState state;

    public MemberRoleSetter(MemberRole role, MutableState state, int variant) {
        this.variant = variant;
        this.role = role;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(this.role);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(this.role);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(this.role);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.role);
                return Unit.INSTANCE;
        }
    }
}
