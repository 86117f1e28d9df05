/*
 * Calls ShareListAdapter.getView directly. It first renders the WeChat cell fresh to record its
 * normal title color, then renders the delete cell. It then passes that delete cell back as the
 * convertView for the WeChat position. That second WeChat render must set both the title and its
 * color, rather than keep the delete cell's.
 */
package com.tencent.portfolio.share.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The share panel's grid of targets: when the grid reuses the delete item's cell for another
 * target, that target's title shows in the normal title color, not in the delete warning color.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareListAdapterTest {

    /**
     * Each item gets a placeholder icon. name marks the target (the delete item uses
     * onShareViewDeleteButtonClick), and subTitleName is the title shown in the cell.
     */
    private static ShareItemData item(String name, String title) {
        ShareItemData data = new ShareItemData();
        data.name = name;
        data.subTitleName = title;
        data.bgresId = R.drawable.system_placeholder_icon;
        return data;
    }

    @Test
    public void reusedDeleteCellShowsOtherTargetInNormalColor() {
        Application app = BaseAppSetup.attach();
        ArrayList<ShareItemData> items = new ArrayList<>();
        items.add(item("onShareViewDeleteButtonClick", "Delete"));
        items.add(item("mShareToWinxin", "WeChat"));
        ShareListAdapter adapter = new ShareListAdapter(app, items);
        FrameLayout parent = new FrameLayout(app);

        // The color is taken from a freshly inflated WeChat cell, with no convertView.
        int normal = ((TextView) adapter.getView(1, null, parent).findViewById(R.id.shareStrText)).getCurrentTextColor();
        View cell = adapter.getView(0, null, parent);
        // Passes the delete cell as convertView, as a grid does when it reuses a cell.
        TextView title = (TextView) adapter.getView(1, cell, parent).findViewById(R.id.shareStrText);

        assertEquals("WeChat", title.getText().toString());
        assertEquals(normal, title.getCurrentTextColor());
    }
}
