/*
 * Holds a list of stock subjects, starting empty, plus an integer more-flag.
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupStockSubjectInfo implements Serializable {
    public ArrayList<GroupStockSubject> mGroupStockSubjectList = new ArrayList<>();
    public int mMoreFlag;
}
