/*
 * Startup task that asks the search-function manager singleton to request the full list of search
 * functions, flagging itself to the launch framework as not waited on and main-thread.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.searchbox.searchfunc.request.SearchFunctionManager;

public class GetSearchFunctionAllTask extends Task {
    @Override
    public String taskTag() {
        return "获取搜索功能全部列表信息";
    }

    @Override
    public void run() {
        SearchFunctionManager.getInstance().requestFuncList();
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
