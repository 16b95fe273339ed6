/*
 * Opens the web app's integrations page through the Compose URI handler when invoked. The address
 * is rebuilt on every call by appending "/integrations" to the web base of the backend environment
 * returned at that moment, so a change of environment between clicks is picked up.
 */
package com.braridex.point.features.dashboard;

import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.managers.BackendEnvironmentConfigurationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenIntegrationsAction implements Function0 {
    public final BackendEnvironmentConfigurationManager backendEnvironmentConfigurationManager;
    public final UriHandler uriHandler;

    public OpenIntegrationsAction(UriHandler uriHandler, BackendEnvironmentConfigurationManager backendEnvironmentConfigurationManager) {
        this.backendEnvironmentConfigurationManager = backendEnvironmentConfigurationManager;
        this.uriHandler = uriHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String url = BackendEnvironmentConfigurationManager.getEnvironment().web.concat("/integrations");
        this.uriHandler.openUri(url);
        return Unit.INSTANCE;
    }
}
