/*
 * Opens a help or settings destination chosen by id when invoked. Most ids build an ACTION_VIEW
 * intent for a support page, taken either from SupportUrl or from a fixed address, and start it
 * with the stored context. Id 7 opens the in-app account settings screen, and id 8 opens this
 * app's own store listing. Ids 0 to 2 resolve to one SupportUrl article, 4 and 5 to another, and 3
 * and 9 to the same fixed page.
 */
package com.braridex.point.features.devices.deviceinstall;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.braridex.point.features.settings.accountsettings.AccountSettingsActivity;
import com.braridex.point.utils.SupportUrl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SupportLinkAction implements Function0 {
    public final int id;

    public final Context context;

    public SupportLinkAction(Context context, int i) {
        this.id = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Uri uri;
        // Each branch starts an activity directly. Only id 8 catches ActivityNotFoundException, so
        // for every other id, a device with no handler for the intent makes invoke throw.
        switch (this.id) {
            case 0:
                uri = SupportUrl.Companion.getSupportArticle8499431Url();
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 1:
                uri = SupportUrl.Companion.getSupportArticle8499431Url();
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 2:
                uri = SupportUrl.Companion.getSupportArticle8499431Url();
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 3:
                uri = Uri.parse("https://support.example/en/articles/6515398-organizations-members-roles-access-level");
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 4:
                uri = SupportUrl.Companion.getSupportArticle7872966Url();
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 5:
                uri = SupportUrl.Companion.getSupportArticle7872966Url();
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 6:
                uri = SupportUrl.Companion.getSupportArticle7964407Url();
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 7:
                Context context = this.context;
                // This is an explicit intent naming AccountSettingsActivity inside this app, not a
                // view intent.
                context.startActivity(new Intent(context, AccountSettingsActivity.class));
                return Unit.INSTANCE;
            case 8:
                Context storeContext = this.context;
                // Prefer the Play Store app, fall back to the web store page
                try {
                    // The package name is appended as the id query value, so the listing opened is
                    // this app's own.
                    uri = Uri.parse("market://details?id=" + storeContext.getPackageName());
                    storeContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException e) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + storeContext.getPackageName());
                    storeContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                return Unit.INSTANCE;
            case 9:
                uri = Uri.parse("https://support.example/en/articles/6515398-organizations-members-roles-access-level");
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            case 10:
                // Id 10 and the default differ only by a trailing slash; any id above 10 or below
                // 0 lands in the default.
                uri = Uri.parse("https://support.example/");
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
            default:
                uri = Uri.parse("https://support.example");
                this.context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return Unit.INSTANCE;
        }
    }
}
