/*
 * Formats durations as zero-padded clock strings and computes progress percentages.
 * formatMinutesSeconds works from whole seconds, while formatDurationMillis and
 * formatDurationAlwaysHours both delegate to formatHms and differ only in whether a zero hour part
 * is printed. The percentage helpers return 0 when the total is not positive.
 */
package jaldalix.optional.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 定义一个时间工具类
 */
public class TimeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 已知秒返回xx:xx格式的时间
     *
     * @param second 秒数
     */
    public static String formatMinutesSeconds(int second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(second)}, null, changeQuickRedirect, true, "343ed159d73b37e47412bd1cdf2a758f");
        if (proxy != null) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Minutes are not capped at 60, so 3725 seconds gives minute 62 and sec 5, producing
        // "62:05".
        int minute = second / 60;
        int sec = second % 60;
        // Values from 0 to 9 are padded to two digits: 7 becomes "07" and 0 becomes "00".
        if (minute >= 10) {
            stringBuilder.append(minute);
        } else if (minute > 0) {
            stringBuilder.append(0).append(minute);
        } else {
            stringBuilder.append(0).append(0);
        }
        stringBuilder.append(":");
        if (sec >= 10) {
            stringBuilder.append(sec);
        } else if (sec > 0) {
            stringBuilder.append(0).append(sec);
        } else {
            stringBuilder.append(0).append(0);
        }
        return stringBuilder.toString();
    }

    /**
     * 已知毫秒数返回时间格式，无小时时省略前缀。
     *
     * @param durationMillis 时长，毫秒
     * @return 时间字符串，如 "05:30" 或 "01:02:03"
     */
    public static String formatDurationMillis(long durationMillis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(durationMillis)}, null, changeQuickRedirect, true, "6d900282171ab13c3e923b4cc2599085");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Passing false means a duration under one hour prints as mm:ss; for example, 330000 ms
        // gives minute 5 and second 30, producing "05:30".
        return formatHms(durationMillis, false);
    }

    /**
     * 已知毫秒数返回时间格式，固定 HH:mm:ss（小时为 0 时补 "00:"）。
     *
     * @param durationMillis 时长，毫秒
     * @return 时间字符串，如 "00:05:30" 或 "01:02:03"
     */
    public static String formatDurationAlwaysHours(long durationMillis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(durationMillis)}, null, changeQuickRedirect, true, "98b659cc77d1a65afa49813ab3634861");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return formatHms(durationMillis, true);
    }

    /**
     * 将毫秒格式化为 [HH:]mm:ss；alwaysShowHour 为 true 时无小时也补 "00:"。
     */
    private static String formatHms(long durationMillis, boolean alwaysShowHour) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(durationMillis), new Byte(alwaysShowHour ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f960747c52b6a01711c9af8516a5c661");
        if (proxy != null) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Hours use the whole duration, while minutes and seconds wrap. For 3723000 ms: hour is 1;
        // minute is 62 % 60 = 2; second is 3723000 % 3600000 = 123000, then % 60000 = 3000, then /
        // 1000 = 3, producing "01:02:03".
        long hour = durationMillis / 3600000;
        long minute = durationMillis / 60000 % 60;
        // Any sub-second remainder is dropped, so 1999 ms counts as 1 second.
        long second = durationMillis % 3600000 % 60000 / 1000;
        // Hours of 100 or more print with all their digits, such as "100:"; hours below 10 are
        // padded to two digits.
        if (hour > 0) {
            if (hour >= 10) {
                stringBuilder.append(hour);
            } else {
                stringBuilder.append(0).append(hour);
            }
            stringBuilder.append(":");
        } else if (alwaysShowHour) {
            stringBuilder.append("00:");
        }
        if (minute >= 10) {
            stringBuilder.append(minute);
        } else if (minute > 0) {
            stringBuilder.append(0).append(minute);
        } else {
            stringBuilder.append(0).append(0);
        }
        stringBuilder.append(":");
        if (second >= 10) {
            stringBuilder.append(second);
        } else if (second > 0) {
            stringBuilder.append(0).append(second);
        } else {
            stringBuilder.append(0).append(0);
        }
        return stringBuilder.toString();
    }

    /**
     * current 占 total 的百分比（current 为负时按 0 计），total 不大于 0 时返回 0。
     */
    public static float percentOf(long current, long total) {
        // The division runs in float. Current 1 of total 3 gives 1/3*100 ≈ 33.33; current -5 is
        // clamped to 0 and gives 0.
        return total > 0 ? (current < 0 ? 0 : current) * 1.0f / total * 100 : 0.0f;
    }

    /**
     * current 占 total 的百分比并取整，total 不大于 0 时返回 0。
     */
    public static int percentOfInt(long current, long total) {
        // The double result is truncated toward zero, so 2 of 3 gives 66.67 and returns 66.
        return total > 0 ? (int) (current * 1.0 / total * 100) : 0;
    }
}
