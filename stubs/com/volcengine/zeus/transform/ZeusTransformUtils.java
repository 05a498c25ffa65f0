/*
 * Stand-in for the plug-in framework (com.volcengine.zeus). The plug-in runs inside its own process here, so
 * contexts, casts and resource ids pass through unchanged and activities are started directly.
 */
package com.volcengine.zeus.transform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ZeusTransformUtils {
    private ZeusTransformUtils() {
    }

    public static <T> T wrapperContext(T context, String pluginPackage) {
        return context;
    }

    public static <T> T wrapperContextForParams(T param, Class<?> type, String pluginPackage) {
        return param;
    }

    public static Object preCheckCast(Object obj, Class<?> type, String pluginPackage) {
        return obj;
    }

    public static boolean instanceOf(Object obj, Class<?> type) {
        return type.isInstance(obj);
    }

    public static int mapRes(int id, String type, String name) {
        return id;
    }

    public static View inflate(LayoutInflater inflater, int layout, ViewGroup root, boolean attach, String pluginPackage) {
        return inflater.inflate(layout, root, attach);
    }

    public static View inflate(LayoutInflater inflater, int layout, ViewGroup root, String pluginPackage) {
        return inflater.inflate(layout, root);
    }

    public static Resources getResources(Object owner, String pluginPackage) {
        if (owner instanceof Context) {
            return ((Context) owner).getResources();
        }
        if (owner instanceof View) {
            return ((View) owner).getResources();
        }
        return ((Fragment) owner).getResources();
    }

    public static int getIdentifier(Resources resources, String name, String type, String pkg, String pluginPackage) {
        return resources.getIdentifier(name, type, pkg);
    }

    public static Class<?> forName(String className, String pluginPackage) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static void startActivity(Context context, Intent intent, String pluginPackage) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, String pluginPackage) {
        activity.startActivityForResult(intent, requestCode);
    }
}
