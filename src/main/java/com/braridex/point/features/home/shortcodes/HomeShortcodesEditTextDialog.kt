package com.braridex.point.features.home.shortcodes

// Suspend callback bound to the view model, forwarding the entered check-in instruction.
internal class HomeShortcodesEditTextDialog(
    private val viewModel: HomeShortcodesViewModel,
) : suspend (String) -> Any? {

    /**
     * Returns whatever the view model's update returns, unchanged.
     */
    override suspend fun invoke(checkInInstruction: String): Any? {
        return viewModel.updateCheckInInstruction(checkInInstruction)
    }
}
