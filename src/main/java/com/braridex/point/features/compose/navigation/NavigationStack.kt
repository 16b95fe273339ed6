/*
 * Keeps a back stack of destinations in Compose state and renders only its top entry, cross-fading
 * on each change. Because it is a Destination itself, it can be shown wherever one is expected,
 * including inside another stack or a dialog. push, pop and popUntil each write a whole new list
 * rather than mutating the old one.
 */
package com.braridex.point.features.compose.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KClass

class NavigationStack(private val onEmpty: () -> Unit = {}) : Destination {
    private val stack: MutableState<List<Destination>> = mutableStateOf<List<Destination>>(emptyList())

    val currentStack: List<Destination>
        get() = stack.value

    @Composable
    override fun Content() {
        val easing = FastOutSlowInEasing
        // Each new list becomes the target state, and the lambda renders its last entry, so an
        // empty stack renders nothing.
        AnimatedContent(
            targetState = currentStack,
            transitionSpec = {
                fadeIn(tween(easing = easing)) togetherWith
                        fadeOut(tween(easing = easing))
            },
            label = "NavigationStackAnimation",
        ) { state ->
            state.lastOrNull()?.Content()
        }
    }

    @JvmOverloads
    fun pop(count: Int = 1) {
        // When count entries would leave none, onEmpty runs and the stack is unchanged.
        if (currentStack.size > count) {
            // Example: with three entries, pop(2) leaves one, while pop(3) calls onEmpty instead.
            stack.value = currentStack.dropLast(count)
        } else {
            onEmpty()
        }
    }

    // Removes every destination above the last one of the given class
    fun popUntil(reference: KClass<*>) {
        val index = currentStack.indexOfLast { page ->
            page::class == reference
        }
        if (index != -1) {
            // Example: with five entries and the last match at index 2, this drops 5 - 3 = 2
            // entries, leaving the match on top. With no match, nothing changes.
            stack.value = currentStack.dropLast(currentStack.size - (index + 1))
        }
    }

    fun push(destination: Destination) {
        // This builds a new list with the destination on top and writes it back, so pushing the
        // same destination twice stacks it twice.
        stack.value += destination
    }
}
