// Stand-in for the RAFT standard task interface (com.tencent.raft.standard.task.IRTask): the host app's
// thread pools that the maker's SDKs run their work on.
package com.tencent.raft.standard.task;

public interface IRTask {

    enum TaskType {
        IO_TASK, NETWORK_TASK, SIMPLE_TASK
    }

    enum Priority {
        LOW_PRIORITY, NORMAL_PRIORITY, HIGH_PRIORITY
    }

    /** A named unit of work. */
    abstract class Task implements Runnable {
        private final String taskName;
        private final Priority priority;

        public Task(String taskName, Priority priority) {
            this.taskName = taskName;
            this.priority = priority;
        }

        public String getTaskName() {
            return taskName;
        }

        public Priority getPriority() {
            return priority;
        }
    }

    void startTask(TaskType type, Task task);

    void startDelayedTask(TaskType type, Task task, long delayMillis);
}
