/*
 * Checks two things about a broker record. Writing it to a Parcel and reading it back through
 * CREATOR must keep the id and the container and offline fields. Two records built by the broker
 * helper must be equal and collapse to one entry in a HashSet. That relies on hashCode agreeing
 * with equals, and a third fresh record must also be found by contains.
 */
package com.tencent.portfolio.tradex.hs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * A broker passed through a Parcel keeps its container SDK and offline fields, and equal brokers
 * count once in a hash set.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerInfoDataTest {

    @Test
    public void containerAndOfflineFieldsSurviveParcel() {
        BrokerInfoData broker = broker();
        // Only fields outside the helper's common set are filled here, so the id check shows the
        // base fields come back along with them.
        broker.mContainerSdkFingerprint = "AB:CD:EF";
        broker.mContainerSdkVersion = "3.2.0";
        broker.mOfflineContent = "系统升级中";
        broker.mOfflineDownloadUrl = "https://example.com/app";
        broker.mOfflineServicePhone = "95555";

        Parcel parcel = Parcel.obtain();
        broker.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BrokerInfoData copy = BrokerInfoData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("1001", copy.mBrokerID);
        assertEquals("AB:CD:EF", copy.mContainerSdkFingerprint);
        assertEquals("3.2.0", copy.mContainerSdkVersion);
        assertEquals("系统升级中", copy.mOfflineContent);
        assertEquals("https://example.com/app", copy.mOfflineDownloadUrl);
        assertEquals("95555", copy.mOfflineServicePhone);
    }

    @Test
    public void equalBrokersCountOnceInHashSet() {
        BrokerInfoData a = broker();
        BrokerInfoData b = broker();
        assertTrue(a.equals(b));

        // Two equal records count once only if they also hash alike, since a HashSet finds the
        // bucket by hashCode before it calls equals.
        Set<BrokerInfoData> set = new HashSet<>();
        set.add(a);
        set.add(b);
        assertEquals(1, set.size());
        assertTrue(set.contains(broker()));
    }

    /**
     * Each call makes a new object with the same values, so any equality seen comes from the
     * fields, not from identity.
     */
    private static BrokerInfoData broker() {
        BrokerInfoData broker = new BrokerInfoData();
        broker.mBrokerID = "1001";
        broker.mBrokerName = "示例证券";
        broker.mLoginType = "1";
        broker.mLoginCode = "sl";
        broker.mTel = "95555";
        broker.mStatus = 1;
        return broker;
    }
}
