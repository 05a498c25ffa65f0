package com.bumptech.glide;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import jaldalix.optional.videoeditor.VideoEditorGlideModule;
import jaldalix.optional.videoeditor.VideoEditorRequestManager;

/**
 * The plug-in's Glide module as Glide finds it (by this class name, in place of the annotation processor's output):
 * it hands Glide VideoEditorGlideModule's settings and makes every request manager a VideoEditorRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final VideoEditorGlideModule appGlideModule = new VideoEditorGlideModule();

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return VideoEditorRequestManager::new;
    }
}
