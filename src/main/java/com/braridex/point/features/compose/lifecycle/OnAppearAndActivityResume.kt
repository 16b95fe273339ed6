/*
 * Runs the task on first appearance and on each later resume.
 */
package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable

@Composable
fun OnAppearAndActivityResume(
    task: suspend () -> Unit
) {
    OnAppear(task)
    OnActivityResume(task)
}
