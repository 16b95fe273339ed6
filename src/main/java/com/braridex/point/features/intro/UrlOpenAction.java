/*
 * Function1 that opens one of several fixed web pages through Compose's UriHandler, chosen by the
 * kind given at construction. The Integer argument plays no part in the choice. Each branch only
 * unboxes it before calling openUri, so a null argument throws NullPointerException before any
 * page opens.
 */
package com.braridex.point.features.intro;

import androidx.compose.ui.platform.UriHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UrlOpenAction implements Function1<Integer, Unit> {
    // Selects which link is opened
    public final int kind;
    public final UriHandler handler;

    /**
     * The kind is fixed per instance, so a given instance opens the same page on every call.
     */
    public UrlOpenAction(UriHandler uriHandler, int i) {
        this.kind = i;
        this.handler = uriHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Integer obj) {
        switch (this.kind) {
            // Kinds 0 to 6 each have their own branch, and kinds 2, 3 and 4 open the same page.
            case 0:
                ((Integer) obj).intValue();
                this.handler.openUri("https://www.company.example/legal");
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj).intValue();
                this.handler.openUri("https://support.company.example/en/articles/7964094");
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj).intValue();
                this.handler.openUri("https://www.company.example/product/call-assist");
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj).intValue();
                this.handler.openUri("https://www.company.example/product/call-assist");
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj).intValue();
                this.handler.openUri("https://www.company.example/product/call-assist");
                return Unit.INSTANCE;
            case 5:
                ((Integer) obj).intValue();
                this.handler.openUri("https://support.company.example/en/articles/10086187-noise-presets");
                return Unit.INSTANCE;
            case 6:
                ((Integer) obj).intValue();
                this.handler.openUri("https://www.company.example/resources/refer-a-friend#faq");
                return Unit.INSTANCE;
            // Every kind not matched above, including negative values and values above 7, lands
            // here and opens the referral program terms page.
            default:
                ((Integer) obj).intValue();
                this.handler.openUri("https://www.company.example/legal/refer-a-friend-program-terms-conditions");
                return Unit.INSTANCE;
        }
    }
}
