/*
 * Packs the arguments for one of four composable calls into a single Function2, so that a Composer
 * and a flags value can later replay that call. A constructor fixes the variant and five loosely
 * typed slots. invoke picks the callee by variant and casts each slot to the type that callee
 * needs. The slots hold different types for each variant, so a value stored with the wrong type
 * fails with a ClassCastException only when invoke runs.
 */
package com.braridex.point.features.home.homeoverview.fireandco;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import com.braridex.point.features.settings.UserProfileCardKt;
import com.braridex.point.features.settings.guestComunications.GuestCommunicationActivity;
import com.braridex.point.features.settings.referrals.ReferralsScreen;
import com.braridex.point.managers.UserRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RuleRowUpdater implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 each have their own case, and every other value
     * falls to the invite-section call.
     */
    public final int variant;
    public final Object target;
    public final String label;
    public final Serializable data;
    public final Object extra;
    /**
     * Holds a Function1 for variant 0, a Function0 for variants 1 and 2, and a String for any
     * other variant.
     */
    public final Object callback;

    /**
     * Always sets variant 1, so an object built here is invoked as the user profile card call,
     * with target and data as Strings and extra as a UserRepository.
     */
    public RuleRowUpdater(String label, String target, String data, UserRepository extra, Function0 callback, int unused) {
        this.variant = 1;
        this.label = label;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * Takes the variant from the caller, who must fill target, data, extra and callback with the
     * types that variant's branch casts to.
     */
    public RuleRowUpdater(Object target, String label, Serializable data, Object extra, Object callback, int unused, int variant) {
        this.variant = variant;
        this.target = target;
        this.label = label;
        this.data = data;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        Unit unit = Unit.INSTANCE;
        Serializable data = this.data;
        Object target = this.target;
        Object callback = this.callback;
        Object extra = this.extra;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) firstArg;
                ((Number) secondArg).intValue();
                // Each branch passes updateChangedFlags(1) as the changed flags, so the callee
                // gets the same value on every call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ArrayList arrayList = (ArrayList) data;
                Date date = (Date) extra;
                Function1 function1 = (Function1) callback;
                FireAndCOCardKt.FireAndCOCardContent((Painter) target, this.label, arrayList, date, function1, composer, updateChangedFlags);
                return unit;
            case 1:
                Composer composer2 = (Composer) firstArg;
                ((Number) secondArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                String str = (String) target;
                String str2 = (String) data;
                UserRepository userRepository = (UserRepository) extra;
                Function0 function0 = (Function0) callback;
                UserProfileCardKt.UserProfileCard(this.label, str, str2, userRepository, function0, composer2, updateChangedFlags2);
                return unit;
            // Here target is the activity whose buildRuleRow member is called, with label, data
            // and extra as its three strings.
            case 2:
                Composer composer3 = (Composer) firstArg;
                ((Number) secondArg).intValue();
                int i = GuestCommunicationActivity.$stable;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                String str3 = (String) data;
                String str4 = (String) extra;
                Function0 function02 = (Function0) callback;
                ((GuestCommunicationActivity) target).buildRuleRow(this.label, str3, str4, function02, composer3, updateChangedFlags3);
                return unit;
            // Any variant other than 0 to 2 lands here; callback holds a String in this case and
            // becomes the last text argument to inviteSection.
            default:
                Composer composer4 = (Composer) firstArg;
                ((Number) secondArg).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                String str5 = (String) extra;
                String str6 = (String) callback;
                ((ReferralsScreen) target).inviteSection(this.label, (String) data, str5, str6, composer4, updateChangedFlags4);
                return unit;
        }
    }
}
