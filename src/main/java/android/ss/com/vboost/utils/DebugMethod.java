/*
 * Holds one traced method call: its identifiers, owning thread, and entry and exit timestamps.
 * These are filled through setters and rendered either as a readable string or as a
 * comma-separated raw trace record.
 */
package android.ss.com.vboost.utils;

public class DebugMethod {

    protected long methodId;
    protected String methodName;
    protected String ownerClass;
    protected String threadName;
    protected long threadId;
    protected long inTime;
    protected long outTime;

    public DebugMethod() {

    }

    /**
     * Captures the id and name of the thread running the constructor, so it should be created on
     * the thread whose call is being traced. The no-argument constructor leaves these at zero and
     * null.
     */
    public DebugMethod(long methodId) {
        this.methodId = methodId;
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }

    @Override
    public String toString() {
        return "TraceMethod{" +
                "methodId=" + methodId +
                ", methodName='" + methodName + '\'' +
                ", ownerClass='" + ownerClass + '\'' +
                ", threadName='" + threadName + '\'' +
                ", threadId=" + threadId +
                ", inTime=" + inTime +
                ", outTime=" + outTime +
                '}';
    }

    /**
     * Yields 1,methodId,inTime,outTime,threadName,threadId; for id 7, times 100 and 250, and
     * thread main with id 1, this is 1,7,100,250,main,1. The leading String literal makes every
     * following + a concatenation, so the ',' chars are appended as text rather than added as
     * numbers.
     */
    public String formatToRawMTrace() {
        return "1" + ',' + methodId + ',' + inTime + "," + outTime + ',' + threadName + ',' + threadId;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getOwnerClass() {
        return ownerClass;
    }

    public void setOwnerClass(String ownerClass) {
        this.ownerClass = ownerClass;
    }


    public long getMethodId() {
        return methodId;
    }

    public void setMethodId(long methodId) {
        this.methodId = methodId;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

}
