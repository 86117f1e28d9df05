/*
 * Plain holder pairing a task ID with its reward text, both given to the constructor.
 */
package com.tencent.portfolio.awardtask.data;

public class TaskStatus {
    public String taskId;
    public String reward;

    public TaskStatus(String taskId, String reward) {
        this.reward = reward;
        this.taskId = taskId;
    }
}
