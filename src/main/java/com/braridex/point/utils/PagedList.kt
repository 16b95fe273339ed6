package com.braridex.point.utils

import com.braridex.point.datamodels.Paging

/**
 * The items loaded so far of a paged API list and the paging of the last page; paging is null
 * until the first page arrives.
 */
data class PagedList<T>(val list: List<T> = emptyList(), val paging: Paging? = null) {

    /**
     * Adds a page after the loaded items; a page at offset 0 starts the list anew, so reloading the
     * first page does not repeat its items.
     */
    fun appendPage(items: List<T>, paging: Paging): PagedList<T> =
        PagedList(if (paging.offset == 0) items else list + items, paging)

    /**
     * Replaces the loaded item with the same id; the list is unchanged when none matches.
     */
    fun update(item: T): PagedList<T> =
        copy(list = list.map { if (it is Identifiable && item is Identifiable && it.id == item.id) item else it })

    companion object {
        fun <T> empty(): PagedList<T> = PagedList()
    }
}
