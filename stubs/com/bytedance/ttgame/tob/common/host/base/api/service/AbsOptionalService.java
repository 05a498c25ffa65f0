/* Stand-in for the host game SDK's base class of optional services. */
package com.bytedance.ttgame.tob.common.host.base.api.service;

public abstract class AbsOptionalService {
}
