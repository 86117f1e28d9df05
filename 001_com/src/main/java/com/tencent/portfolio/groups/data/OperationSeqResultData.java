/*
 * Reply to a submitted operation sequence: a map of group ids plus one result item per operation,
 * with a toString for logging.
 */
package com.tencent.portfolio.groups.data;

import java.util.ArrayList;
import java.util.HashMap;

/**操作提交之后的返回值**/
public class OperationSeqResultData {
    public HashMap<String, String> groupIdMap = new HashMap<>();
    public ArrayList<OperationResultItem> operationResultItems = new ArrayList<>();

    @Override
    public String toString() {
        String prefix = "OperationSeqResultData [mGroupIDMap=" + groupIdMap.toString();

        String message = prefix;
        StringBuilder builder = new StringBuilder(message);
        // The label follows the map text directly, with no separator.
        builder.append("mOperationResultItems: 总数： ");
        if (operationResultItems != null) {
            builder.append(operationResultItems.size() + " ; ");
            int position = 0;
            // Items are numbered from 0 and written back to back. For example, two items give "2 ;
            // 第0: ...第1: ...]", and a null list writes "0".
            for (OperationResultItem item : operationResultItems) {
                builder.append("第"+position);
                builder.append(": ");
                builder.append(item);
                position ++;
            }
        }else{
            builder.append("0");
        }

        builder.append("]");
        message = builder.toString();
        return message;
    }

}
