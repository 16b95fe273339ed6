/*
 * Replays either profileImage or IntegrationIcon from a stored size and image URL. The two
 * constructors take the same types in opposite order, and that order alone fixes caseId: (float,
 * String, int) gives 0 and profileImage, while (String, float, int) gives 1 and IntegrationIcon.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.settings.integrations.IntegrationIconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileImageSwitchLambda implements Function2 {
    /**
     * Set only by the constructors, never passed in, so callers choose the branch by which
     * overload they call.
     */
    public final int caseId;
    public final float size;
    public final String imageUrl;
    public final int changed;
    public ProfileImageSwitchLambda(float size, String imageUrl, int changed) {
        this.caseId = 0;
        this.size = size;
        this.imageUrl = imageUrl;
        this.changed = changed;
    }

    public ProfileImageSwitchLambda(String imageUrl, float size, int changed) {
        this.caseId = 1;
        this.imageUrl = imageUrl;
        this.size = size;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int caseId = this.caseId;
        float size = this.size;
        int changed = this.changed;
        switch (caseId) {
            case 0:
                int profileFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The callee takes the size and the URL, then the composer and flags.
                ProfileImageKt.profileImage(size, this.imageUrl, composer, profileFlags);
                return Unit.INSTANCE;
            default:
                // Same flag rule as case 0: lowest bit set, then updateChangedFlags.
                int integrationFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String imageUrl = this.imageUrl;
                // IntegrationIcon takes the URL first, the opposite of profileImage.
                IntegrationIconKt.IntegrationIcon(imageUrl, size, composer, integrationFlags);
                return Unit.INSTANCE;
        }
    }
}
