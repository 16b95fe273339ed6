/*
 * Holds two unrelated click actions that share three untyped fields, whose meaning depends on
 * classId. With 0 the fields are a coroutine scope, a ConnectedIntegrationState and a Router;
 * these are passed to BuildersKt.c along with a new
 * IntegrationsScreenKt$ConnectedIntegrationRow$1$2$2$2$1$1 object. With any other value they are a
 * nullable selection state, an IntegrationType and a boolean state. Tapping then toggles the
 * selection and sets the boolean to false.
 */
package com.braridex.point.features.settings.integrations;

import androidx.compose.runtime.MutableState;

import com.braridex.point.datamodels.integrations.IntegrationType;
import com.braridex.point.managers.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class IntegrationTypeSelectionAction implements Function0 {
    public final int classId;
    public final Object $type;
    public final Object $selectionState$delegate;
    public final Object $containerColor$delegate;

    public IntegrationTypeSelectionAction(int i, Object obj, Object obj2, Object obj3) {
        this.classId = i;
        this.$type = obj;
        this.$selectionState$delegate = obj2;
        this.$containerColor$delegate = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                BuildersKt.c((ContextScope) this.$type, null, null, new IntegrationsScreenKt$ConnectedIntegrationRow$1$2$2$2$1$1((ConnectedIntegrationState) this.$selectionState$delegate, (Router) this.$containerColor$delegate, null), 3);
                return Unit.INSTANCE;
            default:
                MutableState mutableState = (MutableState) this.$type;
                // Tapping the type that is already selected clears the selection to null, and
                // tapping any other type selects it. Two taps on the same type therefore return to
                // no selection. The boolean state is set to false in both cases.
                if (mutableState.getValue() == ((IntegrationType)this.$selectionState$delegate)) {
                    mutableState.setValue(null);
                } else {
                    mutableState.setValue(((IntegrationType)this.$selectionState$delegate));
                }
                ((MutableState) this.$containerColor$delegate).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
