/*
 * Re-invokes IntegrationsText with the four nullable Integers and the TextStyle captured at
 * construction. It passes the Composer it receives, plus updateChangedFlags applied to the stored
 * $$changed with its lowest bit set. All five classId branches (0 to 3 and the default) make the
 * same call, so every classId gives the same result.
 */
package com.braridex.point.features.settings.integrations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntegrationsTextRecomposer implements Function2 {
    public final int classId;
    /**
     * These values are passed on unchanged and in the same order, so they may be null; nothing
     * here checks them.
     */
    public final Integer $firstPrimitive;
    public final Integer $lastPrimitive;
    public final Integer $updatePrimitive;
    public final Integer $secondaryBrandIntegrationsPrimitive;
    public final TextStyle $secondStyle;
    /**
     * These flags are recorded when the instance is created and are never changed by invoke, so
     * every recomposition starts from the same base value.
     */
    public final int $$changed;

    public IntegrationsTextRecomposer(Integer num, Integer num2, Integer num3, Integer num4, TextStyle textStyle, int i, int i2) {
        this.classId = i2;
        this.$firstPrimitive = num;
        this.$lastPrimitive = num2;
        this.$updatePrimitive = num3;
        this.$secondaryBrandIntegrationsPrimitive = num4;
        this.$secondStyle = textStyle;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // OR-ing with 1 sets bit zero and leaves the other bits alone. A stored 4 becomes
                // 5, and a stored 5 stays 5, before updateChangedFlags sees the value.
                int a = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                IntegrationsScreenKt.IntegrationsText(this.$firstPrimitive, this.$lastPrimitive, this.$updatePrimitive, this.$secondaryBrandIntegrationsPrimitive, this.$secondStyle, composer, a);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                IntegrationsScreenKt.IntegrationsText(this.$firstPrimitive, this.$lastPrimitive, this.$updatePrimitive, this.$secondaryBrandIntegrationsPrimitive, this.$secondStyle, composer2, a2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int a3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                IntegrationsScreenKt.IntegrationsText(this.$firstPrimitive, this.$lastPrimitive, this.$updatePrimitive, this.$secondaryBrandIntegrationsPrimitive, this.$secondStyle, composer3, a3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int a4 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                IntegrationsScreenKt.IntegrationsText(this.$firstPrimitive, this.$lastPrimitive, this.$updatePrimitive, this.$secondaryBrandIntegrationsPrimitive, this.$secondStyle, composer4, a4);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                int a5 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                IntegrationsScreenKt.IntegrationsText(this.$firstPrimitive, this.$lastPrimitive, this.$updatePrimitive, this.$secondaryBrandIntegrationsPrimitive, this.$secondStyle, composer5, a5);
                return Unit.INSTANCE;
        }
    }
}
