/*
 * Gives a test a running BackendServer that the app will call, by the same steps AppDriver.start
 * takes with its shared server. Each call starts a new server on a free port.
 */
package com.braridex.point

import backend.BackendServer
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.ServerEnvironment

/**
 * Starts the stand-in backend on a free port and points the app at it through its own
 * DEVELOPMENT setting, as the debug menu does.
 */
fun startStubBackend(): BackendServer {
    val server = BackendServer.start(port = 0)
    BackendEnvironmentConfigurationManager.setEnvironment(ServerEnvironment.DEVELOPMENT)
    BackendEnvironmentConfigurationManager.setDevelopmentAddress("127.0.0.1:${server.port}")
    return server
}
