/*
 * Packs two unrelated composable calls into one Function2, so either can be stored and re-run as a
 * recomposition lambda. The constructor used sets the kind, and invoke treats its first argument
 * as the Composer and ignores the second. Kind 0 redraws a text field from the verify-address
 * screen and kind 1 redraws the referrals section. The shared fields hold different things for
 * each kind, so receiver and callback are cast back to the right type when used.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.settings.referrals.ReferralsScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddHomeContent implements Function2 {
    // Selects which of the merged composable lambdas this instance runs.
    public final int kind;
    public final Object receiver;
    public final String text;
    public final String secondText;
    public final boolean flag;
    public final Object callback;
    public final int firstNumber;
    public final int secondNumber;

    /**
     * Builds the text-field variant. i is kept as the base for the changed flags, and i2 is passed
     * through as the field's last argument.
     */
    public AddHomeContent(FocusManager focusManager, String str, String str2, boolean z, Function1 function1, int i, int i2) {
        this.kind = 0;
        this.receiver = focusManager;
        this.text = str;
        this.secondText = str2;
        this.flag = z;
        this.callback = function1;
        this.firstNumber = i;
        this.secondNumber = i2;
    }

    /**
     * Builds the referrals variant. The last int is not stored, because this branch of invoke
     * always uses a constant flag value.
     */
    public AddHomeContent(ReferralsScreen referralsScreen, int i, int i2, boolean z, BottomSheetDialogPresenter bottomSheetDialogPresenter, String str, String str2, int i3) {
        this.kind = 1;
        this.receiver = referralsScreen;
        this.firstNumber = i;
        this.secondNumber = i2;
        this.flag = z;
        this.callback = bottomSheetDialogPresenter;
        this.text = str;
        this.secondText = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Sets the lowest bit on the stored flags before updating them, so a stored 6
                // becomes 7 and a stored 7 stays 7.
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.firstNumber | 1);
                Function1 function1 = (Function1) this.callback;
                FocusManager focusManager = (FocusManager) this.receiver;
                int i = this.secondNumber;
                String str = this.secondText;
                String str2 = this.text;
                boolean z = this.flag;
                AddHomeVerifyAddressScreenKt.regularTextField(focusManager, str2, str, z, function1, composer, a2, i);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int a3 = RecomposeScopeImplKt.updateChangedFlags(1);
                String str3 = this.text;
                String str4 = this.secondText;
                ((ReferralsScreen) this.receiver).referralsSection(this.firstNumber, this.secondNumber, this.flag, (BottomSheetDialogPresenter) this.callback, str3, str4, composer2, a3);
                return Unit.INSTANCE;
        }
    }
}
