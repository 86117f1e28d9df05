/*
 * Sets up three groups that each hold the same stock and gives that stock profit-loss record sets
 * in all three. It then opens the group chooser for the stock with g1 as the source group. The
 * first choice opens a confirm dialog that is cancelled; the second choice must show a dialog
 * whose text names the group set third, so the cancelled choice does not carry over. The snapshot
 * taken before the groups are written is restored after the test.
 */
package com.tencent.portfolio.mygroups;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.db.GroupStoreSnapshot;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Moving a stock with profit-loss records into a group that holds records for it too. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupChooseActivityTest {

    /**
     * Created in the test before the groups are written, and restored in the After method.
     */
    private GroupStoreSnapshot store;

    /** The groups set here go to the user's group store too: it gets back what it held. */
    @After
    public void restoreTheStore() throws InterruptedException {
        store.restore();
    }

    /**
     * Every group gets the same stock code, so each target already holds the stock.
     */
    private static PortfolioGroupData group(String id, String name) {
        PortfolioGroupData group = new PortfolioGroupData();
        group.mGroupID = id;
        group.mGroupName = name;
        group.addGroupItem("sh600519", "GP-A", "", false);
        return group;
    }

    /**
     * An empty record set for one group, with its summary set to an empty object rather than left
     * null.
     */
    private static DetailsSet records(String groupId) {
        DetailsSet set = new DetailsSet();
        set.mGroupID = groupId;
        set.mDetailDataSummary = new DetailDataSummary();
        return set;
    }

    @Test
    public void aSecondTargetAfterACancelledConfirmIsNamedInTheDialog() {
        Application app = BaseAppSetup.attach();
        // The host has no wcdb native library for the encrypted store: the plain one takes its place.
        PConfigurationCore.__open_groups_cipherDB = false;
        store = new GroupStoreSnapshot();
        ArrayList<PortfolioGroupData> groups = new ArrayList<>();
        groups.add(group("g1", "源分组"));
        groups.add(group("g2", "分组甲"));
        groups.add(group("g3", "分组乙"));
        // Writes the three groups into the shared data model and, through it, into the user's
        // group store.
        MyGroupsDataModel.INSTANCE.updateGroupListAndStocksInfo(groups);
        BaseStockData stock = new BaseStockData("贵州茅台", "sh600519", "GP-A");
        ArrayList<DetailsSet> sets = new ArrayList<>();
        sets.add(records("g1"));
        sets.add(records("g2"));
        sets.add(records("g3"));
        // Record sets in the source and in both targets, so moving to either target meets existing
        // records for the stock.
        ProfitLossDetailsCalculationCenter.getInstance().putDetailsSets(stock, sets);
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        stocks.add(stock);
        Intent intent = new Intent(app, MyGroupChooseActivity.class);
        intent.putExtra("bundle_prama_from", 257);
        intent.putParcelableArrayListExtra("BaseStockData", stocks);
        // g1 is the group the stock leaves.
        intent.putExtra("bundle_prama_groupid", "g1");
        MyGroupChooseActivity activity = Robolectric.buildActivity(MyGroupChooseActivity.class, intent).setup().get();

        // The first choice opens a confirm dialog, which is cancelled on the next line.
        activity.onGroupChosen(1);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        activity.onGroupChosen(2);

        // The dialog from the second choice is the one shown last, so getLatestAlertDialog returns
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView content = dialog.findViewById(com.tencent.portfolio.function_UtilsModle.R.id.dialog_content);
        // The dialog text is also passed as the assertion message, so a failure shows what the
        // dialog said.
        assertTrue(content.getText().toString(), content.getText().toString().contains("分组乙"));
    }
}
