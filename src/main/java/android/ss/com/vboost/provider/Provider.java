/*
 * PlatformCapabilityProvider uses PLATFORM both as the key of its regulation tables and as the
 * source recorded in each LevelRegulation.
 */
package android.ss.com.vboost.provider;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Who serves a regulated level: the ROM vendor's provider or the chip platform's.
 */
public enum Provider {
    VENDOR,
    PLATFORM;

	public static ChangeQuickRedirect changeQuickRedirect;
}
