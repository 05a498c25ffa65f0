/*
 * Plain data, copied by the constructor without checks; manuallyRestore is an int flag rather than
 * a boolean, and only 0 and 1 have a stated meaning.
 */
package android.ss.com.vboost.capabilities;

/**
 * The thread-priority range a provider allows, and whether the caller must restore it (1) or not (0).
 */
public class PriorityLimitRule {
    public int min;
    public int max;
    public int manuallyRestore;

    public PriorityLimitRule(int min, int max, int manuallyRestore) {
        this.min = min;
        this.max = max;
        this.manuallyRestore = manuallyRestore;
    }
}
