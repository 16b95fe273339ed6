/*
 * Adapts one of many screen objects, or a list or bus value, to a Kotlin two-argument function
 * that Compose can call as content. The constructor fixes a selector (arity) and a receiver. On
 * each invoke the selector picks one branch, which casts the receiver to the type that branch
 * expects, derives change flags from the constant 1, and draws it with the Composer passed as the
 * first argument. Every branch returns Unit.INSTANCE. The selector value is the only thing that
 * ties a receiver to its type, so whoever builds an instance must keep the two matched.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSensorLocationFragmentKt;
import com.braridex.point.features.home.homemembers.HomeInvitationConfirmationScreen;
import com.braridex.point.features.home.homemembers.HomeInvitationCreateScreen;
import com.braridex.point.features.home.homemembers.HomeInvitationEmailScreen;
import com.braridex.point.features.home.homemembers.HomeMemberDetailsScreen;
import com.braridex.point.features.home.homemembers.HomeMembersScreen;
import com.braridex.point.features.home.homeoverview.DevicesSectionInfoSheet;
import com.braridex.point.features.home.homeoverview.HomeUnmonitoredHeaderKt;
import com.braridex.point.features.home.homeoverview.alarm.AlarmSheet;
import com.braridex.point.features.home.homeoverview.disturbancemonitoring.DisturbanceMonitoringSheet;
import com.braridex.point.features.home.homeoverview.fireandco.FireAndCOSheet;
import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.IndoorClimateMonitoringSheet;
import com.braridex.point.features.home.homeoverview.occupancy.CrowdRiskBottomInfoSheet;
import com.braridex.point.features.home.homeoverview.occupancy.OccupancySheet;
import com.braridex.point.features.home.homeoverview.smokingdetection.SmokingDetectionSheet;
import com.braridex.point.features.home.homeoverview.waterleak.WaterLeakDetectionSheet;
import com.braridex.point.features.intro.DebugMenuScreen;
import com.braridex.point.features.intro.IntroScreen;
import com.braridex.point.features.intro.ResetPasswordScreen;
import com.braridex.point.features.intro.ResetPasswordSuccessScreen;
import com.braridex.point.features.intro.SignInScreen;
import com.braridex.point.features.intro.SignUpScreen;
import com.braridex.point.features.main.MinutApp;
import com.braridex.point.features.main.OrganizationTabView;
import com.braridex.point.features.organization.OrganizationDeleteDetailsScreen;
import com.braridex.point.features.organization.OrganizationSettingsScreen;
import com.braridex.point.features.organization.OrganizationsListScreen;
import com.braridex.point.features.organization.members.OrganizationInvitationConfirmationScreen;
import com.braridex.point.features.organization.members.OrganizationInvitationDetailsScreen;
import com.braridex.point.rxkotlin.RxBus;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda
implements Function2 {
    /**
     * Branch selector read on every invoke. The values 0 to 28 each have their own branch, and any
     * other value, such as 29 or -1, takes the default branch.
     */
    public final int arity;
    /**
     * Object drawn by the chosen branch. Its runtime type must match the selector, for example an
     * OrganizationsListScreen for 27 or a List for 8. Otherwise the cast in that branch throws
     * ClassCastException when Compose invokes the lambda, not when it is built.
     */
    public final Object receiver;

    /**
     * Only the object and n are kept. The object becomes the receiver and n becomes the selector,
     * and both stay fixed for the life of the instance.
     */
    public ScreenContentLambda(Object object, int changed, int n) {
        this.arity = n;
        this.receiver = object;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.arity;
        // The first argument must be a Composer. It is cast before any branch runs, so a wrong
        // type fails here whatever the selector is.
        Composer composer = (Composer)object;
        // Cases appear in descending order, but the order has no effect because every labelled
        // case except 0 returns on its own.
        switch (n) {
            // Reached for any selector outside 0 to 28. For example, 40 composes the receiver as
            // an OrganizationInvitationDetailsScreen.
            default: {
                // Flags are recomputed from 1 by the Compose runtime helper on every call and
                // passed as the first argument of compose. Each branch repeats this step so that
                // it stays self-contained.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((OrganizationInvitationDetailsScreen)this.receiver).compose(flags, composer);
                // Kotlin's Function2 returns a value, so a Unit-returning lambda hands back the
                // Unit singleton.
                return Unit.INSTANCE;
            }
            case 28: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((OrganizationInvitationConfirmationScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 27: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((OrganizationsListScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 26: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((OrganizationSettingsScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 25: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((OrganizationDeleteDetailsScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            // Selectors 23 to 28 take receivers from the main and organization packages, and 17 to
            // 22 take receivers from the intro package. Each is drawn the same way, through its
            // own compose(flags, composer).
            case 24: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((OrganizationTabView)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 23: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((MinutApp)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 22: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((SignUpScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 21: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((SignInScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 20: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((ResetPasswordSuccessScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 19: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((ResetPasswordScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 18: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((IntroScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 17: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DebugMenuScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            // Selectors 9 to 16 and 7 take receivers from the home overview packages, and 2 to 6
            // from the home members package. All use the compose(flags, composer) call shape.
            case 16: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((WaterLeakDetectionSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 15: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((SmokingDetectionSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 14: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((OccupancySheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 13: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((CrowdRiskBottomInfoSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 12: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((IndoorClimateMonitoringSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 11: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((FireAndCOSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 10: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DisturbanceMonitoringSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 9: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((AlarmSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 8: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Selector 8 is one of two branches that call a top-level function instead of a
                // compose method. Here the receiver is a List, and the argument order is composer
                // first, then flags, the reverse of compose(flags, composer).
                HomeUnmonitoredHeaderKt.OfflineDevicesSection((List)this.receiver, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DevicesSectionInfoSheet)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 6: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((HomeMembersScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 5: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((HomeMemberDetailsScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 4: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((HomeInvitationEmailScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 3: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((HomeInvitationCreateScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((HomeInvitationConfirmationScreen)this.receiver).compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Selector 1 casts the receiver to RxBus and, like selector 8, passes the composer
                // before the flags.
                InstallSensorLocationFragmentKt.SensorLocationContent((RxBus)this.receiver, composer, flags);
                return Unit.INSTANCE;
            }
            // Case 0 has no body, so control leaves the switch and runs the code below it.
            case 0: 
        }
        // Reached only when the selector is 0. Every other value returns inside the switch.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ((DeviceInstallWldQrCodeScannerScreen)this.receiver).compose(flags, composer);
        return Unit.INSTANCE;
    }
}
