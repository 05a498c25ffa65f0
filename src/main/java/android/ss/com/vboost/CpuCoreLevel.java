/*
 * Lists two CPU core levels, each carrying a text label and a numeric index fixed when the
 * constant is built.
 */
package android.ss.com.vboost;

import com.meituan.robust.ChangeQuickRedirect;

public enum CpuCoreLevel
{
    LEVEL_0("level_0", 0),
    LEVEL_1("level_1", 1);

    private int index;

    private String name;

	public static ChangeQuickRedirect changeQuickRedirect;

    CpuCoreLevel(String name, int index)
    {
        this.name = name;
        this.index = index;
    }
}
