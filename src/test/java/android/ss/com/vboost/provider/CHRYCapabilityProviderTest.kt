/*
 * Checks that a CHRY provider built on a plain Robolectric application reports pool size -1 and
 * returns null for a thumbnail request.
 */
package android.ss.com.vboost.provider

import android.ss.com.vboost.CapabilityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CHRYCapabilityProviderTest {

    @Test
    fun withoutEffectFactoryFeaturesThereIsNoPoolOrThumbnailFetcher() {
        val provider = CHRYCapabilityProvider(RuntimeEnvironment.getApplication())
        assertEquals(-1, provider.poolSize)
        assertNull(provider.requestAbility(ProviderRequest(CapabilityType.THUMB_FETCH)))
    }
}
