/*
 * Replays an initialsAvatar call with the stored size, content description and clip flag.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileImageFlagLambda implements Function2 {
    /**
     * Float size passed straight to initialsAvatar.
     */
    public final float size;
    public final String contentDescription;
    public final boolean clip;
    public final int changed;
    public ProfileImageFlagLambda(float size, String contentDescription, boolean clip, int unusedFlags, int changed) {
        this.size = size;
        this.contentDescription = contentDescription;
        this.clip = clip;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        float size = this.size;
        String contentDescription = this.contentDescription;
        boolean clip = this.clip;
        // The first flags argument comes from a fixed constant through updateChangedFlags, and the
        // stored changed value goes unadjusted into the last slot, where the other lambdas here
        // put their defaults mask.
        int flags = RecomposeScopeImplKt.updateChangedFlags(7);
        int changed = this.changed;
        ProfileImageKt.initialsAvatar(size, contentDescription, clip, composer, flags, changed);
        return Unit.INSTANCE;
    }
}
