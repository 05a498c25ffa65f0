/*
 * Checks that a models directory set on one ModelDirConfig is read back by a fresh instance, and
 * that it is stored in Preferences under modelsDirKey.
 */
package jaldalix.optional.videoeditor

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelDirConfigTest {
    @Test
    fun modelsDirIsKeptInPreferencesForAFreshConfig() {
        // The context holder is set up before any config or Preferences instance is touched.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        ModelDirConfig().modelsDir = "/data/models"

        assertEquals("/data/models", ModelDirConfig().modelsDir)
        assertEquals("/data/models", Preferences.getInstance().get(Preferences.modelsDirKey, ""))
    }
}
