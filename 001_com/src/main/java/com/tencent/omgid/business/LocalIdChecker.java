/*
 * Reads one stored id record from a storage slot and classifies it, so callers can decide whether
 * to trust it, compare it with another record, or overwrite it. Result codes: 0 means no record, 1
 * a valid record, 2 a valid record that was later overwritten, and 3 a record that fails its
 * validity check. summarize joins the codes of the checkers at keys 0 to 3 into a four-digit
 * string.
 */
package com.tencent.omgid.business;

import android.util.SparseArray;

import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.store.StorageInterface;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.utils.OmgIdLog;

public class LocalIdChecker {
    private int checkResult;
    private int idType;
    private OmgIdEntity.OmgIdItem localItem;
    private int slot;
    private UnifiedStorage storage;

    /**
     * The record is read once here. Later calls use this snapshot, and rewrite changes storage
     * without refreshing localItem.
     */
    public LocalIdChecker(UnifiedStorage storage, int type, int slot) {
        this.checkResult = 0;
        this.idType = 0;
        this.localItem = null;
        this.slot = 0;
        this.storage = null;
        this.storage = storage;
        this.slot = slot;
        this.localItem = this.storage.readEntity(this.slot, type);

        // 检查本地的 ID取值情况
        if (this.localItem == null) {
            this.checkResult = 0;
        } else {
            // 如果本地ID取值无效
            if (!this.localItem.isValid()) {
                this.checkResult = 3;
            } else {
                OmgIdLog.log("local = " + this.localItem);
                this.checkResult = 1;
            }
        }
        OmgIdLog.log("mCheckResult = " + this.checkResult);
        this.idType = type;
    }

    public int getCheckResult() {
        return this.checkResult;
    }

    public boolean isUsable() {
		return this.checkResult != 0 && this.checkResult != 3; // 结果不为0(无本地id)且不为3(本地id无效)时返回true
    }

    /**
     * True only when the local result is 1 or 2 and compareWith returns 0, meaning both records
     * are valid and their ids are equal.
     */
    public boolean matches(OmgIdEntity.OmgIdItem itemFromServer) {
		return itemFromServer != null && this.isUsable()
				&& this.localItem.compareWith(itemFromServer) == 0;
    }

    /**
     * Writes the given record into this slot unless it already matches the local one. A result of
     * 1 becomes 2; results 0 and 3 stay unchanged even after the write.
     */
    public void rewrite(OmgIdEntity.OmgIdItem itemFromOther) {
        if ((itemFromOther != null) && (!this.matches(itemFromOther))) {
            OmgIdLog.log("rewrite " + StorageInterface.getTypeName(slot) + " " + itemFromOther
                    .toString());
            if (this.checkResult == 1) {
                this.checkResult = 2;
            }

            this.storage.writeEntity(this.slot, itemFromOther);
        }

    }

    /**
     * Only result 1 yields the local record. After a rewrite (result 2) this returns null, even
     * though localItem is still set.
     */
    public OmgIdEntity.OmgIdItem getValidItem() {
        OmgIdEntity.OmgIdItem validItem = null;
        if (this.checkResult == 1) {
            validItem = this.localItem;
        }

        return validItem;
    }

    public String getLocalId() {
        return this.localItem != null ? this.localItem.getOmgId() : "";
    }

    /**
     * Example: checkers at keys 0 and 2 with results 1 and 3 give "1030". Each absent key adds 0,
     * and a null or empty array gives "0000".
     */
    public static String summarize(SparseArray<? extends LocalIdChecker> checkers) {
        String summary;

        if (checkers == null || checkers.size() == 0) {
            summary = "0000";
        } else {
            StringBuilder sb = new StringBuilder(4);
            appendResult(sb, checkers.get(0));
            appendResult(sb, checkers.get(1));
            appendResult(sb, checkers.get(2));
            appendResult(sb, checkers.get(3));
            summary = sb.toString();
        }
        return summary;
    }

    public static void appendResult(StringBuilder sb, LocalIdChecker checker) {
        if (checker != null) {
            sb.append(checker.getCheckResult());
        } else {
            sb.append(0);
        }
    }
}
