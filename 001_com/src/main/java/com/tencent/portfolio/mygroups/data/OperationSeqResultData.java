/*
 * Gathers the results of a sequence of group operations, plus a string-to-string map of group ids,
 * with both starting empty.
 */
package com.tencent.portfolio.mygroups.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OperationSeqResultData {
    public HashMap<String, String> groupIdMap = new HashMap<>();
    public ArrayList<OperationResultItem> operationResultItems = new ArrayList<>();

    public String toString() {
        StringBuilder sb = new StringBuilder("OperationSeqResultData [");
        sb.append("mGroupIDMap=");
        sb.append(this.groupIdMap.toString());
        sb.append("mOperationResultItems: 总数： ");
        // A null list prints a count of 0. Otherwise the size is printed, then each result with a
        // zero-based index; one entry gives "1 ; 第0: OperationResultItem [...]".
        if (this.operationResultItems != null) {
            sb.append(this.operationResultItems.size() + " ; ");
            int i = 0;
            Iterator<OperationResultItem> it = this.operationResultItems.iterator();
            while (it.hasNext()) {
                sb.append("第" + i).append(": ").append(it.next());
                i++;
            }
        } else {
            sb.append("0");
        }
        sb.append("]");
        return sb.toString();
    }
}
