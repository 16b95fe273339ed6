/*
 * Compose restart callback that stores every argument of IconWithUnreadBadge together with its two
 * flag words, then replays that single call with whichever Composer it is given.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconWithUnreadBadgeContentLambda implements Function2 {
    public final Painter painter;

    public final long tint;

    public final boolean selected;

    public final float size;

    public final boolean showUnread;

    public final int changed;

    public final int changedExtra;

    public IconWithUnreadBadgeContentLambda(Painter painter, long tint, float size, boolean showUnread, boolean selected, int changed, int changedExtra) {
        this.painter = painter;
        this.tint = tint;
        this.size = size;
        this.showUnread = showUnread;
        this.selected = selected;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        Composer composer = (Composer) composerObject;
        ((Integer) num).getClass();
        // Only the first flag word is rebuilt, with its low bit ORed in (a stored 6 becomes 7
        // first); changedExtra is passed through unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean selected = this.selected;
        int changedExtra = this.changedExtra;
        // The arguments go in constructor order: painter, tint, size, showUnread, selected.
        IconWithUnreadBadgeKt.IconWithUnreadBadge(painter, tint, size, showUnread, selected, composer, changedFlags, changedExtra);
        return Unit.INSTANCE;
    }
}
