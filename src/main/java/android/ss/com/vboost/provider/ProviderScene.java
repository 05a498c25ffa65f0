/*
 * Only scene is set by the constructor, so status stays null until the caller assigns it.
 */
package android.ss.com.vboost.provider;

import android.ss.com.vboost.CustomScene;
import android.ss.com.vboost.Status;

/**
 * A preset scene and whether it begins or ends.
 */
public class ProviderScene {
    public CustomScene scene;
    public Status status;

    public ProviderScene(CustomScene scene) {
        this.scene = scene;
    }
}
