/*
 * Holds one public field and no logic; the bundle is kept as given.
 */
package android.ss.com.vboost.request;

import android.os.Bundle;

/**
 * The caller's bundle, kept with the request.
 */
public class RequestExtraInfo {
    public Bundle bundle;
}
