/*
 * Runs a caller-supplied action, then opens a URL with an ACTION_VIEW intent through the captured
 * Context. With classId 0 it appends "/integrations" to the stored URL, so a base B becomes
 * B/integrations. With any other classId it opens the stored URL unchanged.
 */
package com.braridex.point.features.settings.integrations;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntegrationOpenUrlAction implements Function0 {
    public final int classId;
    public final Function0 $beforeAction;
    public final Context $context;
    public final String $url;

    public IntegrationOpenUrlAction(Function0 function0, Context context, String str, int i) {
        this.classId = i;
        this.$beforeAction = function0;
        this.$context = context;
        this.$url = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The before action runs first, so whatever it does has already happened if
                // startActivity throws, for example because no activity handles the intent.
                this.$beforeAction.invoke();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.$url + "/integrations"));
                this.$context.startActivity(intent);
                return Unit.INSTANCE;
            default:
                this.$beforeAction.invoke();
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(this.$url));
                this.$context.startActivity(intent2);
                return Unit.INSTANCE;
        }
    }
}
