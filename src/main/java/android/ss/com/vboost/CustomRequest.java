/*
 * A mutable holder with no checks: restore marks a commit that undoes an earlier one, and bundle
 * carries extras such as a VIBRATE_ENHANCE request's vibration.
 */
package android.ss.com.vboost;

import android.os.Bundle;

/**
 * What a caller commits to RequestManager. Requests are matched by identity: commit or cancel the same
 * object to restore what it started. Which fields count depends on the type (a CapabilityType index).
 */
public class CustomRequest {
    public int type;
    public int level;
    public long timeout;
    public int tid;
    public int cluster;
    public int priority;
    public boolean restore;
    public Bundle bundle;
    public CustomScene scene;
}
