/*
 * Wraps one gesture payload built by static factories: each factory first lets PatchProxy return a
 * replacement result, and otherwise creates a GestureEvent and sets its event to a new subclass of
 * BaseEvent. BaseEvent carries the EventType; TouchEvent adds x and y, TypedTouchEvent and
 * PanEvent build on TouchEvent, and ScaleEvent and RotateEvent carry no coordinates. The event
 * constructors are private, so outside this class only the factories can build events; callers
 * read getEvent(), check getType() and then cast.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 手势事件
 */
public class GestureEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
/**
 * Set only by the factories; a GestureEvent made with the implicit public constructor keeps null
 * here.
 */
private BaseEvent event;

    public BaseEvent getEvent() {
        return this.event;
    }

    /**
     * Without a patch result, this gives a TouchEvent tagged EventType.TOUCH; other touch phases
     * need newTypedTouch.
     */
    public static GestureEvent newTouch(float x, float y) {

        // The floats are boxed to Float only to fit PatchProxy's Object[] argument list; a
        // non-null result is returned in place of a new event.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, null, changeQuickRedirect, true, "5147e05294885f399168d297c0278698");
        if (proxyResult != null) {
            return (GestureEvent) proxyResult.result;
        }


        GestureEvent event = new GestureEvent();
        event.event = new TouchEvent(x, y);
        return event;
    }

    /**
     * The type is stored as given and is not checked against the class:
     * newTypedTouch(EventType.PAN, ...) yields a TypedTouchEvent whose getType() is PAN, so
     * casting it to PanEvent throws ClassCastException.
     */
    public static GestureEvent newTypedTouch(EventType eventType,
                                             GestureType gestureType,
                                             float x,
                                             float y) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventType, gestureType, new Float(x), new Float(y)}, null, changeQuickRedirect, true, "7b756ee9ce44f10a34be1618c17a76c9");
        if (proxyResult != null) {
            return (GestureEvent) proxyResult.result;
        }


        GestureEvent event = new GestureEvent();
        event.event = new TypedTouchEvent(eventType, gestureType, x, y);
        return event;
    }

    /**
     * x and y go to TouchEvent, so a PanEvent can also be read as a TouchEvent; the velocities and
     * the distance are stored without any range check.
     */
    public static GestureEvent newPan(float x,
                                      float y,
                                      float velocityX,
                                      float velocityY,
                                      float distance) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), new Float(velocityX), new Float(velocityY), new Float(distance)}, null, changeQuickRedirect, true, "63ee0d7cf4a63d1ce4baf6cfa44ae46f");
        if (proxyResult != null) {
            return (GestureEvent) proxyResult.result;
        }


        GestureEvent event = new GestureEvent();
        event.event = new PanEvent(x, y, velocityX, velocityY, distance);
        return event;
    }

    /**
     * ScaleEvent extends BaseEvent directly, so a scale event has no x or y.
     */
    public static GestureEvent newScale(float scale, float distance) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(scale), new Float(distance)}, null, changeQuickRedirect, true, "0f3fe6eac4b1ca584f7804a0e0f832cc");
        if (proxyResult != null) {
            return (GestureEvent) proxyResult.result;
        }


        GestureEvent event = new GestureEvent();
        event.event = new ScaleEvent(scale, distance);
        return event;
    }

    /**
     * Same shape as newScale: rotation and distance are stored as passed, with no unit conversion.
     */
    public static GestureEvent newRotate(float rotation, float distance) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(rotation), new Float(distance)}, null, changeQuickRedirect, true, "f9013bcd8af44f5de3247187aa5899bc");
        if (proxyResult != null) {
            return (GestureEvent) proxyResult.result;
        }


        GestureEvent event = new GestureEvent();
        event.event = new RotateEvent(rotation, distance);
        return event;
    }


    /**
     * 事件类型
     */
    public enum EventType {
        /**
         * The factories fix TOUCH, PAN, SCALE and ROTATE; TOUCH_DOWN, TOUCH_UP, TOUCH_LONG,
         * DB_CLICK and CANCELLED reach an event only when passed to newTypedTouch.
         */
        TOUCH,
        TOUCH_DOWN,
        TOUCH_UP,
        TOUCH_LONG,
        PAN,
        SCALE,
        ROTATE,
        DB_CLICK,
        CANCELLED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 手势类型
     */

    public enum GestureType {
        /**
         * Only TypedTouchEvent carries a GestureType; it is stored beside the EventType, not
         * derived from it.
         */
        UNKNOWN,//未知
        TAP,//单击
        PAN,//平移
        ROTATE,//旋转
        SCALE,//缩放
        LONG_PRESS,//长按

        ;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 基本事件
     */
    public abstract static class BaseEvent {

        public static ChangeQuickRedirect changeQuickRedirect;
private EventType type;

        public EventType getType() {
            return this.type;
        }

        /**
         * Private, yet reachable from the nested subclasses and the enclosing class, which keeps
         * event creation inside GestureEvent.
         */
        private BaseEvent(EventType type) {
            this.type = type;
        }
    }

    /**
     * TOUCH 事件
     */
    public static class TouchEvent extends BaseEvent {
/**
 * Public and mutable, so a handler can change the coordinates after creation.
 */
public float x;
public float y;

        private TouchEvent(float x, float y) {
            super(EventType.TOUCH);
            this.x = x;
            this.y = y;
        }

        /**
         * Lets subclasses set an EventType other than TOUCH while reusing x and y.
         */
        private TouchEvent(EventType eventType, float x, float y) {
            super(eventType);
            this.x = x;
            this.y = y;
        }
    }


    /**
     * TypedTouch 事件
     */
    public static class TypedTouchEvent extends TouchEvent {
/**
 * Final, unlike the coordinates, so it cannot change after construction.
 */
public final GestureType gestureType;

        private TypedTouchEvent(EventType eventType,
                                GestureType gestureType,
                                float x, float y) {
            super(eventType, x, y);
            this.gestureType = gestureType;
        }
    }


    /**
     * pan    平移事件
     */
    public static class PanEvent extends TouchEvent {
public float velocityX;
public float velocityY;
public float distance;

        private PanEvent(float x, float y,
                         float velocityX, float velocityY, float distance) {
            super(EventType.PAN, x, y);
this.velocityX = velocityX;
            this.velocityY = velocityY;
this.distance = distance;
        }
    }

    /**
     * scale 缩放事件
     */
    public static class ScaleEvent extends BaseEvent {
public float scale;
public float distance;

        private ScaleEvent(float scale, float distance) {
            super(EventType.SCALE);
this.scale = scale;
this.distance = distance;
        }
    }


    /**
     * rotate 旋转事件
     */
    public static class RotateEvent extends BaseEvent {
public float rotation;
public float distance;

        private RotateEvent(float rotation, float distance) {
            super(EventType.ROTATE);
this.rotation = rotation;
            this.distance = distance;
        }
    }


}
