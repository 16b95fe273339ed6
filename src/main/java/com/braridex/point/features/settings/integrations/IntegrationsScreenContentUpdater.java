/*
 * Restartable bodies for three composables, chosen by classId; the Compose runtime calls them with
 * a Composer and an Integer. Each branch casts the stored parameter and function to the types its
 * target expects, then calls the target with updateChangedFlags(1). With 0 it draws
 * IntegrationDetails for an Integration and a Function0. With 1 it draws IntegrationAddPrompt for
 * a String and a Function0. With any other value it draws IntegrationsSearchField for a state and
 * a Function1.
 */
package com.braridex.point.features.settings.integrations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.integrations.Integration;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntegrationsScreenContentUpdater implements Function2 {
    public final int classId;
    public final Object $$parameter;
    public final Function $content;

    public IntegrationsScreenContentUpdater(Object obj, Function function, int i, int i2) {
        this.classId = i2;
        this.$$parameter = obj;
        this.$content = function;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // A wrong pairing of classId and stored types fails with a ClassCastException when
        // invoked, not when constructed.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                IntegrationDetailsScreenKt.IntegrationDetails((Integration) this.$$parameter, (Function0) this.$content, composer, a);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                IntegrationDetailsScreenKt.IntegrationAddPrompt((String) this.$$parameter, (Function0) this.$content, composer2, a2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int a3 = RecomposeScopeImplKt.updateChangedFlags(1);
                IntegrationsScreenKt.IntegrationsSearchField((ParcelableSnapshotMutableState) this.$$parameter, (Function1) this.$content, composer3, a3);
                return Unit.INSTANCE;
        }
    }
}
