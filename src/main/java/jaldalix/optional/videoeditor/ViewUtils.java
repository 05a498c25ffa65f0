/*
 * Static helpers for Android views: unit conversion between sp, dp and pixels, screen and status
 * bar sizes, view size and margins, backgrounds that keep padding, visibility and text, touch
 * areas, view-tree offsets, text truncation with an ellipsis, colour alpha, and toasts sent to a
 * pluggable handler. Most methods first call PatchProxy.proxy with changeQuickRedirect and a fixed
 * key; on a non-null return they stop at once, returning result.result if they return a value, and
 * only otherwise run their own body. Every toast method ends in showToastInternal, which depends
 * on a handler stored earlier by setToastHandler. Shared static state is the toast handler, the
 * cached density dpi and the sharedTruncatedText buffer.
 */
package jaldalix.optional.videoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class ViewUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; whether a method runs its own body
     * depends on what that call returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from API level 20 onward, because the comparison is strictly greater than KITKAT (19).
     */
    public static final boolean IS_KITKAT_WATCH_OR_LATER = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    /**
     * The single Unicode horizontal ellipsis character, which truncateText appends after the kept
     * prefix.
     */
    public static final char ELLIPSIS_CHAR = '\u2026';
    /**
     * Stays null until setToastHandler runs; while it is null, every toast request is dropped
     * without error.
     */
    private static ToastHandler toastHandler;
    /**
     * One buffer shared by all callers: each truncateText call that is given it overwrites text
     * and length, so read them before the next call.
     */
    public static TruncatedText sharedTruncatedText = new TruncatedText();

    public static void setToastHandler(ToastHandler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, "4b53c670fb58248c86f96d17372bfa18") != null) {
            return;
        }
        // Replacing the handler affects every later toast call from any caller, since the field is
        // static.
        toastHandler = (ToastHandler) ZeusTransformUtils.wrapperContextForParams(handler, ToastHandler.class, "jaldalix.plugin.videoeditor");
    }

    /**
     * Receives each toast request; showToastInternal ignores the returned boolean.
     */
    public interface ToastHandler {
        boolean show(Context context, int gravity, CharSequence message, long duration, int maxLines);
    }

    /**
     * Sends gravity 0, duration 0 and maxLines 17 through showToastCentered.
     */
    public static void showToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, "2083025f7e964858c3e23078b9b3ea21") != null) {
            return;
        }
        showToastCentered((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), 0, message);
    }

    public static void showToastById(Context context, int strId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(strId)}, null, changeQuickRedirect, true, "6093eded10bc94459bcb25f62fe1900a") != null) {
            return;
        }
        Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        // The resource string is resolved with the wrapped context, so that context must not be
        // null here.
        showToast(c, c.getString(strId));
    }

    /**
     * Same as showToastById, except that the caller's gravity is passed on instead of 0.
     */
    public static void showToastResGravity(Context context, int gravity, int strId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gravity), new Integer(strId)}, null, changeQuickRedirect, true, "de3129eaa7e9446d7e3d17608aa52646") != null) {
            return;
        }
        Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        showToastCentered(c, gravity, c.getString(strId));
    }

    public static void showToastGravity(Context context, int gravity, String msg) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gravity), msg}, null, changeQuickRedirect, true, "1b0a4fd9c35c5f04f4069c2df391a19d") != null) {
            return;
        }
        showToastCentered((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), gravity, msg);
    }

    /**
     * Resolves the string here, then defers to showToastDuration, which fixes gravity at 0.
     */
    public static void showToastResDuration(Context context, int strId, int duration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(strId), new Integer(duration)}, null, changeQuickRedirect, true, "67065b51cc13a93aac0fb073dc4f090c") != null) {
            return;
        }
        Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        showToastDuration(c, c.getString(strId), duration);
    }

    public static void showToastDuration(Context context, String message, int duration) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(duration)}, null, changeQuickRedirect, true, "c1690c880f5232203a79749dea315437") != null) {
            return;
        }
        // Gravity is fixed at 0, while the caller's duration is passed through unchanged.
        showToastInternal((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), 0, message, duration, 17);
    }

    // The toast is shown by the handler set through setToastHandler.
    private static void showToastInternal(Context context, int gravity, String message, int duration, int maxLines) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gravity), message, new Integer(duration), new Integer(maxLines)}, null, changeQuickRedirect, true, "db591a7bc6ce1d01d1129114322f141f") != null) {
            return;
        }
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        // With no handler set, the request ends here and nothing is shown.
        if (toastHandler != null) {
            toastHandler.show(wrappedContext, gravity, message, duration, maxLines);
        }
    }

    /**
     * Despite the method name, gravity is whatever the caller passes; duration is fixed at 0 and
     * maxLines at 17.
     */
    public static void showToastCentered(Context context, int gravity, String message) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gravity), message}, null, changeQuickRedirect, true, "5f74d47eee0d61a890ac41437f0ef9e5") != null) {
            return;
        }
        showToastInternal((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), gravity, message, 0, 17);
    }

    /**
     * Differs from the other resource overloads by passing duration 1 and by returning early on a
     * null context or an empty string.
     */
    public static void showLongToastRes(Context context, int gravity, int strId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gravity), new Integer(strId)}, null, changeQuickRedirect, true, "392b59d4f7a8f7e5b823a0f2bcf2d30c") != null) {
            return;
        }
        Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        if (c == null) {
            return;
        }
        String message = c.getString(strId);
        // An empty resource string never reaches the handler.
        if (message.isEmpty()) {
            return;
        }
        showToastInternal(c, gravity, message, 1, 17);
    }

    /**
     * Accepts exactly the three visibility constants; any other int, such as a bit mask or a typo,
     * is refused.
     */
    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    /**
     * Example: 14sp with density 3 and font scale 1.15 gives 14 × 3 × 1.15 = 48.3.
     */
    public static float spToPx(Context context, float sp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, changeQuickRedirect, true, "97a97f04babe80218cacbdc6856180af");
        if (result != null) {
            return (Float) result.result;
        }
        // COMPLEX_UNIT_SP is scaled pixels, so the user's font scale applies. The result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ZeusTransformUtils.getResources((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), "jaldalix.plugin.videoeditor").getDisplayMetrics());
    }

    public static float dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, "94752582564e5be109ff865bbfdd17ba");
        if (result != null) {
            return (Float) result.result;
        }
        // Adds 0.5 so that a caller's (int) cast rounds to the nearest pixel; e.g. 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, and (int) yields 26.
        return (ZeusTransformUtils.getResources((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), "jaldalix.plugin.videoeditor").getDisplayMetrics().density * dp) + 0.5f;
    }

    public static int pxToDp(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, "38357b6afed0783ca150d785a6936234");
        if (result != null) {
            return (Integer) result.result;
        }
        // Rounds half up before truncating; e.g. 91px at density 3 gives 30.33 + 0.5 = 30.83,
        // which becomes 30.
        return (int) ((px / ZeusTransformUtils.getResources((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), "jaldalix.plugin.videoeditor").getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Arguments are added to the hit rect edges, so growing the area on every side takes negative
     * left and top values with positive right and bottom values.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, changeQuickRedirect, true, "1448ebba74ee9e48aadcf069cfde70fa") != null) {
            return;
        }
        // Posting defers the work until the view has been laid out, so that getHitRect returns
        // real bounds instead of zeros.
        view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c192f6b673b8799cebbe69fde26fbf27") != null) {
                    return;
                }
                Rect bounds = new Rect();
                // The hit rect is in the parent's coordinates, which is also the frame a
                // TouchDelegate set on the parent uses.
                view.getHitRect(bounds);
                // Example: a hit rect of (10,10,50,50) with offsets (-8,-8,8,8) becomes
                // (2,2,58,58).
                bounds.top += top;
                bounds.bottom += bottom;
                bounds.left += left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // A parent holds only one TouchDelegate, so this replaces any delegate already set
                // on it, including one for a sibling view.
                if (View.class.isInstance(view.getParent())) {
                    ((View) ZeusTransformUtils.preCheckCast(view.getParent(), View.class, "jaldalix.plugin.videoeditor")).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static void setBackgroundResourceKeepPadding(View view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, null, changeQuickRedirect, true, "d53dca6fbad54237d445513699134751") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Padding is saved first because setting a background whose drawable has its own padding
        // can replace the view's padding.
        int l = view.getPaddingLeft();
        int r = view.getPaddingRight();
        int t = view.getPaddingTop();
        int b = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        // Restores the saved values; note that setPadding's order is left, top, right, bottom.
        view.setPadding(l, t, r, b);
    }

    public static void setBackgroundColorKeepPadding(View view, Resources res, int resId) {
        if (PatchProxy.proxy(new Object[]{view, res, new Integer(resId)}, null, changeQuickRedirect, true, "416319c9877ec8022d4f92fb43775e68") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Saved for the same reason as in setBackgroundResourceKeepPadding, although a plain
        // colour is applied here.
        int l = view.getPaddingLeft();
        int r = view.getPaddingRight();
        int t = view.getPaddingTop();
        int b = view.getPaddingBottom();
        // res must be non-null; only the view is checked above.
        view.setBackgroundColor(res.getColor(resId));
        view.setPadding(l, t, r, b);
    }

    public static void setBackgroundDrawableKeepPadding(View view, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{view, drawable}, null, changeQuickRedirect, true, "c6b37f4539aef15a85a26b1ea34e9ae1") != null) {
            return;
        }
        if (view == null) {
            return;
        }
        // The padding is kept the same way here, for a caller-supplied drawable that may be null.
        int l = view.getPaddingLeft();
        int r = view.getPaddingRight();
        int t = view.getPaddingTop();
        int b = view.getPaddingBottom();
        view.setBackgroundDrawable(drawable);
        view.setPadding(l, t, r, b);
    }

    public static final int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "7e9430a8f9a84d26276307fe393513e3");
        if (result != null) {
            return (Integer) result.result;
        }
        Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        // Returns 0 when the context or its display metrics are null.
        int width = 0;
        if (c == null) {
            return 0;
        }
        DisplayMetrics metrics = ZeusTransformUtils.getResources(c, "jaldalix.plugin.videoeditor").getDisplayMetrics();
        if (metrics != null) {
            width = metrics.widthPixels;
        }
        return width;
    }

    public static final int getScreenWidthRatio(Context context, float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(ratio)}, null, changeQuickRedirect, true, "3fa0fb00d49c657103b7941330e48e4e");
        if (result != null) {
            return (Integer) result.result;
        }
        // Unlike getScreenWidth, a null context is not checked first.
        DisplayMetrics metrics = ZeusTransformUtils.getResources((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor"), "jaldalix.plugin.videoeditor").getDisplayMetrics();
        if (metrics == null) {
            return 0;
        }
        // The product is truncated; e.g. 1080 × 0.33 = 356.4 becomes 356.
        return (int) (((float) metrics.widthPixels) * ratio);
    }

    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d51bc0169969c1adc70fb888cb1a3ff9");
        if (result != null) {
            return (Boolean) result.result;
        }
        // True only when the calling thread's looper is the main looper; a thread with no looper
        // gets null, which never equals it.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Performs the main-thread comparison but takes no action on its result.
    public static void checkMainThread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7e701a6727a98345caeaad654698231e") != null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
        }
    }

    // Passing this value leaves the corresponding size or margin unchanged.
    public static final int KEEP_SIZE = -3;

    public static final int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "cc30bbb6e7dd1548943def453d3106dc");
        if (result != null) {
            return (Integer) result.result;
        }
        Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        // Same null handling as getScreenWidth, but reads heightPixels.
        int height = 0;
        if (c == null) {
            return 0;
        }
        DisplayMetrics metrics = ZeusTransformUtils.getResources(c, "jaldalix.plugin.videoeditor").getDisplayMetrics();
        if (metrics != null) {
            height = metrics.heightPixels;
        }
        return height;
    }

    /**
     * -1 marks the value as not yet read; once set it is never refreshed, so a later density
     * change is not picked up.
     */
    private static int cachedDensityDpi = -1;

    public static int getDensityDpi(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "e852ac4778226959fb6a476a2e6cac99");
        if (result != null) {
            return (Integer) result.result;
        }
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        // The context is consulted only on the first successful call; later calls ignore it. If
        // every call has passed a null context, -1 is returned.
        if (cachedDensityDpi == -1 && wrappedContext != null) {
            // Reads from the application context, so the value does not depend on the activity
            // passed in.
            cachedDensityDpi = ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(wrappedContext.getApplicationContext(), "jaldalix.plugin.videoeditor"), Context.class, "jaldalix.plugin.videoeditor"), "jaldalix.plugin.videoeditor").getDisplayMetrics().densityDpi;
        }
        return cachedDensityDpi;
    }

    public static int getHeaderOffset(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d3b2434bf81609fdaaac3f3abf949a94");
        if (result != null) {
            return (Integer) result.result;
        }
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        // Integer arithmetic takes 13.75% of the width, truncated, and adds 20dp; e.g. width 1080
        // gives 1485000 / 10000 = 148, plus 20dp at density 3 = 60.5 truncated to 60, total 208.
        return (ZeusTransformUtils.getResources(wrappedContext, "jaldalix.plugin.videoeditor").getDisplayMetrics().widthPixels * 1375) / 10000 + (int) dpToPx(wrappedContext, 20.0f);
    }

    public static final int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "3ad1d65ce01eba3c42669593c3c44754");
        if (result != null) {
            return (Integer) result.result;
        }
        Context c = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.videoeditor");
        int height = 0;
        if (c == null) {
            return 0;
        }
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is missing,
        // which leaves the height at 0.
        int id = ZeusTransformUtils.getIdentifier(ZeusTransformUtils.getResources(c, "jaldalix.plugin.videoeditor"), "status_bar_height", "dimen", "android", "jaldalix.plugin.videoeditor");
        if (id > 0) {
            height = ZeusTransformUtils.getResources(c, "jaldalix.plugin.videoeditor").getDimensionPixelSize(id);
        }
        return height;
    }

    public static final void setVisibilityIfValid(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, "9b1deaee380ece465fb5102fbb8d83c7") != null) {
            return;
        }
        // Skips the call when the visibility is already the same, and ignores invalid values.
        if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    public static final boolean isVisible(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "952d17d8b6ffd0c6195dd1c23af79152");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The result is written back into relativeLocation: the target's window position minus the
     * reference view's, plus half the target's size when center is true.
     */
    public static void computeRelativeLocation(View referView, View targetView, int[] relativeLocation, boolean center) {
        if (PatchProxy.proxy(new Object[]{referView, targetView, relativeLocation, new Byte(center ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d3446a5aee393c6f477da6c0ee2e1dce") != null) {
            return;
        }
        if (referView == null || targetView == null || relativeLocation == null || relativeLocation.length < 2) {
            return;
        }
        // The same array serves as scratch for both window lookups, so the reference coordinates
        // must be copied out before the second call overwrites them.
        referView.getLocationInWindow(relativeLocation);
        int referLeft = relativeLocation[0];
        int referTop = relativeLocation[1];
        targetView.getLocationInWindow(relativeLocation);
        int left = relativeLocation[0] - referLeft;
        int top = relativeLocation[1] - referTop;
        // Example: reference at (0,100), target at (20,150) with size 40x60 gives (20,50), or
        // (40,80) with center.
        if (center) {
            left += targetView.getWidth() / 2;
            top += targetView.getHeight() / 2;
        }
        relativeLocation[0] = left;
        relativeLocation[1] = top;
    }

    public static void setLayoutSize(View v, int width, int height) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "4325c8ad4e848a90c2a81a5ef3fb511a") != null) {
            return;
        }
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Does nothing without layout params or when both sizes already match the request.
        if (!(params == null || (params.width == width && params.height == height))) {
            // Example: params 100x200 and a call with (KEEP_SIZE, 300) keep width 100 and set
            // height 300.
            if (width != KEEP_SIZE) {
                params.width = width;
            }
            if (height != KEEP_SIZE) {
                params.height = height;
            }
            // Reassigning the params is what triggers a new layout; changing the fields alone does
            // not.
            v.setLayoutParams(params);
        }
    }

    public static void setMargins(View v, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, changeQuickRedirect, true, "c2e17a21443029632fc5a06872ba862e") != null) {
            return;
        }
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }
        // Margins are ignored for parents whose layout params do not extend MarginLayoutParams.
        if (ZeusTransformUtils.instanceOf(params, ViewGroup.MarginLayoutParams.class)) {
            applyMargins(v, (ViewGroup.MarginLayoutParams) ZeusTransformUtils.preCheckCast(params, ViewGroup.MarginLayoutParams.class, "jaldalix.plugin.videoeditor"), left, top, right, bottom);
        }
    }

    private static void applyMargins(View v, ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{v, params, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, changeQuickRedirect, true, "1c949e85fcc3dc4aa249db33ff44cd80") != null) {
            return;
        }
        if (v == null || params == null) {
            return;
        }
        // The equality check compares the raw arguments, so a KEEP_SIZE argument normally fails it
        // and the update goes ahead with that side left alone.
        if (!(params.leftMargin == left && params.topMargin == top && params.rightMargin == right && params.bottomMargin == bottom)) {
            if (left != KEEP_SIZE) {
                params.leftMargin = left;
            }
            if (top != KEEP_SIZE) {
                params.topMargin = top;
            }
            if (right != KEEP_SIZE) {
                params.rightMargin = right;
            }
            if (bottom != KEEP_SIZE) {
                params.bottomMargin = bottom;
            }
            v.setLayoutParams(params);
        }
    }

    public static void setTopMarginDp(View v, float dp) {
        if (PatchProxy.proxy(new Object[]{v, new Float(dp)}, null, changeQuickRedirect, true, "e201a38076a296941ca769ad2c0d4155") != null) {
            return;
        }
        if (v == null) {
            return;
        }
        // Only the top margin changes; the dp value is converted and truncated, e.g. 10dp at
        // density 2.75 gives 27.5, which becomes 27.
        setMargins(v, KEEP_SIZE, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(v.getContext(), "jaldalix.plugin.videoeditor"), Context.class, "jaldalix.plugin.videoeditor"), "jaldalix.plugin.videoeditor").getDisplayMetrics()), KEEP_SIZE, KEEP_SIZE);
    }

    /**
     * Integer.MIN_VALUE is the sentinel here instead of KEEP_SIZE; v must be non-null, and
     * setLayoutParams is always called, even when nothing changes.
     */
    public static void setLayoutSizeIfSet(View v, int width, int height) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "bd24c5d06ee901b4a5ea6908a1acf4ae") != null) {
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }
        if (width != Integer.MIN_VALUE) {
            params.width = width;
        }
        if (height != Integer.MIN_VALUE) {
            params.height = height;
        }
        v.setLayoutParams(params);
    }

    public static void setTextOrHide(TextView tv, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{tv, text}, null, changeQuickRedirect, true, "37c53de4115b36f8d5ad15c8e987f005") != null) {
            return;
        }
        CharSequence charSequence = (CharSequence) ZeusTransformUtils.wrapperContextForParams(text, CharSequence.class, "jaldalix.plugin.videoeditor");
        if (tv == null) {
            return;
        } else if (TextUtils.isEmpty(charSequence)) {
            setVisibilityIfValid(tv, View.GONE);
        } else {
            setVisibilityIfValid(tv, View.VISIBLE);
            // The view is shown before the text is set, and setVisibilityIfValid skips the call
            // when it is already visible.
            tv.setText(charSequence);
        }
    }

    public static void setTextSafe(TextView tv, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{tv, text}, null, changeQuickRedirect, true, "04fdc1e3833548e1ad110d9717cdc4f1") != null) {
            return;
        }
        CharSequence charSequence = (CharSequence) ZeusTransformUtils.wrapperContextForParams(text, CharSequence.class, "jaldalix.plugin.videoeditor");
        if (tv == null) {
            return;
        }
        // Only the TextView is checked; a null text goes to setText as given.
        tv.setText(charSequence);
    }

    public static void removeFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "de7fa74cc962a60d18982adb8061192c") != null) {
            return;
        }
        if (view == null || view.getParent() == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        // Parents that are not ViewGroups, such as the root's parent, are left alone.
        if (!ZeusTransformUtils.instanceOf(viewParent, ViewGroup.class)) {
            return;
        }
        // Any exception thrown by removeView is swallowed, so the caller cannot tell whether
        // removal happened.
        try {
            ((ViewGroup) ZeusTransformUtils.preCheckCast(viewParent, ViewGroup.class, "jaldalix.plugin.videoeditor")).removeView(view);
        } catch (Exception e) {
        }
    }

    public static void setMinimumHeightIfChanged(View view, int minHeight) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(minHeight)}, null, changeQuickRedirect, true, "3cf5ff5614e43403d116e87c3e73ce5f") != null) {
            return;
        }
        if (view == null) {
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || view.getMinimumHeight() != minHeight) {
            view.setMinimumHeight(minHeight);
        }
    }

    public static void setMaxLinesSafe(TextView textView, int maxLines) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(maxLines)}, null, changeQuickRedirect, true, "3fd2a3932729e84ff0a01b4ff395ad78") != null) {
            return;
        }
        // Zero or negative line counts are ignored.
        if (textView == null || maxLines <= 0) {
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || textView.getMaxLines() != maxLines) {
            boolean singleLine = true;
            if (maxLines != 1) {
                singleLine = false;
            }
            // setSingleLine comes first because setSingleLine(false) resets max lines to unlimited
            // and setSingleLine(true) forces one line; setMaxLines afterwards restores the
            // requested count.
            textView.setSingleLine(singleLine);
            textView.setMaxLines(maxLines);
        }
    }

    /**
     * Returns view's top-left corner in toView's content coordinates, or null if toView is not an
     * ancestor of view.
     */
    public static int[] getRelativeOffset(View view, View toView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, toView}, null, changeQuickRedirect, true, "331fc385f347b325a9ec577a7eeb376e");
        if (proxyResult != null) {
            return (int[]) proxyResult.result;
        }
        if (view == null || toView == null) {
            return null;
        }
        int[] result = new int[2];
        float[] info = {0.0f, 0.0f};
        // getLeft and getTop are relative to the direct parent, so each ancestor's own offset is
        // added as the walk moves up.
        info[0] = info[0] + ((float) view.getLeft());
        info[1] = info[1] + ((float) view.getTop());
        ViewParent v = view.getParent();
        boolean found = false;
        while (true) {
            if (!ZeusTransformUtils.instanceOf(v, View.class)) {
                break;
            }
            View ancestor = (View) ZeusTransformUtils.preCheckCast(v, View.class, "jaldalix.plugin.videoeditor");
            // toView's own position and scroll are not added, so the result is measured inside
            // toView's scrolled content.
            if (v == toView) {
                found = true;
                break;
            }
            // Scrolling an ancestor moves its children the other way, hence the subtraction.
            info[0] = info[0] - ((float) ancestor.getScrollX());
            info[1] = info[1] - ((float) ancestor.getScrollY());
            info[0] = info[0] + ((float) ancestor.getLeft());
            info[1] = info[1] + ((float) ancestor.getTop());
            v = ancestor.getParent();
        }
        if (found) {
            // Example: view at (10,20) in parent P at (5,0) with scrollY 5, where P's parent is
            // toView, gives (15,15).
            result[0] = (int) (info[0] + 0.5f);
            result[1] = (int) (info[1] + 0.5f);
        } else {
            result = null;
        }
        return result;
    }

    public static int ceilToInt(float value) {
        // Rounds up unless the fraction is below about 0.001: 12.3 becomes 13, 12.0 stays 12, and
        // 12.0005 also stays 12.
        return (int) (value + 0.999f);
    }

    /**
     * Fits str within availableWidth pixels and writes the shown text and its pixel width into
     * outText; str, paint and outText must be non-null.
     */
    public static void truncateText(String str, int availableWidth, Paint paint, int ellipsisWidth, TruncatedText outText) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(availableWidth), paint, new Integer(ellipsisWidth), outText}, null, changeQuickRedirect, true, "9a0737a635cd0e45d8deaee7c57641c5") != null) {
            return;
        }
        // If even the ellipsis cannot fit, or the text is empty, the result is empty with width 0.
        if (availableWidth <= ellipsisWidth || str.isEmpty()) {
            outText.text = "";
            outText.length = 0;
            return;
        }
        // Rounded up so that text fitting by a fraction of a pixel is not reported narrower than
        // it draws.
        int fullLength = ceilToInt(paint.measureText(str));
        if (fullLength <= availableWidth) {
            outText.text = str;
            outText.length = fullLength;
            return;
        }
        // breakText counts the characters measured forward that fit in the space left after the
        // ellipsis; e.g. available 100 and ellipsis 12 leave 88px for the prefix.
        int endPosition = paint.breakText(str, 0, str.length(), true, availableWidth - ellipsisWidth, null);
        if (endPosition < 1) {
            outText.text = "";
            outText.length = 0;
            return;
        }
        StringBuilder sb = new StringBuilder();
        outText.text = sb.append(str.substring(0, endPosition)).append(ELLIPSIS_CHAR).toString();
        // Reports the full available width rather than measuring the truncated string, so the
        // actual drawn width may be smaller.
        outText.length = availableWidth;
    }

    /**
     * Output holder for truncateText; length is a width in pixels, not a character count.
     */
    public static class TruncatedText {
        public int length;
        public String text;
    }

    public static int withAlpha(int rgbColor, int alpha) {
        // Alpha is clamped to 0..255 before use, so a value such as 300 becomes 255.
        int realAlpha = alpha;
        if (realAlpha > 255) {
            realAlpha = 255;
        } else if (realAlpha < 0) {
            realAlpha = 0;
        }
        // Keeps the low 24 RGB bits and places alpha in the top byte; e.g. color 0xFF336699 with
        // alpha 128 gives 0x80336699, and 128 × 16777216 overflowing to a negative int still has
        // the right bit pattern.
        return (rgbColor & 16777215) | (realAlpha * 16777216);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(fullScreen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7c39cd6caae6ed246cecc90cef71a094") != null) {
            return;
        }
        Activity a = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.videoeditor");
        // A null or finishing activity is left untouched.
        if (a == null || a.isFinishing()) {
            return;
        }
        // Full screen also forces landscape; leaving it forces portrait, not the previous
        // orientation.
        a.setRequestedOrientation(!fullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The flag is set or cleared in step with the orientation request.
        if (fullScreen) {
            a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int indexInParent(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "75d15a514449f79766604c402b239d93");
        if (result != null) {
            return (Integer) result.result;
        }
        // Returns -1 when there is no view, no parent, or a parent that is not a ViewGroup.
        if (view == null || view.getParent() == null) {
            return -1;
        }
        ViewParent viewParent = view.getParent();
        if (ZeusTransformUtils.instanceOf(viewParent, ViewGroup.class)) {
            return ((ViewGroup) ZeusTransformUtils.preCheckCast(viewParent, ViewGroup.class, "jaldalix.plugin.videoeditor")).indexOfChild(view);
        }
        return -1;
    }

    public static boolean clearAnimationIfAny(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "7d3213f078a56973b143b6066587c5f8");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (view == null) {
            return false;
        } else if (view.getAnimation() == null) {
            return false;
        } else {
            view.clearAnimation();
            return true;
        }
    }

    /**
     * Disabling removes the listener entirely, so re-enabling needs the listener passed in again.
     */
    public static void setClickListenerEnabled(boolean enable, View view, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), view, clickListener}, null, changeQuickRedirect, true, "7f3f3652fd95f36322674e53db31971b") != null) {
            return;
        }
        View.OnClickListener onClickListener = (View.OnClickListener) ZeusTransformUtils.wrapperContextForParams(clickListener, View.OnClickListener.class, "jaldalix.plugin.videoeditor");
        if (view == null) {
            return;
        } else if (enable) {
            // The listener is set before clickable is set explicitly; setting a listener already
            // makes a view clickable.
            view.setOnClickListener(onClickListener);
            view.setClickable(true);
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}
