/*
 * Compose restart function for one row of the rewards history. Each invocation calls
 * RewardsHistory.RewardItem again with the reward id, status, title, description and date captured
 * when the function was built.
 */
package com.braridex.point.features.settings.referrals;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.RewardStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RewardsHistoryComposable implements Function2 {

    public final RewardsHistory screen;
    public final String rewardId;
    public final RewardStatus status;
    public final String title;
    public final String description;
    public final String date;

    public RewardsHistoryComposable(RewardsHistory rewardsHistory, String rewardId, RewardStatus status, String title, String description, String date, int i) {
        this.screen = rewardsHistory;
        this.rewardId = rewardId;
        this.status = status;
        this.title = title;
        this.description = description;
        this.date = date;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Change flags are always rebuilt from the constant 1. The changed argument of invoke is
        // read and dropped, so no caller-supplied flags reach RewardItem.
        int a = RecomposeScopeImplKt.updateChangedFlags(1);

        RewardsHistory rewardsHistory = this.screen;
        rewardsHistory.RewardItem(this.rewardId, this.status, this.title, this.description, this.date, composer2, a);
        return Unit.INSTANCE;
    }
}
