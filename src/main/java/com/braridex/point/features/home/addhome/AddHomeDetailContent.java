/*
 * Wraps two composable calls in one Function2 for recomposition. Kind 0, built by the find-address
 * constructor, redraws one address row. Kind 1, built by the home constructor, redraws the
 * smoking-detection card. The generic fields change meaning with the kind, so invoke casts each
 * one back to the type its constructor stored. The Composer comes from the first argument and the
 * second argument is ignored.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.home.homeoverview.smokingdetection.SmokingDetectionCardKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddHomeDetailContent implements Function2 {
    // Selects which of the merged composable lambdas this instance runs.
    public final int kind;
    public final Object receiver;
    public final Object firstArg;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object secondArg;
    public final Function0 action;
    public final Object thirdArg;

    /**
     * Smoking-card variant: secondArg holds the Function1 and thirdArg holds the second Function0.
     * The final int is not kept.
     */
    public AddHomeDetailContent(Home home, List list, boolean z, boolean z2, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.kind = 1;
        this.receiver = home;
        this.firstArg = list;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.secondArg = function1;
        this.action = function0;
        this.thirdArg = function02;
    }

    /**
     * Address-row variant: firstArg and secondArg hold the two strings and thirdArg holds the
     * modifier. The final int is not kept.
     */
    public AddHomeDetailContent(AddHomeFindAddressScreen addHomeFindAddressScreen, String str, String str2, Modifier.Companion companion, boolean z, boolean z2, Function0 function0, int i) {
        this.kind = 0;
        this.receiver = addHomeFindAddressScreen;
        this.firstArg = str;
        this.secondArg = str2;
        this.thirdArg = companion;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                String str = (String) this.secondArg;
                boolean z2 = this.secondFlag;
                Function0 function0 = this.action;
                ((AddHomeFindAddressScreen) this.receiver).AddressItem((String) this.firstArg, str, (Modifier.Companion) this.thirdArg, this.firstFlag, z2, function0, composer, a2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int a3 = RecomposeScopeImplKt.updateChangedFlags(1);
                Home home = (Home) this.receiver;
                List list = (List) this.firstArg;
                Function0 function02 = this.action;
                Function0 function03 = (Function0) this.thirdArg;
                SmokingDetectionCardKt.SmokingDetectionCard(home, list, this.firstFlag, this.secondFlag, (Function1) this.secondArg, function02, function03, composer2, a3);
                return Unit.INSTANCE;
        }
    }
}
