/*
 * Function1 callback that takes a String and sets it as the text of the infoText view in the
 * activity's binding, then returns Unit.
 */
package com.braridex.point.features.home.shortcodes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShortcodesTextCallback implements Function1 {
    public final HomeShortcodesActivity activity;

    public ShortcodesTextCallback(HomeShortcodesActivity homeShortcodesActivity) {
        this.activity = homeShortcodesActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any argument that is not a String fails this cast with ClassCastException.
        String text = (String) obj;
        this.activity.getBinding().infoText.setText(text);
        return Unit.INSTANCE;
    }
}
