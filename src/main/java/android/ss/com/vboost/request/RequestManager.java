/*
 * Schedules performance-boost requests (frequency levels, CPU affinity, task priority, vibration,
 * preset scenes, thumbnail fetch) onto capability providers, keeping at most one active request
 * per capability type. commitRequest validates a CustomRequest and converts it into a Request
 * through checkAndTranslate, then commitRequestLock either queues it in a per-type TreeSet for
 * asynchronous delivery or calls the provider directly. doRequest takes queued requests, may arm a
 * TimeoutTask, and submits a NotifyProviderTask on a two-thread executor. Completion, timeout and
 * cancel paths free the per-type slot and pull the next queued request. The lock guards the queues
 * and currentRequests, and register must succeed before commits, queries or cancels take effect.
 */
package android.ss.com.vboost.request;

import android.content.Context;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.CustomRequest;
import android.ss.com.vboost.CustomScene;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.VboostListener;
import android.ss.com.vboost.VibratorParam;
import android.ss.com.vboost.provider.CapabilityProviderManager;
import android.ss.com.vboost.utils.ApplogUtils;
import android.ss.com.vboost.utils.LogUtil;
import android.util.SparseBooleanArray;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();

    /**
     * Holder idiom: the JVM builds the single instance when getInstance first touches this class,
     * and class initialisation makes that build happen once even under concurrent first calls.
     */
    public static class RequestManagerHolder {
        private final static RequestManager instance = new RequestManager();
    }

    /**
     * Pending asynchronous requests per capability type; each TreeSet keeps its own ordering and
     * treats requests that compare equal as duplicates. An entry may be removed once its set is
     * empty.
     */
    private Map<CapabilityType, TreeSet<Request>> requests = new HashMap<>();

    /**
     * Guards requests and currentRequests; every method that reads or changes either takes it, and
     * being reentrant lets isCurrent be called while it is already held.
     */
    private final transient ReentrantLock lock = new ReentrantLock();
    /**
     * Signalled to wake the schedule thread; it waits here when there is no work or when a type is
     * still busy.
     */
    private final Condition available = lock.newCondition();

    /**
     * The request currently applied for each type, whether it came through the queue or was called
     * directly; isCurrent compares entries by identity.
     */
    private Map<CapabilityType, Request> currentRequests = new HashMap<>();

    /**
     * Held weakly so that registering a listener does not keep it alive; mApplogListener forwards
     * events only while it is still reachable.
     */
    private WeakReference<VboostListener.VboostApplogListener> mVboostApplogListener;

    private static final boolean useScheduleThread = false;

    /**
     * Alternative dispatcher that drains every type's queue in one loop instead of relying on
     * doRequest; it takes the same lock and shares the maps with the rest of the class.
     */
    public class ScheduleThread extends Thread {
        private ScheduleThread(String name) {
            super(name);
        }

        private boolean isRunning = false;

        public boolean isRunning() {
            return isRunning;
        }

        /**
         * Clears the flag before interrupting, so an await inside run throws InterruptedException,
         * sees isRunning false and leaves the loop.
         */
        public void quit() {
            isRunning = false;
            this.interrupt();
        }

        public void start() {
            isRunning = true;
            super.start();
        }

        @Override
        public void run() {
            // Each pass holds the lock for a full scan of the queues; await releases it while
            // sleeping.
            while (isRunning) {
                lock.lock();
                try {
                    // Sleeps until signalled when nothing at all is queued.
                    if (requests.isEmpty()) {
                        available.await();
                    }

                    boolean lockCurrent = false;

                    for (TreeSet<Request> set : requests.values()) {
                        if (!set.isEmpty()) {
                            // A type that already has an active request is left queued, and the
                            // thread remembers to wait for a completion before rescanning.
                            if (currentRequests.get(set.first().type) != null) {
                                lockCurrent = true;
                                continue;
                            }

                            // Takes the first request in the set's order and makes it the type's
                            // active request.
                            Request request = set.pollFirst();

                            // Dropping the emptied set keeps requests.isEmpty() true exactly when
                            // nothing is queued, which is what the wait above tests.
                            if (set.isEmpty()) {
                                requests.remove(request.type);
                            }

                            if (shouldSetTimeoutTask(request)) {
                                setTimeoutTask(request);
                            }

                            LogUtil.debug(TAG, "Async notify provider");
                            executor.submit(new NotifyProviderTask(request));

                            currentRequests.put(request.type, request);
                        }
                    }

                    // If some type was blocked by an active request, waits for a signal instead of
                    // spinning over the same queues.
                    if (lockCurrent) {
                        available.await();
                    }
                } catch (InterruptedException e) {
                    // An interrupt after quit ends the thread; any other interrupt is logged and
                    // the loop continues.
                    if (!isRunning) {
                        this.interrupt();
                        break;
                    }
                    LogUtil.warn(TAG, "Persister thread is exiting. Should never happen");
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    private ScheduleThread scheduleThread;

    /**
     * Minimum timeout in milliseconds: frequency requests below it are raised to it, and timeouts
     * at or below it get no timeout task and are not notified.
     */
    private static final long SHORTEST_TIMEOUT = 50;

    /**
     * Hold time in milliseconds for a preset scene that is committed without a positive timeout.
     */
    private static final long KEEP_RELEASE_TIMEOUT = 30000;

    /**
     * Two threads shared by timeout tasks, provider notifications and restore tasks.
     */
    private ScheduledExecutorService executor = null;

    private ConcurrentHashMap<Request, CustomRequest> customRequests = new ConcurrentHashMap<>(); // 已提交未释放
    private ConcurrentHashMap<CustomRequest, Request> restoreRequests =
            new ConcurrentHashMap<>(); // restore自己内部调度的prev中不存在于cur中的CustomRequest

    /**
     * Static, so a single successful register covers every later call in the process.
     */
    private static boolean registered = false;

    /**
     * Volatile so a change from setEnableVboost is seen by other threads; register, commitRequest
     * and both public cancelRequest methods return early while it is false.
     */
    private static volatile boolean enableVboost = true;

    /**
     * Scene ids that may be requested as PRESET_SCENE; synchronised on itself because it is
     * written here and read in checkAndTranslate.
     */
    private SparseBooleanArray allowedScenes = new SparseBooleanArray();

    private RequestManager() {
        executor = new ScheduledThreadPoolExecutor(2);
    }

    public static void setEnableVboost(boolean enable) {
        enableVboost = enable;
    }

    /**
     * Only adds ids; earlier ids stay allowed, so repeated calls build a union.
     */
    public void setAllowedScenes(HashSet<Integer> scenes) {
        for (int scene : scenes) {
            synchronized (allowedScenes) {
                allowedScenes.append(scene, true);
            }
        }
    }

    public static RequestManager getInstance() {
        return RequestManagerHolder.instance;
    }

    public void register(Context context) {
        // The context is wrapped for the plugin package before use, and the wrapping happens even
        // when vboost is disabled.
        context = (Context) ZeusTransformUtils
                .wrapperContextForParams(context, android.content.Context.class,
                        "jaldalix.plugin.videoeditor");
        if (!enableVboost) {
            return;
        }
        // Registers with CapabilityProviderManager only on the first enabled call; later calls are
        // ignored.
        if (!registered) {
            LogUtil.info(TAG, "register context.");
            CapabilityProviderManager.registerContext(context);
            registered = true;
        }
    }

    public void registerApplog(VboostListener.VboostApplogListener applogListener) {
        applogListener = (VboostListener.VboostApplogListener) ZeusTransformUtils
                .wrapperContextForParams(applogListener, VboostListener.VboostApplogListener.class,
                        "jaldalix.plugin.videoeditor");
        mVboostApplogListener = new WeakReference<>(applogListener);
        // Installs the internal forwarder with ApplogUtils, so replacing the listener only swaps
        // the weak reference behind it.
        ApplogUtils.setListener(mApplogListener);
    }

    /**
     * Returns null, not an empty set, before registration, so callers must check for null.
     */
    public Set<CapabilityType> getSupportCapabilities() {
        if (!registered) {
            LogUtil.debug(TAG, "registerApplication must be called before!!!");
            return null;
        }
        return CapabilityProviderManager.getInstance().getSupportCapabilities();
    }

    public boolean isSupportCapability(CapabilityType type) {
        if (!registered) {
            LogUtil.debug(TAG, "registerApplication must be called before!!!");
            return false;
        }
        return CapabilityProviderManager.getInstance().isSupportCapability(type);
    }

    /**
     * Validates a CustomRequest and builds the Request that will be scheduled, or returns null
     * when the type is out of range, unsupported, or a required field is invalid. Out-of-range
     * levels and clusters are clamped, not rejected.
     */
    private Request checkAndTranslate(CustomRequest customRequest) {
        // Type indexes outside [TYPE_MIN, TYPE_MAX] are rejected before valueOf is called on them.
        if (customRequest.type < CapabilityType.TYPE_MIN.getIndex()
                || customRequest.type > CapabilityType.TYPE_MAX.getIndex()) {
            LogUtil.error(TAG,
                    "capability out of range, must give a boost type for a request!!! request:" +
                            customRequest.type);
            return null;
        }

        if (!isSupportCapability(CapabilityType.valueOf(customRequest.type))) {
            LogUtil.warn(TAG, "not support this capability!");
            return null;
        }

        // A CustomRequest recorded for self-restore gets its earlier Request back, so a second
        // commit (for example with restore set) acts on the same object and its timeout task; the
        // mapping is consumed here.
        Request request = restoreRequests.remove(customRequest);

        if (request == null) {
            request = new Request(CapabilityType.valueOf(customRequest.type));
            request.customRequest = customRequest;
        }

        // ASYNC by default, even for a reused Request; the cases below switch some types to
        // DIRECT.
        request.notifyStrategy = NotifyStrategy.ASYNC;

        switch (CapabilityType.valueOf(customRequest.type)) {
            case CPU_FREQ_MAX:
            case CPU_FREQ_MIN:
            case GPU_FREQ_MAX:
            case GPU_FREQ_MIN:
            case BUS_FREQ_MAX:
            case BUS_FREQ_MIN:
            case UFS_FREQ_MAX:
            case UFS_FREQ_MIN:
                // Levels are clamped into LEVEL_0..LEVEL_9: a level of 12 becomes LEVEL_9, -3
                // becomes LEVEL_0, and 4 maps to LEVEL_4.
                if (customRequest.level <= FrequencyLevel.LEVEL_9.ordinal()
                        && customRequest.level >= FrequencyLevel.LEVEL_0.ordinal()) {
                    request.level = FrequencyLevel.valueOf(customRequest.level);
                } else {
                    LogUtil.warn(TAG, "your request level is out of range:[" +
                            FrequencyLevel.LEVEL_0.ordinal() +
                            "," + FrequencyLevel.LEVEL_9.ordinal() + "]");
                    if (customRequest.level > FrequencyLevel.LEVEL_9.ordinal()) {
                        request.level = FrequencyLevel.LEVEL_9;
                    }
                    if (customRequest.level < FrequencyLevel.LEVEL_0.ordinal()) {
                        request.level = FrequencyLevel.LEVEL_0;
                    }
                }

                // Timeouts below 50 ms are raised to 50; for example, 20 becomes 50 and 120 stays
                // 120.
                if (customRequest.timeout < SHORTEST_TIMEOUT) {
                    LogUtil.warn(TAG, "timeout must more than " + SHORTEST_TIMEOUT);
                    request.timeout = SHORTEST_TIMEOUT;
                } else {
                    request.timeout = customRequest.timeout;
                }
                break;
            case CPU_AFFINITY:
                // A tid of 1 or less is rejected, so no request is made for it.
                if (customRequest.tid <= 1) {
                    LogUtil.warn(TAG, "your request tid is error");
                    return null;
                } else {
                    request.tid = customRequest.tid;
                    request.restore = customRequest.restore;
                    request.needRestoreSelf = true;
                }
                // Clusters are clamped between SILVER and SUPER by index, in the same way as
                // frequency levels.
                if (customRequest.cluster <= CoreCluster.SUPER.getIndex()
                        && customRequest.cluster >= CoreCluster.SILVER.getIndex()) {
                    request.cluster = CoreCluster.valueOf(customRequest.cluster);
                } else {
                    LogUtil.warn(TAG,
                            "your request cluster is out of range:[" + CoreCluster.SILVER.getIndex() +
                                    "," + CoreCluster.SUPER.getIndex() + "]");
                    if (customRequest.cluster > CoreCluster.SUPER.getIndex()) {
                        request.cluster = CoreCluster.SUPER;
                    }
                    if (customRequest.cluster < CoreCluster.SILVER.getIndex()) {
                        request.cluster = CoreCluster.SILVER;
                    }
                }
                // Affinity changes bypass the queue and go to the provider at once.
                request.notifyStrategy = NotifyStrategy.DIRECT;
                break;
            case VIBRATE_ENHANCE:
                // The vibration parameters come only from the bundle, so a request without one is
                // dropped.
                if (customRequest.bundle == null) {
                    return null;
                }
                request.vibratorParam = new VibratorParam();
                request.vibratorParam.scene_type = customRequest.bundle.getInt("scene_type");
                request.vibratorParam.intensity = customRequest.bundle.getFloat("intensity");
                request.vibratorParam.sharpness = customRequest.bundle.getFloat("sharpness");
                request.vibratorParam.duration = customRequest.bundle.getFloat("duration");
                request.vibratorParam.jsonFilePath = customRequest.bundle.getString("jsonFilePath");
                // A vibration acts once: it has no timeout, which would otherwise drop it from the queue.
                request.setTimeoutStrategy(TimeoutStrategy.ONE_TIME);
                break;
            case TASK_PRIORITY:
                if (customRequest.tid <= 1) {
                    LogUtil.warn(TAG, "your request tid is error");
                    return null;
                }

                // Out-of-range priorities are clamped into the level, but request.priority keeps
                // the raw value: priority 15 gives level LEVEL_9 and priority 15.
                if (customRequest.priority > FrequencyLevel.LEVEL_9.ordinal()
                        || customRequest.priority < FrequencyLevel.LEVEL_0.ordinal()) {
                    LogUtil.warn(TAG, "your request level is out of range:[" +
                            FrequencyLevel.LEVEL_0.ordinal() +
                            "," + FrequencyLevel.LEVEL_9.ordinal() + "]");
                    if (customRequest.priority > FrequencyLevel.LEVEL_9.ordinal()) {
                        request.level = FrequencyLevel.LEVEL_9;
                    }
                    if (customRequest.priority < FrequencyLevel.LEVEL_0.ordinal()) {
                        request.level = FrequencyLevel.LEVEL_0;
                    }
                } else {
                    request.level = FrequencyLevel.valueOf(customRequest.priority);
                }

                request.tid = customRequest.tid;
                request.priority = customRequest.priority;
                request.restore = customRequest.restore;
                request.needRestoreSelf = true;
                request.notifyStrategy = NotifyStrategy.DIRECT;
                break;
            case PRESET_SCENE:
                // A scene must be both allowed through setAllowedScenes and a valid id; checked
                // under the same monitor that setAllowedScenes writes under.
                synchronized (allowedScenes) {
                    if (!allowedScenes.get(customRequest.scene.getId()) || !CustomScene.isValidId(customRequest.scene.getId())) {
                        LogUtil.warn(TAG, "scene " + customRequest.scene.getDesc() + " is forbidden or invalid!!!");
                        return null;
                    }
                }

                LogUtil.debug(TAG, "request preset_scene " + customRequest.scene.getDesc());

                request.scene = customRequest.scene;
                request.notifyStrategy = NotifyStrategy.ASYNC;

                // A restore is sent directly, once, and is not kept for later self-restore.
                if (customRequest.restore) {
                    LogUtil.debug(TAG, "restore scene " + request.scene.getDesc());
                    request.restore = true;
                    request.needRestoreSelf = false;
                    request.notifyStrategy = NotifyStrategy.DIRECT;
                    request.setTimeoutStrategy(TimeoutStrategy.ONE_TIME);

                    // A reused request may still have a timeout armed from its first commit;
                    // cancelling it stops that task from acting on the restored scene.
                    TimeoutTask timeoutTask = request.getTimeoutTask();
                    if (timeoutTask != null) {
                        timeoutTask.getFuture().cancel(true);
                    }
                } else {
                    // A positive timeout is used as given, with our own timeout task ending the
                    // scene.
                    if (customRequest.timeout > 0) {
                        request.restore = false;
                        request.timeout = customRequest.timeout;
                        request.needRestoreSelf = false;
                        request.setTimeoutStrategy(TimeoutStrategy.USE_OURS);
                    } else {
                        request.restore = false;
                        request.needRestoreSelf = true;
                        request.timeout = KEEP_RELEASE_TIMEOUT;
                        request.setTimeoutStrategy(TimeoutStrategy.USE_OURS);
                    }
                }
                break;
            case THUMB_FETCH:
                // Thumbnail fetches always go straight to the provider.
                request.notifyStrategy = NotifyStrategy.DIRECT;
                break;
        }

        // Any bundle is attached as extra info, whatever the type, including the vibration bundle
        // already read above.
        if (customRequest.bundle != null) {
            request.info = new RequestExtraInfo();
            request.info.bundle = customRequest.bundle;
        }

        return request;
    }

    /**
     * Returns null when disabled, unregistered or invalid; otherwise the queued Request for ASYNC
     * requests, or what DirectCaller.callProvider returns for DIRECT ones.
     */
    public Object commitRequest(CustomRequest request) {
        if (!enableVboost) {
            LogUtil.debug(TAG, "vboost not enable!");
            return null;
        }
        if (!registered) {
            LogUtil.debug(TAG, "registerApplication must be called before!!!");
            return null;
        }

        Object result = null;

        Request realRequest = checkAndTranslate(request);
        if (realRequest != null) {
            result = commitRequestLock(realRequest);
            // Remembered so cancelRequest(CustomRequest) can find the internal request again;
            // entries are removed on completion or cancel.
            customRequests.put(realRequest, request);

            // Only requests flagged needRestoreSelf are recorded, and checkAndTranslate picks them
            // up on the next commit of the same CustomRequest.
            if (realRequest.needRestoreSelf) {
                restoreRequests.put(request, realRequest);
            }
        }

        return result;
    }

    private void setTimeoutTask(Request request) {
        LogUtil.debug(TAG, "set timeout task");
        TimeoutTask task = new TimeoutTask(request);
        // The future is stored on the task so that cancel paths can call cancel(true) on the
        // scheduled run.
        task.setFuture(executor.schedule(task, request.getRealTimeout(), TimeUnit.MILLISECONDS));
        request.setTimeoutTask(task);
    }

    // 带队列的异步调度/不带队列的直接调度
    private Object commitRequestLock(Request request) {
        LogUtil.debug(TAG, "commit request lock");
        // Everything runs under the lock, including the direct provider call, so a direct call
        // blocks other commits and completions until it returns.
        lock.lock();
        try {
            if (request.notifyStrategy == NotifyStrategy.ASYNC) {
                TreeSet<Request> set = requests.get(request.type);
                if (set == null) {
                    set = new TreeSet<>();
                    requests.put(request.type, set);
                }

                // add returns false when an equal request is already queued; the request is then
                // not added and no dispatch is tried, but it is still returned to the caller.
                boolean offered = set.add(request);
                LogUtil.debug(TAG, set.toString());

                if (offered) {
                    // Only a newly queued request that would replace or fill the type's slot
                    // triggers dispatch; otherwise it waits for completeRequest.
                    if (shouldNotifyProvider(request)) {
                        doRequest(request.type);
                    }
                }
                return request;
            } else {
                // Direct requests take the slot before the call, replacing any request that was
                // active for the type.
                currentRequests.put(request.type, request);
                return DirectCaller.callProvider(request);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Caller must hold the lock. Takes the first queued request of the type, arms its timeout if
     * needed, and submits it for delivery; the taken request leaves the queue whether or not it is
     * delivered.
     */
    private void doRequest(CapabilityType type) {
        LogUtil.debug(TAG, "do request");
        TreeSet<Request> set = requests.get(type);
        LogUtil.debug(TAG, "doRequest:" + (set == null ? "null" : set.toString()));
        if (set == null || set.isEmpty()) {
            return;
        }

        Request request = set.pollFirst();
        // Commit time is stamped when the request is taken from the queue, before its timeout is
        // armed.
        request.setCommitTime(System.currentTimeMillis());

        if (shouldSetTimeoutTask(request)) {
            setTimeoutTask(request);
            // The stored timeout is replaced with the real timeout that the task was scheduled
            // with.
            request.timeout = request.getRealTimeout();
        }

        if (shouldNotifyProvider(request)) {
            // shouldNotifyProvider skips its timeout check when the slot is free, so a USE_OURS
            // request whose real timeout is 50 ms or less is dropped here and the next queued one
            // is tried, recursing until one qualifies or the queue is empty.
            if (request.getTimeoutStrategy() == TimeoutStrategy.USE_OURS &&
                    request.getRealTimeout() <= SHORTEST_TIMEOUT) {
                doRequest(request.type);
                return;
            }

            LogUtil.debug(TAG, "Async notify provider");
            executor.submit(new NotifyProviderTask(request));

            // Taking the slot makes shouldNotifyProvider compare later requests of this type
            // against this one.
            currentRequests.put(request.type, request);
        }
    }

    // 带队列的异步调度完成
    void completeRequest(Request request, boolean isRestore) {
        LogUtil.debug(TAG, "completeTimeoutRequest to schedule next request.");
        // Called when a queued request finishes or is restored; clears its bookkeeping and starts
        // the next queued request of the type.
        lock.lock();
        try {
            // A restore ends the self-restore link, so a later commit of the same CustomRequest
            // builds a fresh Request.
            if (isRestore) {
                restoreRequests.remove(request.customRequest);
            }
            // A request with a timeout task is finished here only on restore; otherwise the call
            // does nothing.
            if (request.getTimeoutTask() == null || isRestore) {
                customRequests.remove(request);
                // Frees the slot only if this request still holds it, not one that replaced it.
                if (isCurrent(request)) {
                    currentRequests.remove(request.type);
                }

                // Pulls the next queued request once the slot may be free; doRequest still asks
                // shouldNotifyProvider against any request that remains current.
                TreeSet<Request> set = requests.get(request.type);
                if (set != null && !set.isEmpty()) {
                    doRequest(request.type);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Identity check under the lock; completeRequest calls it while already holding the lock,
     * which the reentrant lock allows.
     */
    boolean isCurrent(Request request) {
        lock.lock();
        try {
            return currentRequests.get(request.type) == request;
        } finally {
            lock.unlock();
        }
    }

    // 不带队列的直接调度完成
    void completeDirectRequest(Request request) {
        // Unlike completeRequest, clears the type's slot without checking that this request still
        // holds it.
        LogUtil.debug(TAG, "completeDirectRequest to schedule next request.");
        lock.lock();
        try {
            customRequests.remove(request);
            currentRequests.remove(request.type);
        } finally {
            lock.unlock();
        }
    }

    // 外部回收资源
    public void cancelRequest(CapabilityType type) {
        // Cancels everything of one type: queued requests lose their timeouts and are dropped, and
        // the active one is handed to a RestoreTask.
        if (!enableVboost) {
            return;
        }
        if (!registered) {
            LogUtil.debug(TAG, "registerApplication must be called before!!!");
            return;
        }
        LogUtil.debug(TAG, "cancel request by type");
        lock.lock();
        try {
            TreeSet<Request> set = requests.get(type);
            if (set != null) {
                // Removal goes through the iterator so the TreeSet can be emptied while it is
                // walked.
                Iterator<Request> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Request next = iterator.next();
                    TimeoutTask timeoutTask = next.getTimeoutTask();
                    if (timeoutTask != null) {
                        timeoutTask.getFuture().cancel(true);
                    }
                    iterator.remove();
                    customRequests.remove(next);
                }
            }

            // The active request is restored asynchronously, then its slot and record are cleared
            // under the lock.
            Request request = currentRequests.get(type);
            if (request != null) {
                TimeoutTask timeoutTask = request.getTimeoutTask();
                if (timeoutTask != null) {
                    timeoutTask.getFuture().cancel(true);
                }
                executor.submit(new RestoreTask(currentRequests.get(type)));
                customRequests.remove(request);
                currentRequests.remove(type);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Finds the internal request built from this CustomRequest, cancels it and, for provider-timed
     * or user-cancelled requests, sends the provider a restore.
     */
    public void cancelRequest(CustomRequest request) {
        if (!enableVboost) {
            return;
        }
        if (!registered) {
            LogUtil.debug(TAG, "registerApplication must be called before!!!");
            return;
        }

        LogUtil.debug(TAG, "cancel custom request " + customRequests.size());
        // Linear scan matched by identity; a CustomRequest that was never committed, or was
        // already completed, matches nothing and the call does nothing.
        for (Map.Entry<Request, CustomRequest> entry : customRequests.entrySet()) {
            if (entry.getValue() == request) {
                Request realRequest = entry.getKey();

                // Marked as a restore before it is passed to cancelRequest, RestoreTask or
                // DirectCaller below.
                realRequest.restore = true;

                cancelRequest(realRequest);

                // These strategies have no timeout of our own to undo the effect, so the provider
                // is told directly or through a RestoreTask, matching how the request was first
                // delivered.
                if (realRequest.getTimeoutStrategy() == TimeoutStrategy.USE_PROVIDERS ||
                        realRequest.getTimeoutStrategy() == TimeoutStrategy.USER_CANCEL) {
                    if (realRequest.notifyStrategy == NotifyStrategy.DIRECT) {
                        DirectCaller.callProvider(realRequest);
                    } else {
                        executor.submit(new RestoreTask(realRequest));
                    }
                }

                // Removing during iteration is allowed on ConcurrentHashMap; the loop stops after
                // the first match.
                customRequests.remove(entry.getKey());
                break;
            }
        }
    }

    /**
     * Removes the request from its queue if present and, whenever the type has an active request,
     * cancels that one's timeout, submits a RestoreTask for the given request, and frees the slot.
     */
    private void cancelRequest(Request request) {
        lock.lock();
        try {
            TreeSet<Request> set = requests.get(request.type);
            // contains and remove use the TreeSet's ordering, so an equal request also counts as a
            // match.
            if (set != null && set.contains(request)) {
                set.remove(request);
                TimeoutTask timeoutTask = request.getTimeoutTask();
                if (timeoutTask != null) {
                    timeoutTask.getFuture().cancel(true);
                }
            }
            if (currentRequests.get(request.type) != null) {
                LogUtil.debug(TAG, "cancel current executing request!");
                TimeoutTask timeoutTask = currentRequests.get(request.type).getTimeoutTask();
                if (timeoutTask != null) {
                    timeoutTask.getFuture().cancel(true);
                }
                executor.submit(new RestoreTask(request));
                customRequests.remove(currentRequests.get(request.type));
                currentRequests.remove(request.type);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only requests timed by us with a real timeout above 50 ms get a timeout task; 50 ms or less
     * gets none.
     */
    private boolean shouldSetTimeoutTask(Request newRequest) {
        boolean result = false;
        if (newRequest.getTimeoutStrategy() == TimeoutStrategy.USE_OURS &&
                newRequest.getRealTimeout() > SHORTEST_TIMEOUT) {
            result = true;
        }
        LogUtil.debug(TAG, "Should set timeout task:" + result);
        return result;
    }

    /**
     * Decides whether a request should replace the type's active one: with no active request it
     * always returns true; otherwise the update strategy and the timeout decide.
     */
    private boolean shouldNotifyProvider(Request newRequest) {
        boolean result = true;
        Request request = currentRequests.get(newRequest.type);
        if (currentRequests != null && request != null) {
            switch (newRequest.getUpdateStrategy()) {
                // LAGER replaces only a strictly higher level: active LEVEL_5 and new LEVEL_7
                // gives true, while an equal level or a missing level gives false.
                case LAGER:
                    if (newRequest.level != null && request.level != null &&
                            (newRequest.level.ordinal() > request.level.ordinal())) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case SMALL:
                    // SMALL replaces only a strictly lower level, the mirror of LAGER.
                    if (newRequest.level.ordinal() < request.level.ordinal()) {
                        result = true;
                    } else {
                        result = false;
                    }
                    break;
                case LIFO:
                    // LIFO always lets the newest request take over.
                    result = true;
                    break;
                default:
                    // Any other update strategy keeps the active request.
                    result = false;
                    break;
            }

            // While a request is active, a new one timed by us or the provider with a real timeout
            // of 50 ms or less is never delivered, whatever the strategy chose.
            if ((newRequest.getTimeoutStrategy() == TimeoutStrategy.USE_OURS ||
                    newRequest.getTimeoutStrategy() == TimeoutStrategy.USE_PROVIDERS) &&
                    newRequest.getRealTimeout() <= SHORTEST_TIMEOUT) {
                return false;
            }
            LogUtil.debug(TAG, "Should notify provider:" + result);
        }
        return result;
    }

    /**
     * Registered with ApplogUtils in registerApplog; forwards each event to the weakly held
     * listener.
     */
    private ApplogUtils.Listener mApplogListener = new ApplogUtils.Listener() {
        @Override
        public void onInternalEventV3(String event, JSONObject eventObject, String secondAppId, String secondAppName, String type) {
            // If the listener has been collected or was never registered, the event is silently
            // dropped.
            if (mVboostApplogListener != null && mVboostApplogListener.get() != null) {
                mVboostApplogListener.get().onInternalEventV3(event, eventObject, secondAppId, secondAppName, type);
            }
        }
    };
}
