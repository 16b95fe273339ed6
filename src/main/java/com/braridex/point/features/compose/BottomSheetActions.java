/*
 * Zero-argument action whose behavior is fixed by an integer chosen at construction, with every
 * branch going through one BottomSheetDialogPresenter. Kinds 0, 1, 3, 4 and 5 dismiss the current
 * bottom sheet, kind 2 shows a new DevicesSectionInfoSheet, and kind 6 and every other value show
 * a TooltipView built from a pair of integer constants. Each call returns Unit.
 */
package com.braridex.point.features.compose;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.home.homeoverview.DevicesSectionInfoSheet;
import com.braridex.point.features.settings.referrals.TooltipView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetActions implements Function0 {
    // Selects which action invoke() runs
    public final int kind;
    public final BottomSheetDialogPresenter $presenter;

    /**
     * The arity argument is stored as the kind selector, not used as a count.
     */
    public BottomSheetActions(BottomSheetDialogPresenter bottomSheetDialogPresenter, int arity) {
        kind = arity;
        this.$presenter = bottomSheetDialogPresenter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.$presenter.dismissBottomSheet();
                return Unit.INSTANCE;
            case 1:
                this.$presenter.dismissBottomSheet();
                return Unit.INSTANCE;
            case 2: {
                DevicesSectionInfoSheet sheet = new DevicesSectionInfoSheet();
                this.$presenter.showDestination(sheet);
                return Unit.INSTANCE;
            }
            case 3:
                this.$presenter.dismissBottomSheet();
                return Unit.INSTANCE;
            case 4:
                this.$presenter.dismissBottomSheet();
                return Unit.INSTANCE;
            case 5:
                this.$presenter.dismissBottomSheet();
                return Unit.INSTANCE;
            case 6: {
                TooltipView view = new TooltipView(2131887503, 2131887502);
                this.$presenter.showDestination(view);
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 6, negatives included, reaches this branch and shows a tooltip
            // with a different constant pair than kind 6.
            default: {
                TooltipView view = new TooltipView(2131887494, 2131887498);
                this.$presenter.showDestination(view);
                return Unit.INSTANCE;
            }
        }
    }
}
