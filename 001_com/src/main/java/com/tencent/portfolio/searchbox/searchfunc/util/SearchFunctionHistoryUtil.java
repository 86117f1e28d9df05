/*
 * Rebuilds a recent-functions list by matching saved history entries by mFuncName against the
 * current function groups, then tops it up from a default list. History order is kept. Each match
 * yields the item object found in functionDataList, not the stored entry, so history names missing
 * from the groups drop out. With no history, the defaults stand in, cut to four only when five or
 * more are given.
 */
package com.tencent.portfolio.searchbox.searchfunc.util;

import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionData;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchFunctionHistoryUtil {
    public static ArrayList<SearchFunctionItemData> buildFunctionHistory(ArrayList<SearchFunctionItemData> historyList, ArrayList<SearchFunctionItemData> defaultList, ArrayList<SearchFunctionData> functionDataList) {
        ArrayList<SearchFunctionItemData> fallbackList = defaultList;
        // A null history becomes a fresh list, but a non-null empty history is used as is, so the
        // default items below are appended into the caller's own list.
        ArrayList<SearchFunctionItemData> sourceList = historyList == null ? new ArrayList<>() : historyList;
        int size = sourceList.size();
        // Without group data nothing can be matched, so the raw history is returned, or a new
        // empty list for null.
        if (functionDataList != null && functionDataList.size() > 0) {
            if (size == 0) {
                if (fallbackList == null || fallbackList.size() <= 0) {
                    return sourceList;
                }
                // One to four defaults are returned as the same list object; only five or more are
                // cut to the first four. Example: 3 defaults return all 3, 6 defaults return items
                // 0 to 3.
                if (defaultList.size() < 5) {
                    return fallbackList;
                }
                for (int i = 0; i < 4; i++) {
                    sourceList.add(fallbackList.get(i));
                }
                return sourceList;
            }
            ArrayList<SearchFunctionItemData> resultList = new ArrayList<>();
            if (!(functionDataList == null || functionDataList.size() <= 0)) {
                int dataCount = functionDataList.size();
                // Map each history entry to the matching item of the current function data
                for (int historyIndex = 0; historyIndex < size; historyIndex++) {
                    SearchFunctionItemData historyItem = sourceList.get(historyIndex);
                    // Entries with a null name are skipped. Each other entry adds at most one
                    // item, the first equal name found scanning groups and items in order, so
                    // repeated history names give repeated results.
                    if (!(historyItem == null || historyItem.mFuncName == null)) {
                        int dataIndex = 0;
                        while (true) {
                            if (dataIndex >= dataCount) {
                                break;
                            }
                            SearchFunctionData functionData = functionDataList.get(dataIndex);
                            if (!(functionData == null || functionData.mFuncList == null)) {
                                ArrayList<SearchFunctionItemData> funcList = functionData.mFuncList;
                                int itemCount = funcList.size();
                                int itemIndex = 0;
                                while (true) {
                                    if (itemIndex < itemCount) {
                                        SearchFunctionItemData item = funcList.get(itemIndex);
                                        if (!(item == null || item.mFuncName == null || !item.mFuncName.equals(historyItem.mFuncName))) {
                                            resultList.add(item);
                                            break;
                                        }
                                        itemIndex++;
                                    } else {
                                        break;
                                    }
                                }
                                // itemIndex stays below itemCount only when the inner loop broke
                                // on a match, which ends the group scan for this entry.
                                if (itemIndex < itemCount) {
                                    break;
                                }
                            }
                            dataIndex++;
                        }
                    }
                }
                // The top-up runs only below four matches; four or more matches are returned
                // untrimmed.
                int resultCount = resultList.size();
                HashSet nameSet = new HashSet(4);
                // Fill up to four entries from the default list, skipping duplicates
                if (resultCount < 4) {
                    for (int i = 0; i < resultCount; i++) {
                        nameSet.add(resultList.get(i).mFuncName);
                    }
                    if (fallbackList != null && defaultList.size() > 0) {
                        int defaultCount = defaultList.size();
                        int defaultIndex = 0;
                        while (true) {
                            if (defaultIndex >= defaultCount) {
                                break;
                            }
                            // HashSet.add returns false for a name already present, so only new
                            // names are added. Example: matches [A, B] with defaults [B, C, D, E]
                            // give [A, B, C, D].
                            if (nameSet.add(fallbackList.get(defaultIndex).mFuncName)) {
                                resultList.add(fallbackList.get(defaultIndex));
                            }
                            if (resultList.size() >= 4) {
                                break;
                            }
                            defaultIndex++;
                        }
                    }
                }
            }
            return resultList;
        }
        return sourceList;
    }
}
