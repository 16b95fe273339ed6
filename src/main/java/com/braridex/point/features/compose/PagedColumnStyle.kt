/*
 * Two enums a paged list reads: how its rows are laid out, and where its page loading stands.
 */
package com.braridex.point.features.compose

/**
 * How PagedColumn lays out its rows: all in one card, each in its own card, or plain rows with
 * dividers between them.
 */
enum class PagedColumnStyle {
    CARD,
    INDIVIDUAL_CARDS,
    PLAIN,
}

/**
 * The state of a PagedColumn's page load: nothing running, a page loading, or the last load failed.
 */
enum class PageLoadingState {
    IDLE,
    LOADING,
    ERROR,
}
