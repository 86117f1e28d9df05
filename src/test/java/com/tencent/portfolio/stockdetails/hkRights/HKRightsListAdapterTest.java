package com.tencent.portfolio.stockdetails.hkRights;

import static org.junit.Assert.assertEquals;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The HK rights tab: a reply that carries rights changes but no repurchases is shown as data.
 */
@RunWith(RobolectricTestRunner.class)
public class HKRightsListAdapterTest {

    @Test
    public void aReplyWithRightsButNoRepurchasesIsData() {
        HKRightsListAdapter adapter = new HKRightsListAdapter(RuntimeEnvironment.getApplication(), null, 2);
        // The reply's parser fills the rights list only; the repurchase list stays unset.
        HKRRListItem reply = new HKRRListItem();
        ArrayList<HKRightsItem> rights = new ArrayList<>();
        rights.add(new HKRightsItem());
        reply.setRights(rights);
        TPAsyncRequest.AsyncRequestStruct done = new TPAsyncRequest.AsyncRequestStruct();
        done.reqResultObj = reply;

        adapter.onRequestComplete(done);

        assertEquals(1, adapter.getState());
        assertEquals(1, adapter.getCount());
    }
}
