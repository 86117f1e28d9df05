/*
 * Unit of work that an executor runs, passing it an integer execution id.
 */
package com.tencent.adcore.tad.core;

public interface Task2 {
    void execute(int execId);
}
