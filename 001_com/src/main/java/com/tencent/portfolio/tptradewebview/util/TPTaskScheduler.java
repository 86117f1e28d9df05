/*
 * Runs named tasks from a shared timer-driven scheduler. Tasks are added, replaced, updated,
 * checked or removed by name. A task is registered with either a TPTimerTaskDelegate or a
 * TPRetryTaskDelegate together with an Object parameter. timeTicked is the TPTimer callback, and
 * it forwards each tick with this scheduler to trade. The constructor is private, so instances
 * come from shared, and dealloc_shared is the matching release call.
 */
package com.tencent.portfolio.tptradewebview.util;

import com.tencent.foundation.framework.TPTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import yaq.trade;

public class TPTaskScheduler implements TPTimer.TPTimerCallBack {
    private final float m_heartbeat_clock = 0.5f;
    /**
     * Package-private, so other classes in this package can reach the task records directly.
     */
    ArrayList<TPTimerInvokeTask> m_taskArray = new ArrayList<>();
    private boolean m_scheduler_running = false;
    private TPTimer m_timer = null;
    private static TPTaskScheduler sInstance = null;

    private TPTaskScheduler() {
    }

    public static void dealloc_shared() { trade.getVresult(139, 1); }

    /**
     * 返回共享实例对象
     */
    public static TPTaskScheduler shared() { return (TPTaskScheduler) trade.getobjresult(140, 1); }

    private void startScheduler() { trade.getVresult(141, 0, this); }

    private void stopScheduler() { trade.getVresult(142, 0, this); }

    /**
     * 添加普通调度任务
     */
    public boolean addTask(String taskName, TPTimerTaskDelegate delegate, float fTimeInterval) {
        // The interval here is a float, while the updateTask overloads take int values.
        return trade.getZresult(144, 0, this, taskName, delegate, fTimeInterval);
    }

    /**
     * Like the other task methods, it finds the task by its name and returns the boolean that
     * trade gives back.
     */
    public boolean updateGroupTask(String taskName, int group) { return trade.getZresult(149, 0, this, taskName, group); }

    /**
     * 修改调度任务执行间隔
     */
    public boolean updateTask(String taskName, int updateGap) { return trade.getZresult(150, 0, this, taskName, updateGap); }

    /**
     * 修改调度任务执行次数
     */
    public boolean updateTask(String taskName, int hourGlass, int updateGap) { return trade.getZresult(151, 0, this, taskName, hourGlass, updateGap); }

    /**
     * 替换调度任务
     */
    public boolean replaceTask(String taskName, TPTimerTaskDelegate delegate, float fTimeInterval) {
        return trade.getZresult(147, 0, this, taskName, delegate, fTimeInterval);
    }

    /**
     * 添加补漏调度任务
     */
    public boolean addRetryTask(String taskName, TPRetryTaskDelegate delegate, Object retryDeduceParam, float fTimeInterval) {
        // retryDeduceParam is typed Object, matching TPTimerInvokeTask._retryParam and the Object
        // parameter of retryDeduceTask.
        return trade.getZresult(143, 0, this, taskName, delegate, retryDeduceParam, fTimeInterval);
    }

    public boolean removeTask(String taskName) { return trade.getZresult(146, 0, this, taskName); }

    /**
     * 判断是否存在 调度任务
     */
    public boolean hasTask(String taskName) { return trade.getZresult(145, 0, this, taskName); }

    /**
     * Satisfies TPTimer.TPTimerCallBack. The timer that fired is passed along with this scheduler.
     */
    @Override
    public void timeTicked(TPTimer timer) { trade.getVresult(148, 0, this, timer); }

    /**
     * A record for each task. As a non-static inner class, each instance keeps a reference to its
     * enclosing scheduler. The interval and the hour glass both start at 60.0.
     */
    private class TPTimerInvokeTask {
        public String _taskName = null;
        public float _timeInterval = 60.0f;
        public float _hourGlass = 60.0f;
        public Object _retryParam = null;
        /**
         * Weak references, so the scheduler does not keep a delegate alive. A caller must hold its
         * own strong reference, or the delegate may be collected.
         */
        public WeakReference<TPTimerTaskDelegate> _delegate = null;
        public WeakReference<TPRetryTaskDelegate> _delegateRetry = null;
    }

    /**
     * 具备补漏机制调度任务回调
     */
    public interface TPRetryTaskDelegate {
        boolean retryDeduceTask(Object object);
    }

    /**
     * 普通调度任务回调
     */
    public interface TPTimerTaskDelegate {
        void taskNeedDeduce(String taskName);
    }
}
