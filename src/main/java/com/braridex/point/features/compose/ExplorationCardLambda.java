/*
 * Holds the inputs of one of three dashboard composables in shared slots, a name, a flag and three
 * Objects, and replays the chosen call with a Composer. The constructor used sets kind: the
 * dropdown-row overload gives 0, the noise-insights overload 1 and the exploration-card overload
 * 2. invoke casts the Object slots back to that call's parameter types, so the slot contents and
 * kind must stay paired.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.dashboard.DashboardNoiseInsightsKt;
import com.braridex.point.features.dashboard.ExplorationCardState;
import com.braridex.point.features.dashboard.ExplorationCardsKt;
import com.braridex.point.managers.BackendEnvironmentConfigurationManager;
import com.braridex.point.managers.OrganizationsRepository;
import com.braridex.point.managers.Router;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ExplorationCardLambda implements Function2 {
    /**
     * Always a String, passed as the first label in the dropdown and noise-insights calls and as
     * the second argument of ExplorationCard.
     */
    public final String name;
    /**
     * Holds label B for kind 0, the Router for kind 1 and the ExplorationCardState for kind 2.
     */
    public final Object first;
    /**
     * Holds the item List for kind 0, the OrganizationsRepository for kind 1 and the
     * FullscreenDialogPresenter for kind 2.
     */
    public final Object second;
    /**
     * Holds the label-editing Function2 for kind 0, the backend environment manager for kind 1 and
     * the Modifier for kind 2.
     */
    public final Object third;
    public final boolean flag;
    public final int kind;

    public ExplorationCardLambda(String labelA, List data, String labelB, Function2 editLabelLambda, boolean enabled, int unused) {
        this.kind = 0;
        this.name = labelA;
        this.second = data;
        this.first = labelB;
        this.third = editLabelLambda;
        this.flag = enabled;
    }

    public ExplorationCardLambda(ExplorationCardState state, String labelA, boolean enabled, FullscreenDialogPresenter dialogPresenter, Modifier mod, int unused) {
        this.kind = 2;
        this.first = state;
        this.name = labelA;
        this.flag = enabled;
        this.second = dialogPresenter;
        this.third = mod;
    }

    public ExplorationCardLambda(String labelA, boolean flag, Router router, OrganizationsRepository organizationsRepository,
                          BackendEnvironmentConfigurationManager backendEnvManager, int unused) {
        this.kind = 1;
        this.name = labelA;
        this.flag = flag;
        this.first = router;
        this.second = organizationsRepository;
        this.third = backendEnvManager;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;

        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // The List comes from second and label B from first, so the call order differs
                // from the slot order. The constructor's assignments and these casts must stay in
                // step.
                StandardRowsKt.ListDropDownRow(
                        this.name,
                        (List) this.second,
                        (String) this.first,
                        (Function2) this.third,
                        this.flag,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;

            case 1:
                DashboardNoiseInsightsKt.DashboardNoiseInsights(
                        this.name,
                        this.flag,
                        (Router) this.first,
                        (OrganizationsRepository) this.second,
                        (BackendEnvironmentConfigurationManager) this.third,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;

            // Reached for kind 2, the only other value the constructors set. This is the one
            // branch whose changed word comes from the constant 24577 rather than 1.
            default:
                ExplorationCardsKt.ExplorationCard(
                        (ExplorationCardState) this.first,
                        (String) this.name,
                        (boolean) this.flag,
                        (FullscreenDialogPresenter) this.second,
                        (Modifier) this.third,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(24577));
                return Unit.INSTANCE;
        }
    }
}
