/*
 * Checks IndexMapper: three allocations of TYPE_FIRST from base 3 give 3, 4 and 5. Releasing 4
 * makes 5 map to 4 and leaves 2, below the released index, as it is. TYPE_SECOND is untouched, so
 * its 5 stays 5.
 */
package jaldalix.optional.videoeditor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndexMapperTest {
    @Test
    fun releasedIndexesCloseTheDisplayOrder() {
        val mapper = IndexMapper()
        assertEquals(listOf(3, 4, 5), List(3) { mapper.allocateIndex(IndexMapper.TYPE_FIRST, 3) })
        mapper.releaseIndex(IndexMapper.TYPE_FIRST, 4)

        assertEquals(4, mapper.mapIndex(IndexMapper.TYPE_FIRST, 5))
        assertEquals(2, mapper.mapIndex(IndexMapper.TYPE_FIRST, 2))
        assertEquals(5, mapper.mapIndex(IndexMapper.TYPE_SECOND, 5))
    }
}
