/*
 * Packs the arguments of one of five different composable calls into three shared Object slots
 * plus a boolean, and replays that call when invoked with a Composer. The constructor used fixes
 * caseIndex. invoke switches on caseIndex and casts the slots back to the types needed by
 * TextValueRow, InstallIntroScreen, GracePeriodCountdownDetail, EditAddressScreen or
 * IntegrationCardWithPlanUpgrade. Every branch builds its changed word the same way, from the
 * constant 1 passed through updateChangedFlags, and returns Unit.
 */
package com.braridex.point.features.compose;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.google.android.gms.maps.model.LatLng;
import com.braridex.point.datamodels.home.Alarm;
import com.braridex.point.datamodels.integrations.Integration;
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallIntroFragment;
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallIntroFragmentKt;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType;
import com.braridex.point.features.home.homeoverview.alarm.SecurityAlarmCardDetailKt;
import com.braridex.point.features.home.homesettings.HomeSettingsEditAddressScreenKt;
import com.braridex.point.features.settings.integrations.IntegrationDetailsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableActionLambda implements Function2 {
    /**
     * Depending on caseIndex, this holds a Context, a row title, an address text, an Alarm or the
     * integration card text.
     */
    public final Object contextOrName;
    /**
     * Depending on caseIndex, this holds the ConfigurationType, the row value, a LatLng, the alarm
     * change callback or an Integration.
     */
    public final Object payload;
    /**
     * Holds the fragment, a click callback or the Modifier.Companion. In case 2 the click callback
     * is stored here while the one-argument change callback sits in payload.
     */
    public final Object callback;

    public final boolean enabled;
    /**
     * Each constructor fixes this value: 0 for the title/value row, 1 for the install intro, 2 for
     * the alarm grace-period detail, 3 for the address editor and 4 for the integration card.
     */
    public final int caseIndex;

    public ComposableActionLambda(Context context,
                                  ConfigurationType configurationType,
                                  InstallIntroFragment fragment,
                                  boolean enabled,
                                  int caseIdx) {
        // The Context goes into the name slot and the fragment into the callback slot, matching
        // the casts in invoke's case 1.
        caseIndex = 1;
        contextOrName = context;
        payload = configurationType;
        callback = fragment;
        this.enabled = enabled;
    }

    public ComposableActionLambda(String title,
                                  String value,
                                  boolean enabled,
                                  Function0 onClick,
                                  int caseIdx) {
        caseIndex = 0;
        contextOrName = title;
        payload = value;
        this.enabled = enabled;
        callback = onClick;
    }

    public ComposableActionLambda(LatLng location,
                                  boolean enabled,
                                  String text,
                                  Modifier.Companion modifier,
                                  int caseIdx) {
        // The LatLng goes into payload and the text into contextOrName, so slot order differs from
        // parameter order. Case 3 reads them back from those same slots.
        caseIndex = 3;
        payload = location;
        this.enabled = enabled;
        contextOrName = text;
        callback = modifier;
    }

    public ComposableActionLambda(Alarm alarm,
                                  boolean enabled,
                                  Function1 onChange,
                                  Function0 onClick,
                                  int caseIdx) {
        // The Alarm occupies contextOrName, and the two callbacks are split between payload and
        // callback. Case 2 casts them back in that same arrangement.
        caseIndex = 2;
        contextOrName = alarm;
        this.enabled = enabled;
        payload = onChange;
        callback = onClick;
    }

    public ComposableActionLambda(Integration integration,
                                  String text,
                                  boolean enabled,
                                  Function0 onClick,
                                  int caseIdx) {
        // The Integration goes to payload and its text to contextOrName. Case 4 passes payload
        // first, matching IntegrationCardWithPlanUpgrade's order.
        caseIndex = 4;
        payload = integration;
        contextOrName = text;
        this.enabled = enabled;
        callback = onClick;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        int n;
        // Each branch casts the Composer and unboxes the Integer on its own, so a null or
        // non-Integer second argument throws before any composable is called.
        switch (caseIndex) {
            case 4:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                n = RecomposeScopeImplKt.updateChangedFlags(1);
                IntegrationDetailsScreenKt.IntegrationCardWithPlanUpgrade(
                        (Integration) payload,
                        (String) contextOrName,
                        enabled,
                        (Function0) callback,
                        composer,
                        n
                );
                return Unit.INSTANCE;

            case 3:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                n = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeSettingsEditAddressScreenKt.EditAddressScreen(
                        (LatLng) payload,
                        enabled,
                        (String) contextOrName,
                        (Modifier.Companion) callback,
                        composer,
                        n
                );
                return Unit.INSTANCE;

            case 2:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                n = RecomposeScopeImplKt.updateChangedFlags(1);
                SecurityAlarmCardDetailKt.GracePeriodCountdownDetail(
                        (Alarm) contextOrName,
                        enabled,
                        (Function1) payload,
                        (Function0) callback,
                        composer,
                        n
                );
                return Unit.INSTANCE;

            case 1:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                n = RecomposeScopeImplKt.updateChangedFlags(1);
                InstallIntroFragmentKt.InstallIntroScreen(
                        (Context) contextOrName,
                        (ConfigurationType) payload,
                        (InstallIntroFragment) callback,
                        enabled,
                        composer,
                        n
                );
                return Unit.INSTANCE;

            // The constructors only produce 0 to 4, so this branch serves the title/value
            // overload.
            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                n = RecomposeScopeImplKt.updateChangedFlags(1);
                StandardRowsKt.TextValueRow(
                        (String) contextOrName,
                        (String) payload,
                        enabled,
                        (Function0) callback,
                        composer,
                        n
                );
                return Unit.INSTANCE;
        }
    }
}
