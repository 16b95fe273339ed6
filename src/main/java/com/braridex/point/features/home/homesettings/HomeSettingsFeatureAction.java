/*
 * Zero-argument callback for two home settings entries, selected by which constructor was used.
 * Context first gives variant 0, which opens HomeShortcodesActivity. Screen first gives variant 1,
 * which opens ScheduledAlarmActivity only when the scheduled alarm feature is available. Both pass
 * the screen's homeId under the HOME_ID extra.
 */
package com.braridex.point.features.home.homesettings;

import android.content.Context;
import android.content.Intent;

import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmActivity;
import com.braridex.point.features.home.shortcodes.HomeShortcodesActivity;
import com.braridex.point.managers.FeatureName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeSettingsFeatureAction implements Function0 {
    public final Context context;
    public final int variant;
    public final HomeSettingsScreen screen;

    /**
     * Argument order is the only thing that tells the two constructors apart, so swapping
     * arguments at a call site swaps the action.
     */
    public HomeSettingsFeatureAction(Context context, HomeSettingsScreen screen) {
        this.variant = 0;
        this.context = context;
        this.screen = screen;
    }

    public HomeSettingsFeatureAction(HomeSettingsScreen screen, Context context) {
        this.variant = 1;
        this.screen = screen;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Context context = this.context;
                Intent intent = new Intent(context, HomeShortcodesActivity.class);
                intent.putExtra("HOME_ID", this.screen.homeId);
                context.startActivity(intent);
                return Unit.INSTANCE;
            default:
                HomeSettingsScreen homeSettingsScreen = this.screen;
                // When the feature is unavailable, no activity starts; updatePlanDialogOpen is set
                // to true instead, leaving it to whatever observes that state to react.
                if (homeSettingsScreen.featureAvailabilityModel.isAvailable(FeatureName.SCHEDULED_ALARM)) {
                    Context context2 = this.context;
                    Intent intent2 = new Intent(context2, ScheduledAlarmActivity.class);
                    intent2.putExtra("HOME_ID", homeSettingsScreen.homeId);
                    context2.startActivity(intent2);
                } else {
                    homeSettingsScreen.updatePlanDialogOpen.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
