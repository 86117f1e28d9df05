/*
 * Keeps a single, file-backed record of the Hong Kong trader list and of which trader was used
 * last, plus in-memory flags marking whether HK or HS trade operations are running. getInstance
 * loads the saved object from DEALER_DATA_FILE or creates a fresh one. Because the trader list is
 * transient, it starts empty after loading and must be filled through importDealerData.
 * importDealerData and setLastUsedDealer keep the last-used trader at index 0 and save the object.
 * getDefaultHKDealerInfo depends on that ordering.
 */
package com.tencent.portfolio.trade;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class BrokerDealerData implements Serializable {
    public static final transient int GROUP_HK = 2;
    public static final transient int GROUP_HS = 1;
    /**
     * Files written under a different serialVersionUID fail to deserialize as this class.
     */
    private static final long serialVersionUID = 3;
    public static final transient String DEALER_DATA_FILE_PAGE = "dealerID_TradePage";
    public static final transient String DEALER_DATA_FILE = TPPathUtil.getFullPath("dealerData.d", 8577914);
    private static transient BrokerDealerData mInstance = null;
    public transient DFHKTradeFlag mDFHKFlag = null;
    private transient boolean mHSOperationing = false;
    private transient boolean mHKOperationing = false;
    /**
     * Saved to the file and compared with each incoming version in importDealerData.
     */
    public int mDataVersion = 0;
    public transient ArrayList<HKTraderInfo> mHKDealers = new ArrayList<>();
    /**
     * Not transient, so it survives restarts and lets a freshly imported list reorder its
     * remembered trader to the front.
     */
    private String mLastHKDealerID;

    private BrokerDealerData() {
    }

    /**
     * Lazily deserializes once and then returns the cached instance. If reading yields null, a new
     * empty object is used.
     */
    public static BrokerDealerData getInstance() {
        if (mInstance == null) {
            mInstance = (BrokerDealerData) TPFileSysUtil.readObjectFromFile(DEALER_DATA_FILE);
            if (mInstance != null) {
                // Java deserialization skips this class's field initializers, so the transient
                // list would be null without this reset.
                mInstance.mHKDealers = new ArrayList<>();
            }
        }
        if (mInstance == null) {
            mInstance = new BrokerDealerData();
        }
        return mInstance;
    }

    public void updateDFHKTradeFlag(DFHKTradeFlag df) {
        this.mDFHKFlag = df;
    }

    /**
     * The list must be non-null because it is iterated directly. Example: importing [A,B,C] with
     * last ID "B" gives [B,A,C]. If the last ID is absent from the new list, the ID is cleared.
     * The method always returns true.
     */
    public boolean importDealerData(int dataVersion, ArrayList<HKTraderInfo> list) {
        // A newer data version makes the previously downloaded trader plugins obsolete
        if (dataVersion > this.mDataVersion && this.mHKDealers != null && this.mHKDealers.size() > 0) {
            Iterator<HKTraderInfo> it2 = this.mHKDealers.iterator();
            while (it2.hasNext()) {
                HKTraderInfo info2 = it2.next();
                // Only jars of the old list are deleted, and only when the version strictly
                // increases.
                TPFileSysUtil.deleteFile(DealerPlugLauncher.getCacheFilePath(info2.mDownloadUrl, "traderPlug", info2.mTraderVersion, "jar"));
            }
        }
        this.mDataVersion = dataVersion;
        this.mHKDealers = list;
        Iterator<HKTraderInfo> it = this.mHKDealers.iterator();
        HKTraderInfo traderInfor = null;
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            HKTraderInfo info = it.next();
            if (info.mTraderID.equals(this.mLastHKDealerID)) {
                // Breaking right after the remove keeps the iterator from being advanced over a
                // changed list, which would throw ConcurrentModificationException.
                traderInfor = this.mHKDealers.remove(i);
                break;
            }
            i++;
        }
        if (traderInfor != null) {
            this.mHKDealers.add(0, traderInfor);
        } else {
            this.mLastHKDealerID = null;
        }
        updateToFile();
        return true;
    }

    public void updateToFile() {
        TPFileSysUtil.writeObjectToFile(this, DEALER_DATA_FILE);
    }

    /**
     * Only group 2 (GROUP_HK) reorders. Other groups just save. For example, index 2 in [A,B,C]
     * gives [C,A,B] and remembers C. An out-of-range index returns without saving.
     */
    public void setLastUsedDealer(int group, int index) {
        if (group == 2) {
            if (index < 0 || index >= this.mHKDealers.size()) {
                return;
            }
            HKTraderInfo info = this.mHKDealers.remove(index);
            this.mLastHKDealerID = info.mTraderID.toString();
            this.mHKDealers.add(0, info);
        }
        updateToFile();
    }

    public HKTraderInfo getDefaultHKDealerInfo() {
        // Returns the head only when it still matches the remembered ID. An empty ID, an empty
        // list or a mismatched head gives null.
        if (this.mLastHKDealerID == null || this.mLastHKDealerID.length() <= 0 || this.mHKDealers.size() <= 0 || !this.mHKDealers.get(0).mTraderID.equals(this.mLastHKDealerID)) {
            return null;
        }
        return this.mHKDealers.get(0);
    }

    /**
     * Linear search by trader ID. An empty broker, an empty list or no match returns null.
     */
    public HKTraderInfo getHKTradeInfo(String broker) {
        HKTraderInfo info = null;
        if (!TextUtils.isEmpty(broker) && this.mHKDealers != null && this.mHKDealers.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= this.mHKDealers.size()) {
                    // Without this reset, a failed search would return the last element examined.
                    info = null;
                    break;
                }
                info = this.mHKDealers.get(i);
                if (info != null && broker.equals(info.mTraderID)) {
                    break;
                }
                i++;
            }
        }
        return info;
    }

    /**
     * These flags are transient, so they reset to false whenever the object is loaded or created.
     */
    public void setHKOperating(boolean operating) {
        this.mHKOperationing = operating;
    }

    public boolean HKOperating() {
        return this.mHKOperationing;
    }

    public void setHSOperating(boolean operating) {
        this.mHSOperationing = operating;
    }

    public boolean HSOperating() {
        return this.mHSOperationing;
    }
}
