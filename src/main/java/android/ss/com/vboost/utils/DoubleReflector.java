/*
 * Each helper fetches one of Class's own lookup methods (forName, getDeclaredMethod or
 * getDeclaredConstructor) and invokes that Method, instead of calling the lookup directly.
 */
package android.ss.com.vboost.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reaches classes and members through reflection on reflection itself, so the lookup runs as the
 * framework's and passes the hidden-API checks. Every result is made accessible; a failed lookup throws.
 */
public class DoubleReflector {

    public static Class<?> getClass(String className) throws Exception {
        Method forName = Class.class.getDeclaredMethod("forName", String.class);
        // Any failure comes out wrapped in the InvocationTargetException thrown by invoke; a
        // missing class, for example, arrives as a wrapped ClassNotFoundException.
        return (Class<?>) forName.invoke(null, className);
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws Exception {
        Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
        // getDeclaredMethod finds only methods declared on clazz itself, not inherited ones, so
        // clazz must be the class that declares name.
        Method method = (Method) getDeclaredMethod.invoke(clazz, name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static Constructor<?> getConstructor(Class<?> clazz, Class<?>... parameterTypes) throws Exception {
        Method getDeclaredConstructor = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
        // The cast to Object passes the array as the single Class[] argument; without it, invoke
        // would spread the types out as separate arguments.
        Constructor<?> constructor = (Constructor<?>) getDeclaredConstructor.invoke(clazz, (Object) parameterTypes);
        constructor.setAccessible(true);
        return constructor;
    }
}
