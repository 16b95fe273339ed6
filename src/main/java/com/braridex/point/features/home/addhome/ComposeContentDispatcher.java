/*
 * Packs one composable call and its arguments into a single Function2 object, so a caller holding
 * only that object can run the call with a Composer it supplies. The variant number picks which of
 * eight composables is called. The target, first, second and third fields hold that call's
 * arguments as untyped objects, and invoke casts them back. Every branch checks that the second
 * invoke argument is an Integer, then ignores its value and passes updateChangedFlags(1) as the
 * changed flags.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.material.DrawerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.ReferralStatus;
import com.braridex.point.datamodels.home.Home;
import com.braridex.point.datamodels.home.Occupancy;
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.home.homeoverview.HomeScreenKt;
import com.braridex.point.features.home.homeoverview.fireandco.FireAndCOCardKt;
import com.braridex.point.features.home.homeoverview.occupancy.OccupancyCardKt;
import com.braridex.point.features.main.AccountAndOrganizationsMenuKt;
import com.braridex.point.features.reports.NoiseIncidentReportScreen;
import com.braridex.point.features.settings.referrals.ReferralsHistory;
import com.braridex.point.features.settings.referrals.ReferralsScreen;
import com.braridex.point.managers.OrganizationsRepository;
import com.braridex.point.managers.Router;
import com.braridex.point.managers.UserRepository;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentDispatcher implements Function2 {
    /**
     * 0 summaryRow, 1 homeList, 2 fireAndCOCard, 3 occupancyCard, 4 accountAndOrganizationsMenu, 5
     * reportContent, 6 historyItem, and any other value referralContent. The stored objects must
     * have the types that branch casts to, or invoke throws ClassCastException.
     */
    public final int variant;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes variant 6 for a referral history row. The status goes into third and the second string
     * into second, and invoke reads them back in the order historyItem takes them.
     */
    public ComposeContentDispatcher(ReferralsHistory referralsHistory, String first, ReferralStatus third, String second, int flags) {
        this.variant = 6;
        this.target = referralsHistory;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Fixes variant 7, which reaches the default branch. The presenter is stored in third so that
     * referralContent receives it as its first argument.
     */
    public ComposeContentDispatcher(ReferralsScreen referralsScreen, BottomSheetDialogPresenter third, String first, String second, int flags) {
        this.variant = 7;
        this.target = referralsScreen;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * General form: obj becomes target and obj2 to obj4 become first, second and third in that
     * order. The caller picks the variant and must supply objects of the types that variant's
     * branch casts to.
     */
    public ComposeContentDispatcher(Object obj, Object obj2, Object obj3, Object obj4, int flags, int variant) {
        this.variant = variant;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each case reads the same four fields, so what they mean depends on variant; for example,
        // variant 3 treats target as a Home and first as an Occupancy.
        switch (this.variant) {
            case 0: {
                ((Integer) obj2).getClass();
                // The changed flags passed on come from the constant 1, not from the incoming
                // Integer, which is only type-checked on the line above.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((AddHomeSummaryScreen) this.target).summaryRow((String) this.first, (String) this.second, (String) this.third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeScreenKt.homeList((List) this.target, (Calendar) this.first, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function1) this.third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                FireAndCOCardKt.fireAndCOCard((Home) this.target, (List) this.first, (kotlin.jvm.functions.Function1) this.second, (kotlin.jvm.functions.Function0) this.third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                OccupancyCardKt.occupancyCard((Home) this.target, (Occupancy) this.first, (kotlin.jvm.functions.Function1) this.second, (kotlin.jvm.functions.Function0) this.third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AccountAndOrganizationsMenuKt.accountAndOrganizationsMenu((DrawerState) this.target, (OrganizationsRepository) this.first, (Router) this.second, (UserRepository) this.third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((NoiseIncidentReportScreen) this.target).reportContent((String) this.first, (String) this.second, (Function0) this.third, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((ReferralsHistory) this.target).historyItem((String) this.first, (ReferralStatus) this.third, (String) this.second, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
            // Variant 7 and any value outside 0 to 6, negative ones included, land here.
            default: {
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((ReferralsScreen) this.target).referralContent((BottomSheetDialogPresenter) this.third, (String) this.first, (String) this.second, (Composer) obj, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
