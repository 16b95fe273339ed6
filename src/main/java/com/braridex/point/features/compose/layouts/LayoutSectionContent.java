/*
 * Dispatches to one of four unrelated composables according to variant, reusing three untyped
 * slots for their arguments. Variant 0 draws ImageHeaderSheetLayout, 1 calls verifyEmailCard, 2
 * calls WaterLeakDetectionCard, and any other value calls OrganizationSettingsItem. Each branch
 * casts first, second and third to the types its target expects, so whoever constructs this must
 * supply objects that match the chosen variant.
 */
package com.braridex.point.features.compose.layouts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.painter.Painter;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.dashboard.ToDosSectionKt;
import com.braridex.point.features.home.homeoverview.waterleak.WaterLeakDetectionCardKt;
import com.braridex.point.features.organization.OrganizationSettingsScreenKt;
import com.braridex.point.managers.UserRepository;
import com.braridex.point.managers.UserSessionManager;
import com.braridex.point.managers.state.Devices;
import com.braridex.point.restservices.MinutApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LayoutSectionContent implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public LayoutSectionContent(Object obj, Object obj2, Object obj3, int i, int i2) {
        // variant is taken from the final constructor argument, and it decides every cast made
        // later in invoke.
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                // This branch alone starts from the fixed word 433 rather than 1, and that word
                // goes to updateChangedFlags without further change.
                int a = RecomposeScopeImplKt.updateChangedFlags(433);
                // second and third must both be ComposableLambdaImpl instances; otherwise the cast
                // throws ClassCastException when the sheet is recomposed.
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.second;
                ComposableLambdaImpl composableLambdaImpl2 = (ComposableLambdaImpl) this.third;
                ImageHeaderSheetLayoutKt.ImageHeaderSheetLayout((Painter) this.first, composableLambdaImpl, composableLambdaImpl2, composer, a);
                return Unit.INSTANCE;
            case 1:
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ToDosSectionKt.verifyEmailCard((UserRepository) this.first, (UserSessionManager) this.second, (MinutApiService) this.third, composer, a2);
                return Unit.INSTANCE;
            case 2:
                int a3 = RecomposeScopeImplKt.updateChangedFlags(1);
                WaterLeakDetectionCardKt.WaterLeakDetectionCard((Home) this.first, (Function0) this.second, (Devices) this.third, composer, a3);
                return Unit.INSTANCE;
            // Any variant above 2 lands here, so first must be a String, second a
            // ParcelableSnapshotMutableState and third a Function2.
            default:
                int a4 = RecomposeScopeImplKt.updateChangedFlags(1);
                OrganizationSettingsScreenKt.OrganizationSettingsItem((String) this.first, (ParcelableSnapshotMutableState) this.second, (Function2) this.third, composer, a4);
                return Unit.INSTANCE;
        }
    }
}
