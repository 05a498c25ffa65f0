/*
 * Calls an instance method and a static method by name with an argument array, and expects null
 * instead of an exception when no method matches.
 */
package jaldalix.optional.videoeditor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReflectUtilsTest {
    @Test
    fun invokesMatchingMethodsAndYieldsNullForMissingOnes() {
        assertEquals("abcd", ReflectUtils.invokeMethod<String>("abc", "concat", arrayOf("d")))
        assertEquals(listOf("x"), ReflectUtils.invokeStaticMethod<List<String>>("java.util.Collections", "singletonList", arrayOf("x")))
        assertNull(ReflectUtils.invokeMethod<String>("abc", "missing", arrayOf()))
    }
}
