/*
 * Carries a caller's request through queueing and timing. Public fields hold the typed values and
 * the ProviderRequest built from them, while package-private fields keep the original
 * CustomRequest and the scheduling choices. The commit time lets the timer subtract the queueing
 * delay.
 */
package android.ss.com.vboost.request;

import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.CustomRequest;
import android.ss.com.vboost.CustomScene;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.VibratorParam;
import android.ss.com.vboost.provider.ProviderRequest;

import java.util.concurrent.atomic.AtomicLong;

/**
 * RequestManager's form of a CustomRequest. Queued requests are ordered strongest level first, then
 * oldest first.
 */
public class Request implements Comparable<Request> {
    /**
     * Static and atomic, so requests made on different threads still get distinct order numbers.
     */
    private static final AtomicLong sequence = new AtomicLong();

    public CapabilityType type;
    public FrequencyLevel level;
    public long timeout;
    public int tid;
    public CoreCluster cluster;
    public VibratorParam vibratorParam;
    public CustomScene scene;
    public boolean restore;
    public ProviderRequest providerRequest;

    CustomRequest customRequest;
    NotifyStrategy notifyStrategy;
    boolean needRestoreSelf;
    int priority;
    RequestExtraInfo info;

    private final long order = sequence.getAndIncrement();
    private final long createTime = System.currentTimeMillis();
    /**
     * Starts equal to createTime, so getRealTimeout returns the full timeout until setCommitTime
     * is called.
     */
    private long commitTime = createTime;
    private TimeoutTask timeoutTask;
    private TimeoutStrategy timeoutStrategy = TimeoutStrategy.USE_OURS;
    private UpdateStrategy updateStrategy = UpdateStrategy.LAGER;

    public Request(CapabilityType type) {
        this.type = type;
    }

    /**
     * The timeout less the time the request waited in the queue before it was committed.
     */
    public long getRealTimeout() {
        // A timeout of 5000 for a request created at 1000 and committed at 2200 gives 3800. A wait
        // at least as long as the timeout gives zero or less.
        return timeout - (commitTime - createTime);
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public TimeoutTask getTimeoutTask() {
        return timeoutTask;
    }

    public void setTimeoutTask(TimeoutTask timeoutTask) {
        this.timeoutTask = timeoutTask;
    }

    public TimeoutStrategy getTimeoutStrategy() {
        return timeoutStrategy;
    }

    public void setTimeoutStrategy(TimeoutStrategy timeoutStrategy) {
        this.timeoutStrategy = timeoutStrategy;
    }

    public UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }

    @Override
    public int compareTo(Request other) {
        // The arguments are swapped to sort descending, and a null level counts as -1, so it sorts
        // after LEVEL_0. LEVEL_5 comes before LEVEL_2, and two LEVEL_5 requests keep their
        // creation order.
        int levelOrder = Integer.compare(other.level == null ? -1 : other.level.ordinal(),
                level == null ? -1 : level.ordinal());
        return levelOrder != 0 ? levelOrder : Long.compare(order, other.order);
    }
}
