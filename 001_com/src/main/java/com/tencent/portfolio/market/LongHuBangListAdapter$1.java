/*
 * Click handler for a group's arrow. It takes the first item of the group at groupIndex and opens
 * LongHuBangDetailListActivity, passing that item's typeCode and typeName under xxlxdm and xxlx.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.market.data.CLongHuBangItemData;

import java.util.ArrayList;

class LongHuBangListAdapter$1 implements View.OnClickListener {
    final LongHuBangListAdapter adapter;

    final int groupIndex;

    LongHuBangListAdapter$1(LongHuBangListAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        CLongHuBangItemData item =
                (CLongHuBangItemData) ((ArrayList) adapter.groups.get(groupIndex)).get(0);
        bundle.putString("xxlxdm", item.typeCode);
        bundle.putString("xxlx", item.typeName);
        // The cast requires the adapter's context to be an Activity, which holds because
        // LongHuBangListActivity passes itself.
        TPActivityHelper.showActivity((Activity) adapter.context, LongHuBangDetailListActivity.class, bundle, 102, 101);
    }
}
