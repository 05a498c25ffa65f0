/*
 * Invokes methods by name through reflection: invokeMethod and invokeStaticMethod resolve a class,
 * then findMethod walks it and its superclasses for a same-named method whose parameters
 * matchesArguments accepts, and that method is made accessible and called. Any exception,
 * including a method that is not found, is logged with VELogUtil and null is returned. A null
 * result can therefore mean a failure, a method that returned null, or a void method.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.vesdk.VELogUtil;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.reflect.Method;

public class ReflectUtils {

    private static final String TAG = "ReflectUtil";

    public static ChangeQuickRedirect changeQuickRedirect;

    // 判断参数个数是否相同，且每个非空参数是否可赋值给对应的参数类型
    private static boolean matchesArguments(Class<?>[] paramTypes, Object[] args) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramTypes, args}, null, changeQuickRedirect, true, "373929ea128166904180e56b3bc149a6");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }


        // A method with no parameters matches a null or empty args array, and Method.invoke
        // accepts either for such a method.
        if (paramTypes == null || paramTypes.length == 0) {
            return args == null || args.length == 0;
        }
        if (args == null || (paramTypes.length != args.length)) {
            return false;
        }
        for (int i = 0; i < paramTypes.length; i++) {
            // A null argument matches any parameter type, even a primitive one, where invoke then
            // throws and the caller logs it; a boxed Integer does not match an int parameter,
            // since int.class.isAssignableFrom(Integer.class) is false.
            if (args[i] != null && !paramTypes[i].isAssignableFrom(args[i].getClass())) {
                return false;
            }
        }
        return true;
    }

    // 根据methodName和args，判断当前方法是否存在
    // 从指定的类中寻找方法，如果找不到就到父类中去寻找
    private static Method findMethod(Class<? extends Object> cls,
            String methodName, Object[] args) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, methodName, args}, null, changeQuickRedirect, true, "4d4c18f4282e01279a2c649418c2cbe5");
        if (proxyResult != null) {
            return (Method) proxyResult.result;
        }


        // getDeclaredMethods includes private methods but returns them in no set order, so when
        // two overloads both match, which one is returned is not fixed.
        Method[] methods = cls.getDeclaredMethods();

        for (Method method : methods) {
            if (method.getName().equals(methodName)
                    && matchesArguments(method.getParameterTypes(), args)) {
                return method;
            }
        }

        // The recursion stops above the topmost class, where getSuperclass() returns null;
        // interfaces are not searched.
        Class<?> superClass = cls.getSuperclass();
        if (superClass != null) {
            return findMethod(superClass,
                    methodName, args);
        }

        return null;
    }

    /**
     * The cast to T is unchecked, so a result of the wrong type throws ClassCastException at the
     * caller's assignment, outside this try.
     */
    public static <T> T invokeMethod(Object obj, String methodName, Object[] args) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, methodName, args}, null, changeQuickRedirect, true, "4739b62363003e5f9458faefac730f05");
        if (proxyResult != null) {
            return (T) proxyResult.result;
        }


        try {

            // A null obj, or a name that matches nothing, raises NullPointerException here or at
            // setAccessible, and the catch turns that into a log line and a null return.
            Method method = findMethod(obj.getClass(), methodName, args);
            method.setAccessible(true);
            // 隐藏方法调用
            return (T) method.invoke(obj, args);
        } catch (Exception e) {
            VELogUtil.w(TAG, "couldn't invoke " + methodName + " on " + obj + ", " + e);
        }

        return null;
    }

    public static <T> T invokeStaticMethod(String className, String methodName,
            Object[] args) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className, methodName, args}, null, changeQuickRedirect, true, "7f37561a8fb677f013e8389d1d7bce82");
        if (proxyResult != null) {
            return (T) proxyResult.result;
        }


        try {
            // The class is resolved through ZeusTransformUtils.forName with
            // "jaldalix.plugin.videoeditor", not Class.forName. invoke gets null as its target, so an
            // instance method found here fails and is logged.
            Method method = findMethod(ZeusTransformUtils.forName(className, "jaldalix.plugin.videoeditor"), methodName, args);
            method.setAccessible(true);
            // 隐藏方法调用
            return (T) method.invoke(null, args);
        } catch (Exception e) {
            VELogUtil.w(TAG, "couldn't invoke " + methodName + ", " + e);
        }

        return null;
    }
}
