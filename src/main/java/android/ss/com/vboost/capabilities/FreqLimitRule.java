/*
 * Plain data: the constructor copies all seven arguments in declaration order without checking
 * them. Every field stays public and writable afterwards, so a rule can still be changed after it
 * is handed out.
 */
package android.ss.com.vboost.capabilities;

/**
 * One limit on a frequency capability: an allowed level range, a longest timeout and a shortest
 * interval between requests, each applying only when its flag is set.
 */
public class FreqLimitRule {
    public boolean useLevel;
    public int leftLevel;
    public int rightLevel;
    public boolean useTimeout;
    public int timeout;
    public boolean useInterval;
    public int interval;

    public FreqLimitRule(boolean useLevel, int leftLevel, int rightLevel, boolean useTimeout, int timeout,
                         boolean useInterval, int interval) {
        this.useLevel = useLevel;
        this.leftLevel = leftLevel;
        this.rightLevel = rightLevel;
        this.useTimeout = useTimeout;
        this.timeout = timeout;
        this.useInterval = useInterval;
        this.interval = interval;
    }
}
