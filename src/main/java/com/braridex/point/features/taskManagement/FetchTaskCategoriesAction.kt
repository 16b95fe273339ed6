/*
 * Loads the organization's task categories into screen.members, the list TaskCategoryRow offers as
 * choices, and only logs a failed request.
 */
package com.braridex.point.features.taskManagement

import timber.log.Timber

internal class FetchTaskCategoriesAction(
    private val screen: TaskDetailsScreen
) {
    suspend operator fun invoke() {
        try {
            val cats = screen.apiService.getTaskCategories(screen.organizationId).taskCategories
            screen.members.value = cats
        } catch (ex: Throwable) {
            Timber.e("Failed to fetch task categories: $ex")
        }
    }
}
