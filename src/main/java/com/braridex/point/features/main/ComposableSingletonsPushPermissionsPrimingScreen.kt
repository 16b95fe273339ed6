/*
 * Declares an empty object that holds no composable lambdas.
 */
package com.braridex.point.features.main

@Suppress("ClassName")
object ComposableSingletonsPushPermissionsPrimingScreenKt
