/*
 * Shows a priming screen with an illustration, a centred welcome title and body text, and two
 * buttons held at the bottom. State comes from PushPermissionsPrimingViewModel through
 * collectAsState. When its dialog value is set, that dialog is shown as an alert, and the Got it
 * button asks the model to show it. Confirming the alert only hides it. Dismissing it also hides
 * it and dispatches a navigation notice for the initial main destination.
 */
package com.braridex.point.features.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.braridex.point.R
import com.braridex.point.features.compose.ContainedButton
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextButton
import com.braridex.point.features.compose.TextStyles

@Composable
fun PushPermissionsPrimingScreen(
        model: PushPermissionsPrimingViewModel = viewModel(),
) {

    with (model.collectAsState()) {

        // A composition local can only be read during composition, so the dispatcher is read here
        // and captured by the onDismiss lambda below.
        val dispatch = LocalMainDispatch.current

        dialog?.let {
            // Confirm and dismiss both clear the model's flag, so the alert goes away either way;
            // only dismissal moves on to navigation.
            SimpleAlertDialog(
                it,
                onDismiss = {
                    model.setShowDialog(false)
                    dispatch(MainAction.NotifyNavigation(MainNavigation.Destination.Initial))
                },
                confirmButton = {
                    model.setShowDialog(false)
                },
            )
        }

        // The padding is 16dp at the start and end, 48dp at the top and 32dp at the bottom.
        Column(
            Modifier
                .fillMaxSize()
                .padding(16.dp, 48.dp, 16.dp, 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The image is 40% of the column's width and kept square by the 1:1 aspect ratio.
            Image(
                painter = painterResource(R.drawable.illustration_1_1_notifications),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .aspectRatio(1f),
            )

            // This adds to the column's 16dp spacing on both sides, so the title sits 16 + 16 + 16
            // = 48dp below the image.
            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.welcome_to_point_of_stay),
                style = TextStyles.H2,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.take_control_of_your_living_space),
                style = TextStyles.Body1,
                textAlign = TextAlign.Center,
            )

            // Pushes the buttons to the bottom of the screen
            Spacer(Modifier.weight(1f))

            Column(
                Modifier
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // This does not request anything directly; it only sets the model's flag so the
                // alert appears.
                ContainedButton(
                    title = stringResource(R.string.common_got_it),
                    onClick = {
                        model.setShowDialog(true)
                    },
                )

                TextButton(
                    title = stringResource(R.string._enap_skip),
                    onClick = {},
                )
            }
        }
    }
}
