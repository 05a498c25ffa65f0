/*
 * Has a single method, so a lambda returning a CapabilityInfo can implement it.
 */
package android.ss.com.vboost.capabilities;

/**
 * A provider that describes what it supports in a CapabilityInfo.
 */
public interface CapabilityInterface {
    CapabilityInfo getCapabilityInfo();
}
