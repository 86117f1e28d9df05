/*
 * Full-screen landscape screen for one portfolio group, built on the pager superclass. It resolves
 * the group data before super.onCreate runs. It enables group push only between resume and pause.
 * It listens to OrientationManager and closes once the shared orientation becomes 1. Pressing back
 * sets that orientation itself before closing.
 */
package com.tencent.portfolio.groups;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.push.GroupPushHelper;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;

import java.util.ArrayList;

public class HorizontalGroupActivity extends GroupPagerHorizontalFragment implements OrientationManager.OnOrientationChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Android requires window features to be requested before content is set, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Tries the selected group, then the first group; with neither, the activity calls
        // super.onCreate and finishes.
        PortfolioGroupData groupData = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(MyGroupsLogic.INSTANCE.getSelectGroupId());
        if (groupData == null) {
            groupData = MyGroupsLogic.INSTANCE.getFilteredGroupCloneData(MyGroupsLogic.INSTANCE.getFirstGroupId());
        }
        if (groupData == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // Replaces a null item list with an empty one, so the group passed to setGroupData always
        // has a list.
        if (groupData.mGroupItems == null) {
            groupData.mGroupItems = new ArrayList<>();
        }

        // The group is set before super.onCreate, so it is already in place while the superclass
        // initialises.
        setGroupData(groupData);

        super.onCreate(savedInstanceState);

        // 半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏

        // Sensor landscape lets the screen follow either landscape direction but never portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // 横屏点击统计
        CBossReporter.reportEventName("mystock_horizontal");
    }

    @Override
    public void onResume() {
        // 注册push
        GroupPushHelper.getInstance().enable();

        super.onResume();
        // The listener is added on every resume but is removed only in orientationChanged and
        // onBackPressed, not in onPause.
        OrientationManager.getInstance().addOrientationChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // 反注册push
        GroupPushHelper.getInstance().disable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void orientationChanged() {
        if ((OrientationManager.getInstance().getOrientation() == 1)) { // 切换到竖屏，关闭
            // Unregisters before finishing, so later orientation changes no longer reach the
            // closing activity.
            OrientationManager.getInstance().removeOrientationChangeListener(this);
            finish();
        }
    }

    public void horizontalChanged() {
        // Applies whatever orientation lock OrientationManager currently holds.
        setRequestedOrientation(OrientationManager.getInstance().getOrientationLock());
    }

    @Override
    public void onBackPressed() {//切换到竖屏
        super.onBackPressed();

        OrientationManager.getInstance().removeOrientationChangeListener(this);

        // Records orientation 1 in the shared manager, the same value orientationChanged treats as
        // the signal to close.
        OrientationManager.getInstance().setOrientation(1);

        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PromoteDialogJumpUtil jumpUtil = PromoteDialogJumpUtil.getInstance();
        // Turns the promotion dialog jump helper back on when this screen is destroyed.
        jumpUtil.setDisabled(false);
    }
}
