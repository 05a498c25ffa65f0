/*
 * Static helpers that keep no state: the two platform checks choose PlatformCapabilityProvider's
 * vendor service, and the core and frequency readers turn single-number sysfs files into ints.
 */
package android.ss.com.vboost.hardware;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The chip platform, from Build, and the CPU layout, from /sys/devices/system/cpu.
 */
public class HardwarePlatformUtils {
    private static final String CPU_DIR = "/sys/devices/system/cpu/";

    /**
     * MediaTek boards report their chip (mt6785, ...) as the hardware name.
     */
    public static boolean isMTK() {
        // The null check runs before toLowerCase. A board named qcom fails this test, so isMTK and
        // isQcom never both hold.
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("mt");
    }

    public static boolean isQcom() {
        return "qcom".equalsIgnoreCase(Build.HARDWARE);
    }

    public static int getCoreNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * In kHz; -1 when the core or its cpufreq entry does not exist.
     */
    public static int getCoreMaxFreq(int core) {
        return readInt(CPU_DIR + "cpu" + core + "/cpufreq/cpuinfo_max_freq");
    }

    public static int getCpuCurrentFreq(int core) {
        return readInt(CPU_DIR + "cpu" + core + "/cpufreq/scaling_cur_freq");
    }

    /**
     * The number of cpufreq policies, one per cluster; 0 when cpufreq is absent.
     */
    public static int getQcomCluster() {
        // Entries such as policy0, policy4 and policy7 give 3. File.list returns null when the
        // directory is missing or unreadable.
        String[] policies = new File(CPU_DIR + "cpufreq").list((dir, name) -> name.startsWith("policy"));
        return policies == null ? 0 : policies.length;
    }

    private static int readInt(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // An empty file makes readLine return null, so trim throws a NullPointerException.
            // That lands in the RuntimeException catch just as a non-numeric value does, and both
            // give -1.
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
