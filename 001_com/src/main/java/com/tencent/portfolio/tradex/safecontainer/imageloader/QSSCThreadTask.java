/*
 * Runs a task on a HandlerThread of its own. The constructor starts that thread and binds one
 * TaskHandler to its looper and another to the main looper, so messages can go to the background
 * thread and back to the UI thread. Subclasses supply doInBackground, while execute, cancel,
 * progress publishing and the lifecycle hooks all forward to trade. The static access$ methods
 * take a task and return, through trade, an Object[], a TaskHandler and a HandlerThread.
 */
package com.tencent.portfolio.tradex.safecontainer.imageloader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import yaq.trade;

public abstract class QSSCThreadTask<Params, Progress, Result> {
    private static final int MESSAGE_INBACKGROUND = 0;
    private static final int MESSAGE_POSTEXECUTE = 1;
    private static final int MESSAGE_PROGRESS = 2;
    /**
     * The second argument is the HandlerThread priority. Each task instance makes and later starts
     * its own thread, so every task costs one thread.
     */
    private final HandlerThread mHandlerThread = new HandlerThread("QSSCThreadTask", 10);
    private final TaskHandler mHandler;
    private final TaskHandler mUiHandler;
    private Params[] mParams;

    public QSSCThreadTask() {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        this.mHandlerThread.start();
        this.mHandler = new TaskHandler(this.mHandlerThread.getLooper());
        // Bound to the main looper, so any message handled here runs on the UI thread.
        this.mUiHandler = new TaskHandler(Looper.getMainLooper());
    }

    static Object[] access$000(QSSCThreadTask task) {
        return (Object[]) trade.getobjresult(189, 1, task);
    }

    static QSSCThreadTask.TaskHandler access$100(QSSCThreadTask task) {
        return (QSSCThreadTask.TaskHandler) trade.getobjresult(190, 1, task);
    }

    static HandlerThread access$200(QSSCThreadTask task) {
        return (HandlerThread) trade.getobjresult(191, 1, task);
    }

    public final boolean isCancelled() {
        return trade.getZresult(194, 0, this);
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        trade.getVresult(192, 0, this, mayInterruptIfRunning);
    }

    /**
     * The only abstract method, so every concrete subclass must implement it.
     */
    protected abstract Result doInBackground(Params ... params);

    protected void onProgressUpdate(Progress ... values) {
        trade.getVresult(198, 0, this, values);
    }

    protected void onPostExecute(Result result) {
        trade.getVresult(196, 0, this, result);
    }

    protected void onCancelled() {
        trade.getVresult(195, 0, this);
    }

    protected void onPreExecute() {
        trade.getVresult(197, 0, this);
    }

    public void execute(Params ... params) {
        trade.getVresult(193, 0, this, params);
    }

    protected final void publishProgress(Progress ... values) {
        trade.getVresult(199, 0, this, values);
    }

    /**
     * A non-static inner class, so each handler keeps a reference to its enclosing task.
     */
    private class TaskHandler
    extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            trade.getVresult(188, 0, this, message);
        }
    }
}
