/*
 * Describes a value curve for a labelled effect: a start value, an end value and an optional map
 * from integer time points to values. The map begins null and is only created by the first
 * addValues or putValue call, so getTimeValues returns null until one of them has run. Both
 * mutators first call PatchProxy.proxy and return at once, skipping their body, when it yields a
 * non-null result.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 曲线参数
 */
public class CurveParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 效果标记
     */
    private String label;

    /**
     * 开始值
     */
    private float startValue;

    /**
     * 结束值
     */
    private float endValue;

    /**
     * 时间点-值 对应map
     */
    private Map<Integer, Float> timeValues;

    /**
     * 构造函数
     */
    public CurveParams() {
        // Uses an empty label and sets both end values to 0; the time map stays null.
        this("", 0, 0);
    }

    /**
     * 构造函数
     *
     * @param label      效果标记
     * @param startValue 曲线开始的值
     * @param endValue   曲线结束的值
     */
    public CurveParams(String label,
                       float startValue, float endValue) {
        this.label = label;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getStartValue() {
        return startValue;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public float getEndValue() {
        return endValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    /**
     * 增加指定点的值，将合并新的值
     *
     * @param values 时间值入参
     */
    public void addValues(Map<Integer, Float> values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, "c5bdc98c3f72a7c3c71833ecdba7c39d") != null) {
            return;
        }
        // The incoming map goes through ZeusTransformUtils.wrapperContextForParams before it is
        // stored or merged.
        values = (Map<Integer, Float>) ZeusTransformUtils.wrapperContextForParams(values, Map.class, "jaldalix.plugin.videoeditor");
        if (this.timeValues == null) {
            // On the first call the map returned by the wrapper becomes the backing map, so later
            // putValue and addValues calls write into that same map.
            this.timeValues = values;
            return;
        }
        // Later calls merge with putAll, so a time point that is already present takes the new
        // value; {0:1.0, 10:2.0} merged with {10:5.0} gives {0:1.0, 10:5.0}.
        this.timeValues.putAll(values);
    }

    /**
     * 获取时间点-值对应map
     *
     * @return timeValues 对应map
     */
    public Map<Integer, Float> getTimeValues() {
        return timeValues;
    }

    /**
     * 设置指定时间点的值
     *
     * @param timeVal 待设置的时间点
     * @param value   值
     */
    public void putValue(int timeVal, float value) {
        if (PatchProxy.proxy(new Object[]{timeVal, value}, this, changeQuickRedirect, false, "a0eb9924d92adf525c5d2d0f288b0719") != null) {
            return;
        }
        if (this.timeValues == null) {
            // Creates a HashMap on first use, so a single point can be set without calling
            // addValues first.
            this.timeValues = new HashMap<>();
        }
        // Overwrites any value already stored at the same time point.
        this.timeValues.put(timeVal, value);
    }
}
