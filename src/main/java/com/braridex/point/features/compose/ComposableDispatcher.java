/*
 * Two-argument function that takes a Composer and a boxed changed Integer and re-renders one of
 * five composables chosen by $$composableType, feeding it the stored $first and $second objects.
 * Type 0 shows ExpiringTokensBanner, 1 SearchBox, 2 homeCreationProgressCard, 3 addMemberCard, and
 * any other value calls renderPreset on a PresetsNoiseScreen. The incoming Integer is only
 * null-checked; the flags passed on are derived from stored values or a constant instead.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.NoisePreset;
import com.braridex.point.features.dashboard.HomeCounters;
import com.braridex.point.features.dashboard.ToDosSectionKt;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseScreen;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    // Selects which composable invoke() renders
    public final int $$composableType;
    public final int $$changed;
    public final Object $first;
    public final Object $second;

    /**
     * Fixes type 0; p0 lands in $$changed but is handed to ExpiringTokensBanner as its first
     * argument, not used as a flag mask.
     */
    public ComposableDispatcher(int p0, Date p1, Function0 p2, int changed) {
        $$composableType = 0;
        this.$$changed = p0;
        this.$first = p1;
        this.$second = p2;
    }

    /**
     * Types 1, 3 and the default branch can only be reached through this constructor, since the
     * other two fix 0 and 2.
     */
    public ComposableDispatcher(Object first, int changed, int composableType, Object second) {
        this.$$composableType = composableType;
        this.$first = first;
        this.$second = second;
        this.$$changed = changed;
    }

    public ComposableDispatcher(Function0 p0, HomeCounters p1, int p2) {
        $$composableType = 2;
        this.$second = p0;
        this.$first = p1;
        this.$$changed = p2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int composableType = $$composableType;
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (composableType) {
            case 0: {
                // getClass acts only as a null check on the boxed Integer, throwing
                // NullPointerException for null.
                changedValue.getClass();
                // Flags come from the constant 1 because $$changed holds the banner's int argument
                // in this type.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Date expiringTokensDate = (Date) this.$first;
                Function0 onButtonClick = (Function0) this.$second;
                ExpiringTokensBannerKt.ExpiringTokensBanner(this.$$changed, expiringTokensDate, onButtonClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                changedValue.getClass();
                // OR-ing 1 sets the lowest bit before adjustment: a stored 6 becomes 7, while a
                // stored 7 stays 7.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SearchBoxKt.SearchBox((MutableState) this.$first, (String) this.$second, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                changedValue.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ToDosSectionKt.homeCreationProgressCard((Function0) this.$second, (HomeCounters) this.$first, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                changedValue.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ToDosSectionKt.addMemberCard((String) this.$first, (Function0) this.$second, composer, changed);
                return Unit.INSTANCE;
            }
            // Any type other than 0 to 3 ends here; a $first that is not a PresetsNoiseScreen or a
            // $second that is not a NoisePreset throws ClassCastException.
            default: {
                changedValue.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ((PresetsNoiseScreen) this.$first).renderPreset((NoisePreset) this.$second, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
