/*
 * A pass-through activity that reads a JSON payload from the intent extra named by the router. It
 * saves the payload's task config in AwardTaskManager and jumps to its destination, with act_tid
 * in a bundle. Its own silent exit is scheduled whether the jump happened, was skipped or parsing
 * threw.
 */
package com.tencent.portfolio.awardtask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.awardtask.data.AwardRouterInfo;

public class TaskManagerJumpActivity extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String param = "--";
            Intent intent = getIntent();
            if (intent != null) {
                param = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            }
            if (!TextUtils.isEmpty(param)) {
                Gson gson = new GsonBuilder().create();
                AwardRouterInfo info = gson.fromJson(param, AwardRouterInfo.class);
                if (info != null) {
                    info.taskInfoStr = gson.toJson(info.taskinfo);
                }
                // The jump needs a task config, a destination and an act_tid. If any one is
                // missing, both saving and jumping are skipped.
                if (info != null && info.taskinfo != null && !TextUtils.isEmpty(info.destination) && !TextUtils.isEmpty(info.taskinfo.act_tid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("act_tid", info.taskinfo.act_tid);
                    AwardTaskManager.getInstance().saveConfig(info.taskinfo);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(this, info.destination, bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after success, skip or exception alike, so the quit is scheduled on every
            // path.
            TPActivityHelper.delaySilentQuitActivity(this, 500);
        }
    }
}
