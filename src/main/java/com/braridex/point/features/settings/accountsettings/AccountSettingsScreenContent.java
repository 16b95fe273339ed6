/*
 * Wraps one of two composable calls as a Function2 of Composer and Integer, so it can be re-run
 * with the same captured arguments. Variant 0 draws the full account settings screen and variant 1
 * draws the email verification card. The constructor used sets the variant, and the shared fields
 * hold that call's arguments in the order invoke casts them.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.managers.UserRepository;
import com.braridex.point.managers.UserSessionManager;
import com.braridex.point.restservices.MinutApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountSettingsScreenContent implements Function2 {
    // 0 renders the account settings screen, 1 the email verification card.
    public final int variant;
    /**
     * Holds an AccountSettingsViewModel for variant 0 and a UserSessionManager for variant 1.
     * Reading it as the other type throws ClassCastException.
     */
    public final Object viewModelOrSessionManager;
    public final UserRepository userRepository;
    public final Object callbackOrApiService;

    /**
     * The trailing int is ignored, and this constructor always yields variant 0.
     */
    public AccountSettingsScreenContent(AccountSettingsViewModel viewModel, UserRepository userRepository, Function0 callback, int i) {
        this.variant = 0;
        this.viewModelOrSessionManager = viewModel;
        this.userRepository = userRepository;
        this.callbackOrApiService = callback;
    }

    /**
     * The trailing int is ignored, and this constructor always yields variant 1.
     */
    public AccountSettingsScreenContent(UserRepository userRepository, UserSessionManager sessionManager, MinutApiService apiService, int i) {
        this.variant = 1;
        this.userRepository = userRepository;
        this.viewModelOrSessionManager = sessionManager;
        this.callbackOrApiService = apiService;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The incoming Integer is only checked for null. The composable gets a fixed
                // changed mask built by updateChangedFlags(1) instead.
                AccountSettingsActivityKt.AccountSettingsScreen((AccountSettingsViewModel) this.viewModelOrSessionManager, this.userRepository, (Function0) this.callbackOrApiService, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                AccountSettingsActivityKt.AccountEmailVerificationCard(this.userRepository, (UserSessionManager) this.viewModelOrSessionManager, (MinutApiService) this.callbackOrApiService, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
