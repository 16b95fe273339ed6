/*
 * Repeats one of four composable calls with arguments captured by four constructors, each of which
 * fixes lambdaId: 0 for ButtonsKt.AppBarTextButton, 1 for ButtonsKt.SaveBarButton, 2 for
 * OrganizationRowKt.organizationRow, and 3 for ReferralsScreen.statItem. The value, extra and
 * flags fields change meaning with each constructor, so invoke casts them according to lambdaId.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.braridex.point.datamodels.Organization;
import com.braridex.point.features.settings.referrals.ReferralsScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OrganizationButtonLambda implements Function2 {

    public final Object value;
    public final int lambdaId;
    public final Object extra;
    public final boolean enabled;
    /**
     * Holds the defaults mask for ids 0 and 1, the changed mask for id 2, and a count for id 3.
     * Only branch 2 feeds it to updateChangedFlags, after setting bit 0.
     */
    public final int flags;

    public OrganizationButtonLambda(Function0 onClick, Modifier.Companion modifier, boolean enabled, int changed, int defaults) {
        this.lambdaId = 1;
        this.value = onClick;
        this.extra = modifier;
        this.enabled = enabled;
        this.flags = defaults;
    }

    /**
     * The changed argument is not stored here, so the stat item is invoked with
     * updateChangedFlags(1).
     */
    public OrganizationButtonLambda(ReferralsScreen referralsScreen, int count, String label, boolean enabled, int changed) {
        this.lambdaId = 3;
        this.value = referralsScreen;
        this.flags = count;
        this.extra = label;
        this.enabled = enabled;
    }

    public OrganizationButtonLambda(String text, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.lambdaId = 0;
        this.value = text;
        this.enabled = enabled;
        this.extra = onClick;
        this.flags = defaults;
    }

    public OrganizationButtonLambda(Organization organization, boolean enabled, Function0 onClick, int changed) {
        this.lambdaId = 2;
        this.value = organization;
        this.enabled = enabled;
        this.extra = onClick;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        switch (this.lambdaId) {
            case 0:
                ButtonsKt.AppBarTextButton((String) this.value, this.enabled, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
            case 1:
                ButtonsKt.SaveBarButton((Function0) this.value, (Modifier.Companion) this.extra, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                return Unit.INSTANCE;
            case 2:
                // A stored changed mask of 6 is passed as updateChangedFlags(7). This callee takes
                // no defaults argument.
                OrganizationRowKt.organizationRow((Organization) this.value, this.enabled, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Only the ReferralsScreen constructor sets lambdaId 3, which lands here. The statItem
            // method is called on that captured instance.
            default:
                ((ReferralsScreen) this.value).statItem(this.flags, (String) this.extra, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
