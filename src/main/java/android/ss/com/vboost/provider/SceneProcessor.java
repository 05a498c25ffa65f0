/*
 * Takes the whole ProviderRequest, whose scene field carries the preset scene and its status.
 */
package android.ss.com.vboost.provider;

/**
 * A provider that maps preset scenes onto its own; returns 1 when the scene was reported, else 0.
 */
public interface SceneProcessor {
    int processScene(ProviderRequest request);
}
