/*
 * CustomRequest carries the cluster as an int and ProviderRequest as a constant; valueOf maps one
 * to the other, and each index equals the ordinal.
 */
package android.ss.com.vboost;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * CPU clusters from the slowest to the fastest cores.
 */
public enum CoreCluster
{
    SILVER("silver", 0),
    GOLD("gold", 1),
    SUPER("super", 2);

    private int index;

    private String name;

	public static ChangeQuickRedirect changeQuickRedirect;

    CoreCluster(String name, int index)
    {
        this.name = name;
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Null for an index that names no cluster.
     */
    public static CoreCluster valueOf(int index)
    {
        for (CoreCluster cluster : values()) {
            if (cluster.index == index) {
                return cluster;
            }
        }
        return null;
    }
}
