/*
 * Keeps one shared list of running download tasks: taskStart adds a task, taskComplete removes it,
 * and cancelResTasks cancels the listed tasks whose resId matches. Every list access goes through
 * a synchronized helper that locks on this object.
 */
package com.tencent.rdelivery.reshub.download

object DownloadingTaskManager {
    private val tasks = ArrayList<DownloadingTask>()

    internal fun taskStart(task: DownloadingTask) {
        addTask(task)
    }

    internal fun taskComplete(task: DownloadingTask) {
        removeTask(task)
    }

    /**
     * Cancels the tasks of the given resource in order; once a cancel fails,
     * the remaining tasks are left alone and false is returned.
     */
    fun cancelResTasks(resId: String): Boolean {
        // This gets a snapshot copy, so the cancel calls below run without holding the lock.
        val resTasks = findResTasks(resId)
        if (resTasks.isEmpty()) {
            return false
        }
        // For cancel results true, false, the third task's cancel is never called, and the result
        // is false.
        return resTasks.fold(true) { todo: Boolean, task: DownloadingTask ->
            val result = todo && task.cancel()
            result
        }
    }

    @Synchronized
    private fun addTask(task: DownloadingTask) {
        tasks.add(task)
    }

    @Synchronized
    private fun removeTask(task: DownloadingTask) {
        // Matches by identity and removes every copy, so a task added twice is fully dropped.
        tasks.removeAll { it === task }
    }

    @Synchronized
    private fun findResTasks(resId: String): List<DownloadingTask> {
        val result = ArrayList<DownloadingTask>()
        tasks.forEach {
            if (it.resId == resId) {
                result.add(it)
            }
        }
        return result
    }
}
