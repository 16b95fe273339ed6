/*
 * Builds the contents of a navigation drawer: a top bar with a close button, the signed-in user's
 * profile card, the user's organizations, and rows for settings and help. Organizations come from
 * the organizations repository, the selection from the router, and the user from the user
 * repository, with all three read directly during composition. Organizations are requested when
 * the menu appears. Tapping an organization writes its id to the router, and the effect keyed on
 * that id closes the drawer. With more than five organizations, only the selected one is listed,
 * followed by a row that opens the full list in a fullscreen dialog.
 */
package com.braridex.point.features.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.material.DrawerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.organizationRow
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.organization.OrganizationsListScreen
import com.braridex.point.features.settings.UserProfileCard
import com.braridex.point.features.settings.accountsettings.AccountSettingsActivity
import com.braridex.point.utils.SupportUrl
import android.content.Intent
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The repository and router parameters default to their shared `instance` objects, so callers only
 * pass them to supply different ones.
 */
@Composable
fun AccountAndOrganizationsMenu(
    drawerState: DrawerState,
    organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
    router: Router = Router.instance,
    userRepository: UserRepository = UserRepository.instance,
) {
    // These values are read on every recomposition. `user` may be null, so every use of it below
    // falls back to an empty name, a null image or the free plan.
    val context = LocalContext.current
    val presenter = fullscreenDialogLocal.current
    val scope = rememberCoroutineScope()
    val organizations = organizationsRepository.organizations
    val selectedOrganizationId = router.selectedOrganizationId
    val user = userRepository.getUserState()

    // Close the drawer whenever the selected organization changes.
    LaunchedEffect(selectedOrganizationId) {
        // Besides running when the key changes, a `LaunchedEffect` also runs when it first enters
        // composition, so `close()` is also called as soon as the menu composes.
        drawerState.close()
    }
    OnAppear {
        try {
            // Any failure is logged and swallowed, so the menu still renders with whatever
            // `organizations` already holds.
            organizationsRepository.get()
        } catch (e: Throwable) {
            Timber.e("Failed to get organizations: $e")
        }
    }
    // The outer column keeps the top bar fixed while the inner column below scrolls.
    Column(
        modifier = Modifier
            .background(
                color = Colors.paletteL,
                shape = RectangleShape,
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The shadow comes from the `Surface` elevation. The bar itself sets elevation to zero so
        // only one shadow is drawn.
        Surface(
            color = Color.White,
            elevation = BottomNavigationDefaults.Elevation,
        ) {
            TopAppBar(
                title = {},
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(
                        onClick = {
                            scope.launch {
                                // `DrawerState.close()` is a suspend function and the click
                                // handler is not, so it is launched in the composition's coroutine
                                // scope.
                                drawerState.close()
                            }
                        },
                    ) {
                        Icon(
                            imageVector = Icons.Default.Menu,
                            contentDescription = null,
                        )
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SettingsSection(footer = {}, content = {
                UserProfileCard(
                    avatarImageUrl = user?.profileImageUrl,
                    mainText = user?.fullname ?: "",
                    smallText = run {
                        // The plan name is shown only if the user owns at least one organization.
                        // For example, with one organization whose role is `OWNER` and a user with
                        // no subscription plan, this shows the `free` string. With no owned
                        // organizations, `smallText` is null.
                        if (organizations.any { organization ->
                                organization.userRole == MemberRole.OWNER
                            }
                        ) {
                            stringResource(user?.subscriptionPlan?.nameResId ?: R.string.free)
                        } else {
                            null
                        }
                    },
                    null,
                    onClick = {
                        context.startActivity(
                            Intent(context, AccountSettingsActivity::class.java)
                        )
                    },
                )
            })

            SettingsSection(
                title = stringResource(R.string.organizations), footer = {}, content = {
                if (organizations.isNotEmpty()) {
                    Card {
                        Column {
                            // For example, with six organizations only the one whose id matches
                            // the selection is shown, followed by a divider and "view all". If no
                            // organization matches the selected id, `firstOrNull` returns null and
                            // this whole block, including "view all", renders nothing.
                            if (organizations.size > 5) {
                                organizations.firstOrNull { organization ->
                                    organization.id == selectedOrganizationId
                                }?.let { organization ->
                                    organizationRow(
                                        organization = organization,
                                        selected = true,
                                        onClick = {
                                            scope.launch {
                                                // Only the router's id is changed here. Closing the
                                                // drawer is left to the `LaunchedEffect` keyed on
                                                // that id.
                                                router.selectedOrganizationId = organization.id
                                            }
                                        },
                                    )
                                    Divider()
                                    ClickableRow(stringResource(R.string.view_all)) {
                                        presenter.show(OrganizationsListScreen())
                                    }
                                }
                            } else {
                                // For five or fewer organizations, every row is listed and the
                                // matching one is marked selected.
                                organizations.forEach { organization ->
                                    val isSelected = organization.id == selectedOrganizationId

                                    organizationRow(
                                        organization = organization,
                                        selected = isSelected,
                                        onClick = {
                                            scope.launch {
                                                router.selectedOrganizationId = organization.id
                                            }
                                        },
                                    )

                                    // Dividers go only between rows, by comparing each id with the
                                    // last organization's id. For ids A, B and C, dividers follow
                                    // A and B but not C.
                                    if (organization.id != organizations.lastOrNull()?.id) {
                                        Divider()
                                    }
                                }
                            }
                        }
                    }
                }
                Card {
                    // This card is shown even when the organization list is empty.
                    Column {
                        ClickableRow(stringResource(R.string.settings)) {
                            // Settings is reached by switching the bottom navigation tab instead
                            // of starting an activity. The drawer is then closed so the tab
                            // becomes visible.
                            router.selectedTab = BottomNavigationTab.SETTINGS
                            scope.launch { drawerState.close() }
                        }
                        Divider()
                        ClickableRow(stringResource(R.string.help)) {
                            // Help hands `SupportUrl.supportHomeUrl` to an `ACTION_VIEW` intent,
                            // so whichever app handles that URL opens it.
                            context.startActivity(Intent(Intent.ACTION_VIEW, SupportUrl.supportHomeUrl))
                        }
                    }
                }
            })
        }
    }
}
