/*
 * Binds one followed-group card through GroupManagerAdapter and checks that its info line starts
 * with the creator's name. The creator list is fed to the FollowGroupCreaters singleton first,
 * under the same group id g1 that the card's group carries. The view holder is created for the
 * item's own view type and bound at position 0 without any RecyclerView.
 */
package com.tencent.portfolio.groups.setting;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.JarConfig;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.data.FollowGroupCreaters;
import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.loader.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The group management grid's card for a followed group whose creator is known. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerAdapterTest {

    @Test
    public void aSharedGroupCardNamesItsCreator() {
        Application app = RuntimeEnvironment.getApplication();
        JarConfig.sApplicationContext = app;
        // The skin manager is set up before the adapter inflates the card.
        SkinManager.getInstance().init(app);
        GroupCreatorInfo creator = new GroupCreatorInfo();
        creator.mGroupId = "g1";
        creator.mUserName = "老王";
        ArrayList<GroupCreatorInfo> creators = new ArrayList<>();
        creators.add(creator);
        FollowGroupCreaters.INSTANCE.onReqGetGroupCreatorComplete(creators);
        PortfolioGroupData group = new PortfolioGroupData();
        group.mGroupID = "g1";
        group.mGroupName = "价值投资";
        group.mGroupType = 4;
        ArrayList<GroupManagerItemBean> items = new ArrayList<>();
        items.add(new GroupManagerItemBean(group, 1, R.layout.layout_group_manager_normal_item, true, 0));
        GroupManagerAdapter adapter = new GroupManagerAdapter(app, new GroupManagerDataModel(), items);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        String info = ((TextView) holder.itemView.findViewById(R.id.setting_group_item_info)).getText().toString();
        // The info text is the assertion message, so a failure shows what the card read. Only its
        // start is checked.
        assertTrue(info, info.startsWith("老王"));
    }
}
