/*
 * Replays one of four composables from two untyped stored arguments, picked by caseId. invoke
 * casts firstArg and secondArg to the types its branch needs: a Date and a content slot, a
 * DunningFlowState and a configuration manager, an Organization and a User, or a String and a
 * content slot. Callers must pair caseId with matching argument types, or the cast throws
 * ClassCastException when invoke runs.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.braridex.point.datamodels.DunningFlowState;
import com.braridex.point.datamodels.Organization;
import com.braridex.point.datamodels.User;
import com.braridex.point.managers.BackendEnvironmentConfigurationManager;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchComposeLambda implements Function2 {
    public final int caseId;
    /**
     * Typed only as Object; the type it must have depends on caseId.
     */
    public final Object firstArg;
    public final Object secondArg;
    public SwitchComposeLambda(Object firstArg, int changed, int caseId, Object secondArg) {
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int caseId = this.caseId;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (caseId) {
            case 0:
                ComposableLambdaImpl card = (ComposableLambdaImpl) second;
                // Case 0 and the default pass one fixed constant to updateChangedFlags, while
                // cases 1 and 2 pass another.
                int countdownFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                AnimatedCountdownKt.AnimatedCountdown((Date) first, card, composer, countdownFlags);
                return Unit.INSTANCE;
            case 1:
                int bannerFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                DunningFlowBannerKt.DunningFlowBanner((DunningFlowState) first, (BackendEnvironmentConfigurationManager) second, composer, bannerFlags);
                return Unit.INSTANCE;
            case 2:
                int avatarFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenKt.OrganizationAvatars((Organization) first, (User) second, composer, avatarFlags);
                return Unit.INSTANCE;
            // Any caseId above 2 or below 0 lands here and treats firstArg as a String title.
            default:
                ComposableLambdaImpl content = (ComposableLambdaImpl) second;
                int sectionFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                SettingsSectionKt.TitledContent((String) first, content, composer, sectionFlags);
                return Unit.INSTANCE;
        }
    }
}
