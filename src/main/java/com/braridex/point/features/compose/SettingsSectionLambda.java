/*
 * Restart lambda that reruns either CardSection or SettingsSection, chosen by which constructor
 * built it. The subtitle field is an Object holding a String for CardSection or a composable
 * lambda for SettingsSection, and invoke casts it to match.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsSectionLambda implements Function2 {
    public final String title;
    public final ComposableLambdaImpl content;
    public final Object subtitle;
    public final int changedFlags;
    public final int changedFlags1;
    public final int variant;

    /**
     * Sets variant 0 for CardSection. Here the String subtitle comes before content in the
     * parameter list.
     */
    public SettingsSectionLambda(String title, String subtitle, ComposableLambdaImpl content, int changedFlags, int changedFlags1) {
        variant = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * Sets variant 1 for SettingsSection, taking content before the composable subtitle, the same
     * order SettingsSection receives them in invoke.
     */
    public SettingsSectionLambda(String title, ComposableLambdaImpl content, ComposableLambdaImpl subtitle, int changedFlags, int changedFlags1) {
        variant = 1;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // The forced bit goes only on the first word, and changedFlags1 is forwarded as
                // captured; the other branch does the same.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposableLambdaImpl content = this.content;
                int changedFlags1 = this.changedFlags1;
                SettingsSectionKt.CardSection(title, (String) subtitle, content, composer, changed, changedFlags1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposableLambdaImpl content = this.content;
                ComposableLambdaImpl subtitle = (ComposableLambdaImpl) this.subtitle;
                int changedFlags1 = this.changedFlags1;
                SettingsSectionKt.SettingsSection(title, content, subtitle, composer, changed, changedFlags1);
                return Unit.INSTANCE;
            }
        }
    }
}
