/*
 * Navigation callback for the referrals screen. Based on the variant chosen at construction, it
 * builds ReferralsHowItWorks for 0, ReferralsHistory for 1 and RewardsHistory for any other value.
 * It then pushes that destination onto the screen's navigation stack. All three destinations
 * receive the same stack plus the referral code and share URL captured at construction.
 */
package com.braridex.point.features.settings.referrals;

import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReferralsNavigationAction implements Function0 {
    public final int variant;
    public final ReferralsScreen screen;
    public final String referralCode;
    public final String shareUrl;

    /**
     * The int variant comes last in the parameter list but is stored first. str is the referral
     * code and str2 is the share URL.
     */
    public ReferralsNavigationAction(ReferralsScreen referralsScreen, String str, String str2, int i) {
        variant = i;
        screen = referralsScreen;
        referralCode = str;
        shareUrl = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values other than 0 and 1, negatives included, all open RewardsHistory.
        switch (this.variant) {
            case 0:
                Unit unit = Unit.INSTANCE;
                // The stack is read from the screen when the callback runs, not when it is built.
                NavigationStack navigationStack = this.screen.navigationStack;
                Destination referralsHowItWorks = new ReferralsHowItWorks(navigationStack, this.referralCode, this.shareUrl);
                navigationStack.push(referralsHowItWorks);
                return unit;
            case 1:
                Unit unit2 = Unit.INSTANCE;
                NavigationStack navigationStack2 = this.screen.navigationStack;
                Destination referralsHistory = new ReferralsHistory(navigationStack2, this.referralCode, this.shareUrl);
                navigationStack2.push(referralsHistory);
                return unit2;
            default:
                Unit unit3 = Unit.INSTANCE;
                NavigationStack navigationStack3 = this.screen.navigationStack;
                String code = this.referralCode;
                String url = this.shareUrl;
                Destination rewardsHistory = new RewardsHistory(navigationStack3, code, url);
                navigationStack3.push(rewardsHistory);
                return unit3;
        }
    }
}
