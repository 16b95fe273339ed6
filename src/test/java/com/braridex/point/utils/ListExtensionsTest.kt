/*
 * Tests the id-based list helpers and PagedList on a small Identifiable data class.
 */
package com.braridex.point.utils

import com.braridex.point.datamodels.Paging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ListExtensionsTest {
    private data class Item(override val id: String, val name: String) : Identifiable

    private val a = Item("a", "A")
    private val b = Item("b", "B")

    @Test
    fun findsUpsertsMergesAndRemovesById() {
        assertEquals(b, findById("b", listOf(a, b)))
        assertNull(findById(null, listOf(a, b)))
        // An existing id is replaced in place and keeps its position.
        assertEquals(listOf(Item("a", "A2"), b), listOf(a, b).upsert(Item("a", "A2")))
        // An unknown id is appended at the end.
        assertEquals(listOf(a, b), listOf(a).upsert(b))
        // On equal ids the item from the second list wins, and its new items are added.
        assertEquals(listOf(Item("a", "A2"), b), merge(listOf(a), listOf(Item("a", "A2"), b)))
        assertEquals(listOf(b), removeById("a", listOf(a, b)))
        // An item whose id is absent leaves the list unchanged.
        assertEquals(listOf(a, b), replaceItem(listOf(a, b), Item("c", "C")))
        assertEquals(mapOf("h" to listOf(b)), mapOf("h" to listOf(a, b)).removeItem("a", "h"))
    }

    @Test
    fun pagedListAppendsPagesAndReportsItsEnd() {
        val first = PagedList.empty<Item>().appendPage(listOf(a), Paging(0, 1, 2))
        val both = first.appendPage(listOf(b), Paging(1, 1, 2))
        assertEquals(listOf(a, b), both.list)
        // Expected false: after the second page nothing lies beyond offset plus limit, so no
        // further page remains.
        assertEquals(false, both.paging!!.offset + both.paging!!.limit < both.paging!!.totalCount)
        // Reloading the first page starts anew instead of repeating it.
        assertEquals(listOf(a), both.appendPage(listOf(a), Paging(0, 1, 2)).list)
        assertEquals(listOf(Item("a", "A2"), b), both.update(Item("a", "A2")).list)
    }
}
