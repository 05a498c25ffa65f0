/*
 * Checks that copyFrom carries every setting of a CapabilityInfo into an empty one. That covers
 * the core limit, the supported capabilities, the per-type frequency rules (including a null list)
 * and the priority limit.
 */
package android.ss.com.vboost.capabilities

import android.ss.com.vboost.CapabilityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CapabilityInfoTest {

    @Test
    fun capabilityInfoRoundTripsThroughACopy() {
        val info = CapabilityInfo.getEmptyCapabilityInfo()
        info.setCoreLimitBy(CoreLimitBy.BIND_CLUSTER)
        info.setSupportCapabilities(setOf(CapabilityType.CPU_AFFINITY, CapabilityType.PRESET_SCENE))
        info.setLimitRules(CapabilityType.CPU_FREQ_MIN,
            listOf(FreqLimitRule(true, 2, 5, false, 0, true, 100), FreqLimitRule(false, 0, 5, true, 1000, false, 0)))
        info.setLimitRules(CapabilityType.GPU_FREQ_MAX, null)
        info.setPriorityLimit(PriorityLimitRule(-8, 0, 1))

        val copy = CapabilityInfo.getEmptyCapabilityInfo().apply { copyFrom(info) }
        assertEquals(CoreLimitBy.BIND_CLUSTER, copy.coreLimitBy)
        assertEquals(setOf(CapabilityType.CPU_AFFINITY, CapabilityType.PRESET_SCENE), copy.supportCapabilities)
        // The rules are also stored as text under this key. Each FreqLimitRule becomes a bracketed
        // group with booleans written as 1 or 0, so (true, 2, 5, false, 0, true, 100) reads
        // (1:2:5,0:0,1:100).
        assertEquals("(1:2:5,0:0,1:100),(0:0:5,1:1000,0:0)", copy.get("cpu_freq_min_limit_rule"))
        val rules = copy.getLimitRules(CapabilityType.CPU_FREQ_MIN)
        assertEquals(listOf(2, 5, 100, 1000), listOf(rules[0].leftLevel, rules[0].rightLevel, rules[0].interval, rules[1].timeout))
        // A rule list set to null stays null after the copy rather than becoming empty.
        assertNull(copy.getLimitRules(CapabilityType.GPU_FREQ_MAX))
        val priority = copy.priorityLimit
        assertEquals(listOf(-8, 0, 1), listOf(priority.min, priority.max, priority.manuallyRestore))
    }
}
