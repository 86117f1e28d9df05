/*
 * Concrete task that keeps every default behaviour of AbstractOperationTask unchanged.
 */
package com.tencent.portfolio.awardtask.task;

public class CommonOperationTask extends AbstractOperationTask{
    public CommonOperationTask(String taskId) {
        super(taskId);
    }
}
