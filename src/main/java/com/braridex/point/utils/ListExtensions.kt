package com.braridex.point.utils

/**
 * The first item with the given id, or null when the id or the list is null or nothing matches.
 */
fun <T : Identifiable> findById(id: String?, list: List<T>?): T? =
    id?.let { list?.firstOrNull { item -> item.id == id } }

fun <T : Identifiable> findIdentifiable(id: String?, list: List<T>?): T? = findById(id, list)

/**
 * Replaces the item with the same id in place, or appends it when the list has none.
 */
fun <T : Identifiable> List<T>.upsert(item: T): List<T> =
    if (any { it.id == item.id }) map { if (it.id == item.id) item else it } else this + item

fun <T : Identifiable> List<T>.upsertAll(items: List<T>): List<T> =
    items.fold(this) { list, item -> list.upsert(item) }

fun <T : Identifiable> removeById(id: String, list: List<T>): List<T> = list.filter { it.id != id }

/**
 * Replaces the item with the same id; the list is unchanged when none matches.
 */
fun <T : Identifiable> replaceItem(existingItems: List<T>, newItem: T): List<T> =
    existingItems.map { if (it.id == newItem.id) newItem else it }

/**
 * A fetched page merged into the loaded items: items with a known id are replaced in place, the
 * others are appended in the page's order.
 */
fun <T : Identifiable> merge(existingItems: List<T>, newItems: List<T>): List<T> =
    existingItems.upsertAll(newItems)

fun <T : Identifiable> mergeItems(existingItems: List<T>, newItems: List<T>): List<T> =
    merge(existingItems, newItems)

/**
 * As [merge], then ordered by [Sortable.sortKey] when the items are sortable.
 */
fun <T : Identifiable> mergeIdentifiableAndSorted(existingItems: List<T>, newItems: List<T>): List<T> =
    merge(existingItems, newItems).sortedBy { (it as? Sortable)?.sortKey }

/**
 * Lists of items kept per key (e.g. members per home id).
 */
fun <T : Identifiable> Map<String, List<T>>.updateItems(items: List<T>, key: String): Map<String, List<T>> =
    this + (key to (this[key] ?: emptyList()).upsertAll(items))

fun <T : Identifiable> Map<String, List<T>>.updateItem(item: T, key: String): Map<String, List<T>> =
    updateItems(listOf(item), key)

fun <T : Identifiable> Map<String, List<T>>.removeItem(id: String, key: String): Map<String, List<T>> =
    this + (key to removeById(id, this[key] ?: emptyList()))
