/*
 * Checks Paging's page end and whether a next page exists.
 */
package com.braridex.point.datamodels

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PagingTest {
    @Test
    fun pageEndIsTheNextOffsetCappedAtTheTotal() {
        // The page end is min(offset + limit, total): 10 + 10 = 20, while 20 + 10 = 30 is capped
        // to 25.
        assertEquals(20, Paging(offset = 10, limit = 10, totalCount = 25).getPageEnd())
        assertEquals(25, Paging(offset = 20, limit = 10, totalCount = 25).getPageEnd())
        assertTrue(Paging(offset = 10, limit = 10, totalCount = 25).hasNextPage())
        assertFalse(Paging(offset = 20, limit = 10, totalCount = 25).hasNextPage())
        // A page ending exactly at the total has no next page.
        assertFalse(Paging(offset = 0, limit = 10, totalCount = 10).hasNextPage())
    }
}
