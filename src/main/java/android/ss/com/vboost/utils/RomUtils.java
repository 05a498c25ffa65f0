package android.ss.com.vboost.utils;

import android.os.Build;

/**
 * Which vendor ROM the device runs, from its manufacturer and brand.
 */
public class RomUtils {

    public enum ROM_TYPE {
        SS,
        CHRY,
        OP,
        OTHER
    }

    public static ROM_TYPE getRomType() {
        String vendor = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        if (vendor.contains("samsung")) {
            return ROM_TYPE.SS;
        }
        if (vendor.contains("huawei") || vendor.contains("honor")) {
            return ROM_TYPE.CHRY;
        }
        if (vendor.contains("oppo") || vendor.contains("oneplus") || vendor.contains("realme")) {
            return ROM_TYPE.OP;
        }
        return ROM_TYPE.OTHER;
    }
}
