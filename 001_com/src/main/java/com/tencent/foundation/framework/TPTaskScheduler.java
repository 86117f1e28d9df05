/*
 * Runs named, repeating countdown tasks off one shared TPTimer. Each heartbeat subtracts
 * mHeartbeatClock from every task's hourGlass, and a task whose hourGlass reaches zero calls its
 * delegate and restarts from timeInterval. A retry task instead calls retryDeduceTask with its
 * stored parameter and is removed once that returns true. Tasks whose delegates are gone are
 * removed when they fall due. addTask and addRetryTask share one name space and reject duplicate
 * names. shared() creates the instance and starts its timer; dealloc_shared stops the timer and
 * drops the instance.
 */
package com.tencent.foundation.framework;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TPTaskScheduler implements TPTimer.TPTimerCallBack {

    private static TPTaskScheduler sInstance;

    private class TPTimerInvokeTask {
        /**
         * Interval and remaining countdown use the same units as mHeartbeatClock; both add methods
         * overwrite the default 60.
         */
        public float timeInterval = 60;
        public float hourGlass = 60;
        public String taskName = null;
        /**
         * Handed back unchanged to retryDeduceTask on each retry.
         */
        public Object retryParam = null;
        /**
         * Delegates are weak references, so the scheduler never keeps an observer alive; a task
         * whose delegates have been collected is dropped when it falls due.
         */
        public WeakReference<TPTimerTaskDelegate> delegate = null;
        public WeakReference<TPRetryTaskDelegate> delegateRetry = null;
    }

    public interface TPRetryTaskDelegate {
        public boolean retryDeduceTask(Object retryParam);
    }

    public interface TPTimerTaskDelegate {
        public void taskNeedDeduce(String taskName);
    }

    /**
     * Amount taken off each countdown per tick and also the period passed to TPTimer, so
     * countdowns are in the units TPTimer uses.
     */
    private final float mHeartbeatClock = 0.5f;
    ArrayList<TPTimerInvokeTask> mTaskArray = new ArrayList<TPTimerInvokeTask>();
    private boolean mSchedulerRunning = false;
    private TPTimer mTimer = null;

    private TPTaskScheduler() {

    }

    /**
     * The scheduler starts ticking as soon as the instance exists, even with no tasks.
     */
    public static synchronized TPTaskScheduler shared() {
        if (sInstance == null) {
            sInstance = new TPTaskScheduler();
            sInstance.startScheduler();
        }
        return sInstance;
    }

    public static void dealloc_shared() {
        if (TPTaskScheduler.sInstance != null) {
            TPTaskScheduler.sInstance.stopScheduler();
            sInstance = null;
        }
    }

    private void startScheduler() {
        if (mSchedulerRunning == false) {
            if (mTimer == null) {
                mTimer = new TPTimer(this);
            }
            mTimer.startTimer(mHeartbeatClock);
            mSchedulerRunning = true;
        }
    }

    private void stopScheduler() {
        if (mSchedulerRunning == true) {
            if (mTimer != null) {
                mTimer.stopTimer();
                mTimer = null;
            }
            mSchedulerRunning = false;
        }
    }

    @Override
    public void timeTicked(TPTimer caller) {
        for (int i = 0; i < mTaskArray.size(); i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            // E.g. timerValue 2 with a 0.5 heartbeat reaches zero on the 4th tick, then refills to
            // 2.
            invoke.hourGlass -= mHeartbeatClock;
            if (invoke.hourGlass <= 0) {
                if ((invoke.delegate != null) && (invoke.delegate.get() != null)) {
                    invoke.delegate.get().taskNeedDeduce(invoke.taskName);
                    invoke.hourGlass = invoke.timeInterval;
                } else if ((invoke.delegateRetry != null)
                        && (invoke.delegateRetry.get() != null)) {

                    // Retry Deduce Task here
                    if ((invoke.delegateRetry.get().retryDeduceTask(invoke.retryParam) == true)
                            && (i < mTaskArray.size())) {
                        mTaskArray.remove(i);
                        i--;
                    } else {
                        invoke.hourGlass = invoke.timeInterval;
                    }
                } else {
                    // Reached when neither delegate is set or still reachable, including a task
                    // added with a null delegate.
                    mTaskArray.remove(i);
                    // Stepping i back keeps the element that shifted into slot i from being
                    // skipped.
                    i--;
                }
            }
        }
    }

    public boolean addTask(String taskName, TPTimerTaskDelegate delegate,
            float timerValue) {
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();

        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            // A duplicate name is rejected with false, and the existing task is left as it was.
            if (invoke.taskName.compareTo(taskName) == 0) {
                return false;
            }
        }

        TPTimerInvokeTask newInvoke = new TPTimerInvokeTask();
        newInvoke.taskName = taskName;

        if (delegate != null) {
            newInvoke.delegate = new WeakReference<TPTaskScheduler.TPTimerTaskDelegate>(
                    delegate);
        }

        newInvoke.timeInterval = timerValue;
        newInvoke.hourGlass = newInvoke.timeInterval;

        mTaskArray.add(newInvoke);
        return true;
    }

    public boolean removeTask(String taskName) {
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();

        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            if (invoke.taskName.compareTo(taskName) == 0) {
                // Removes only the first match. Returning right away keeps the loop from using its
                // stale size bound on the shortened list.
                mTaskArray.remove(i);
                return true;
            }
        }
        return false;
    }

    public boolean hasTask(String taskName) {
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();

        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            if (invoke.taskName.compareTo(taskName) == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean replaceTask(String taskName, TPTimerTaskDelegate delegate,
            float timerValue) {
        boolean searchRet = false;
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();

        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            if (invoke.taskName.compareTo(taskName) == 0) {
                invoke.timeInterval = timerValue;
                invoke.hourGlass = invoke.timeInterval;
                // A null delegate keeps the task's existing delegate rather than clearing it.
                if (delegate != null) {
                    invoke.delegate = new WeakReference<TPTaskScheduler.TPTimerTaskDelegate>(
                            delegate);
                }
                searchRet = true;
                break;
            }
        }

        if (searchRet == false) { // Not found yet. Create a new task
            addTask(taskName, delegate, timerValue);
        }
        // false means no task had this name, so a new one was added instead.
        return searchRet;
    }

    public boolean updateTask(String taskName, int interval) {

        boolean ret = false;
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();
        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            if (invoke.taskName.compareTo(taskName) == 0) {
                // The countdown restarts from the new interval, so the next call comes a full
                // interval from now.
                invoke.timeInterval = interval;
                invoke.hourGlass = invoke.timeInterval;
                ret = true;
            }
        }

        return ret;
    }

    public boolean updateTask(String taskName, int timeInterval, int nextPostTime) {
        boolean ret = false;
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();
        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            if (invoke.taskName.compareTo(taskName) == 0) {
                invoke.timeInterval = timeInterval;
                // The next call comes after nextPostTime and later ones every timeInterval; e.g.
                // (10, 2) fires after 2, then every 10.
                invoke.hourGlass = nextPostTime;
                ret = true;
            }
        }

        return ret;
    }

    public boolean updateGroupTask(String taskName, int interval) {

        boolean ret = false;
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();
        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            // Prefix match: "quote" resets "quote_1" and "quote_2" alike.
            if (invoke.taskName.startsWith(taskName)) {

                invoke.timeInterval = interval;
                invoke.hourGlass = invoke.timeInterval;
                ret = true;
            }
        }

        return ret;
    }

    public boolean addRetryTask(String taskName, TPRetryTaskDelegate delegate,
            Object stringArray, float timerValue) {
        final int MAX_TASK_ITEMS_COUNT = mTaskArray.size();

        for (int i = 0; i < MAX_TASK_ITEMS_COUNT; i++) {
            TPTimerInvokeTask invoke = mTaskArray.get(i);
            if (invoke.taskName.compareTo(taskName) == 0) {
                return false;
            }
        }

        TPTimerInvokeTask newInvoke = new TPTimerInvokeTask();
        newInvoke.taskName = taskName;

        if (delegate != null) {
            newInvoke.delegateRetry = new WeakReference<TPTaskScheduler.TPRetryTaskDelegate>(
                    delegate);
        }

        // Retry tasks set only delegateRetry, so timeTicked takes the retry branch for them.
        newInvoke.retryParam = stringArray;
        newInvoke.timeInterval = timerValue;
        newInvoke.hourGlass = newInvoke.timeInterval;

        mTaskArray.add(newInvoke);
        return true;
    }

}
