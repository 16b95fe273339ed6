/*
 * Compose restart callback that replays one of two badge composables with the captured size: kind
 * 0 draws UnreadBadgeRing and any other kind draws UnreadBadgeDot.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconBadgeContentLambda implements Function2 {
    public final int kind;

    public final float size;

    public IconBadgeContentLambda(int ignored, int kind, float size) {
        this.kind = kind;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) num).getClass();
        switch (kind) {
            case 0: {
                // Both the ring and the dot branch pass updateChangedFlags(7), so the two shapes
                // recompose with the same flag word.
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                IconWithUnreadBadgeKt.UnreadBadgeRing(this.size, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                IconWithUnreadBadgeKt.UnreadBadgeDot(this.size, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
