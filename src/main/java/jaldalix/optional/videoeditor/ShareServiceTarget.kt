/*
 * Tells OptionalServiceManager which service class to resolve, here IShareService. A single shared
 * instance is exposed because the constructor is private.
 */
package jaldalix.optional.videoeditor

import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.optional.share.api.IShareService

class ShareServiceTarget private constructor() : OptionalServiceManager.ServiceTarget<IShareService> {
    override fun get(): Class<IShareService> {
        return IShareService::class.java
    }

    companion object {
        val shareTarget = ShareServiceTarget()
    }
}
