/*
 * Gathers device facts for the video editor: hardware and board name, CPU maximum frequency and
 * core count, total RAM, storage size, screen size and available sensors. The values come from
 * files under /proc and /sys, a reflected call to android.os.SystemProperties, StatFs,
 * WindowManager and SensorManager. Many failures are turned into fallback values such as
 * "unknown", "0", 0, 1, -1 or null instead of being thrown. Only getHardwareName keeps state: it
 * caches its answer in cachedHardware and falls back to getProperty when /proc/cpuinfo gives no
 * name. Each method except getDecodeRate1080p first calls PatchProxy.proxy and returns that result
 * when it is non-null.
 */
package jaldalix.optional.videoeditor;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import android.support.v4.util.ArraySet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.regex.Pattern;

public class DeviceInfoUtils {
    private static final String cpuInfoPath = "/proc/cpuinfo";
    private static final String hardwareKey = "Hardware";
    /**
     * Filled by getHardwareName. While it is null or empty, each call reads /proc/cpuinfo again.
     */
    private static String cachedHardware;
    private static final String TAG = "DeviceInfoUtils";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Calls the hidden static SystemProperties.get(key, default) through reflection, passing the
     * Class object as receiver, which a static invoke ignores. An unset key yields the default
     * "unknown". Any exception while finding or calling the method returns the same "unknown".
     */
    public static String getProperty(String key) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key},null,changeQuickRedirect,true,"6e25b5cf7be4b77ca2402b0bef605f6c");
      if (patchProxyResult != null){
        return (String) patchProxyResult.result;
      }
        String defaultValue = "unknown";
        try {
          Class systemProperties = ZeusTransformUtils.forName("android.os.SystemProperties", "jaldalix.plugin.videoeditor");
          Method getter = systemProperties.getMethod("get", String.class, String.class);
          Object object = getter.invoke(systemProperties, key, defaultValue);
          return (String) ZeusTransformUtils.preCheckCast((String) ZeusTransformUtils.preCheckCast(object, String.class, "jaldalix.plugin.videoeditor"), String.class, "jaldalix.plugin.videoeditor");
        } catch (Exception e) {
          return defaultValue;
        }
    }

    public static String getHardwareName() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,"4292cf692a282fb4bc541dab3255949b");
      if (patchProxyResult != null){
        return (String) patchProxyResult.result;
      }
        if (!TextUtils.isEmpty(cachedHardware)) {
            return cachedHardware;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(cpuInfoPath);
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            while (true) {
                if (readLine == null) {
                    break;
                } else if (readLine.startsWith(hardwareKey) && readLine.contains(":")) {
                    readLine = readLine.substring(readLine.indexOf(":") + 1);
                    if (!TextUtils.isEmpty(readLine)) {
                        cachedHardware = readLine.trim();
                        break;
                    }
                }
                readLine = bufferedReader.readLine();
            }
            if (TextUtils.isEmpty(cachedHardware)) {
                // Runs when no Hardware line was found or its value was blank. The property lookup
                // may return "unknown", which is then cached like any other name.
                cachedHardware = getProperty("ro.board.platform");
            }
            return cachedHardware;
        } catch (IOException e) {
            // If /proc/cpuinfo cannot be opened or read, the method returns null without trying
            // the property fallback, and the cache stays empty.
            return null;
        } finally {
            // The BufferedReader is closed first. Closing the FileReader it wraps again afterwards
            // does no harm, and closeQuietly accepts the nulls left when opening failed.
            closeQuietly(bufferedReader);
            closeQuietly(fileReader);
        }
    }

    /**
     * The frames per second at 1080p that the hardware decoder of a Qualcomm chip (its version as
     * "sdm845") sustains: four times its 4K rate. 0 for a chip not listed, "" or null.
     */
    public static int getDecodeRate1080p(String version) {
        // Calling equals on the literals lets a null version fall through to 0 without throwing.
        if ("sdm845".equals(version) || "sm8150".equals(version)) {
            return 240;
        }
        if ("sdm660".equals(version) || "msm8994".equals(version)) {
            return 120;
        }
        return 0;
    }

    /**
     * Runs cat on cpu0's cpuinfo_max_freq in a child process and returns the trimmed text, a
     * number in kHz as the kernel reports it, such as "2419200". Only cpu0 is read. An IOException
     * while starting or reading the process returns "0".
     */
    public static String getMaxCpuFreq() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,"e4291b7aa0b22be0faffae27d5b03f7f");
      if (patchProxyResult != null){
        return (String) patchProxyResult.result;
      }
        String output = "";
        InputStream inputStream = null;
        Process process = null;
        try {
            process = new ProcessBuilder(new String[]{"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"}).start();
            inputStream = process.getInputStream();
            byte[] buffer = new byte[24];
            while (inputStream.read(buffer) != -1) {
                output = output + new String(buffer);
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            output = "0";
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            throw th;
        } finally {
            // Ends the child and closes its other pipes.
            if (process != null) {
                process.destroy();
            }
        }
        return output.trim();
    }

    /**
     * Counts the entries under /sys/devices/system/cpu whose whole name is "cpu" followed by one
     * digit. For example, cpu0 to cpu7 give 8, while cpufreq and cpuidle do not match. If listing
     * fails, listFiles returns null, and the resulting NullPointerException, like any other
     * exception, makes the result 1.
     */
    public static int getCpuCoreCount() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"b7b1815963718c435d934a29c525dd5c");
      if (patchProxyResult != null){
        return (int) patchProxyResult.result;
      }
        try {
            return new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean accept(File file) {

                  PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file},this,this.changeQuickRedirect,false,"ea2d13adee2eca4b359fef6941f28925");
                  if (patchProxyResult != null){
                    return (boolean) patchProxyResult.result;
                  }
                    return Pattern.matches("cpu[0-9]", file.getName());
                }
            }).length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Reads only the first line of /proc/meminfo, taken to be MemTotal in kB, and converts it to
     * MB by integer division. For example, "MemTotal:  3809124 kB" splits into three tokens; the
     * second, 3809124, divided by 1024 gives 3719.
     */
    public static long getTotalMemoryMb() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,"913bef10c376147db3b730985ce21522");
      if (patchProxyResult != null){
        return (long) patchProxyResult.result;
      }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        long memTotalKb = 0;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String readLine = bufferedReader.readLine();
            String[] split = readLine.split("\\s+");
            for (String str : split) {
                Log.i(readLine, str + "/t");
            }
            // Only IOException is caught. A missing line, a missing second token or a value too
            // large for Integer throws to the caller. An IOException leaves memTotalKb at 0, so
            // the method returns 0.
            memTotalKb = (long) Integer.valueOf(split[1]).intValue();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return memTotalKb / 1024;
    }

    /**
     * Total size, not free space, of the data partition in MB: block count times block size,
     * divided by 1048576 (2^20). For example, 2,000,000 blocks of 4096 bytes give 8,192,000,000
     * bytes, which is 7812 MB.
     */
    public static long getDataStorageSizeMb() {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"1afd2eff2a0d242d0b9e31d4fe35cb55");
      if (patchProxyResult != null){
        return (long) patchProxyResult.result;
      }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // The long getters exist from API 18. On older releases the int getters are widened to
        // long before multiplying, so the product cannot overflow int.
        if (Build.VERSION.SDK_INT >= 18) {
            return (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 1048576;
        }
        return ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize()) / 1048576;
    }

    /**
     * Returns the total bytes of the file system holding path. StatFs rejects an unusable path
     * with IllegalArgumentException, which is reported here as -1.
     */
    private static long getStorageTotalBytes(String path) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path},null,changeQuickRedirect,true,"e206d1ee3eb179b640d418e666d1885c");
      if (patchProxyResult != null){
        return (long) patchProxyResult.result;
      }
        try {
            StatFs statFs = new StatFs(path);
            return Build.VERSION.SDK_INT >= 18 ? statFs.getBlockSizeLong() * statFs.getBlockCountLong() : ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * Measures the file system of the app's own data directory, the parent of getFilesDir.
     * Environment.getDataDirectory is only checked for null. The result is in bytes, not MB, and
     * is -1 when either lookup fails.
     */
    public static long getAppStorageTotal(Context wrapperContext) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wrapperContext},null,changeQuickRedirect,true,"0a0440c8157e2261b8ca34045e699718");
      if (patchProxyResult != null){
        return (long) patchProxyResult.result;
      }
        Context context = (Context) ZeusTransformUtils.wrapperContextForParams(wrapperContext, Context.class, "jaldalix.plugin.videoeditor");
        File dataDirectory = Environment.getDataDirectory();
        if (dataDirectory != null) {
            return getStorageTotalBytes(context.getFilesDir().getParent());
        }
        return -1;
    }

    /**
     * Closes a reader that may be null and logs any IOException instead of throwing it, so it can
     * run inside finally blocks.
     */
    private static void closeQuietly(Reader reader) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reader},null,changeQuickRedirect,true,"0c0df1a3cc0451ec14a4187f693f2030");
      if (patchProxyResult != null){
        return;
      }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Width in pixels from the default display's current metrics; 0 when the wrapped context is
     * null.
     */
    public static int getScreenWidth(Context wrapperContext) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wrapperContext},null,changeQuickRedirect,true,"241fad8e7ec319057ceb740c28b093f9");
      if (patchProxyResult != null){
        return (int) patchProxyResult.result;
      }
        Context context = (Context) ZeusTransformUtils.wrapperContextForParams(wrapperContext, Context.class, "jaldalix.plugin.videoeditor");
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) ZeusTransformUtils.preCheckCast(context.getSystemService("window"), WindowManager.class, "jaldalix.plugin.videoeditor")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Same lookup as getScreenWidth. Because it uses getMetrics, the result can be smaller than
     * the full panel height that getRealScreenHeight returns.
     */
    public static int getScreenHeight(Context wrapperContext) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wrapperContext},null,changeQuickRedirect,true,"684be5dd78a49a65e2bc6a6e59a2463f");
      if (patchProxyResult != null){
        return (int) patchProxyResult.result;
      }
        Context context = (Context) ZeusTransformUtils.wrapperContextForParams(wrapperContext, Context.class, "jaldalix.plugin.videoeditor");
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) ZeusTransformUtils.preCheckCast(context.getSystemService("window"), WindowManager.class, "jaldalix.plugin.videoeditor")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Full physical height of the default display: getRealSize on API 17 and later, otherwise a
     * getRawHeight method found by reflection. Any reflection failure is logged and leaves the
     * result at 0.
     */
    public static int getRealScreenHeight(Context wrapperContext) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wrapperContext},null,changeQuickRedirect,true,"89755fd436c59b4bb02329e25664bb17");
      if (patchProxyResult != null){
        return (int) patchProxyResult.result;
      }
        int realHeight = 0;
        Context context = (Context) ZeusTransformUtils.wrapperContextForParams(wrapperContext, Context.class, "jaldalix.plugin.videoeditor");
        if (context == null) {
            return 0;
        }
        Display defaultDisplay = ((WindowManager) ZeusTransformUtils.preCheckCast(context.getSystemService("window"), WindowManager.class, "jaldalix.plugin.videoeditor")).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            realHeight = point.y;
        } else {
            try {
                Method method = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) ZeusTransformUtils.preCheckCast(method.invoke(defaultDisplay), Integer.class, "jaldalix.plugin.videoeditor");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return realHeight;
    }

    /**
     * Collects the default sensor for each of the fourteen listed type ids that the device has, in
     * an ArraySet so each sensor appears once. A missing SensorManager gives an empty set.
     */
    public static Set<Sensor> getAvailableSensors(Context wrapperContext) {

      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wrapperContext},null,changeQuickRedirect,true,"b5b5e9e8b14a6ea3c5be649a598144be");
      if (patchProxyResult != null){
        return (Set)patchProxyResult.result;
      }
        Context context = (Context) ZeusTransformUtils.wrapperContextForParams(wrapperContext, Context.class, "jaldalix.plugin.videoeditor");
        Set<Sensor> arraySet = new ArraySet<>();
        SensorManager sensorManager = (SensorManager) ZeusTransformUtils.preCheckCast(context.getSystemService("sensor"), SensorManager.class, "jaldalix.plugin.videoeditor");
        if (sensorManager == null) {
            return arraySet;
        }
        for (int type : new int[]{1, 13, 9, 4, 5, 10, 2, 3, 6, 8, 12, 11, 7, 15}) {
            Sensor defaultSensor = sensorManager.getDefaultSensor(type);
            if (defaultSensor != null) {
                arraySet.add(defaultSensor);
            }
        }
        return arraySet;
    }
}
