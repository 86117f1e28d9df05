/*
 * Serializable data for the profiles main list: company rows, income items and bonus items. No
 * constructor creates the lists, so each getter returns null until its setter runs. The setters
 * store the caller's list reference.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.io.Serializable;
import java.util.ArrayList;

//个股基本资料-主页ListView数据
public class ProfilesListItem implements Serializable {
    private static final long serialVersionUID = -3352987919977043655L;
    // 公司信息
    private ArrayList<ProfilesCorpListItem> corpItem;
    // 主营信息
    private ArrayList<ProfilesIncomesItem> incomesItem;
    // 分红送配
    private ArrayList<ProfilesBonusItem> bonusItem;

    public ArrayList<ProfilesCorpListItem> getCorpItem() {
        return corpItem;
    }

    public void setCorpItem(ArrayList<ProfilesCorpListItem> corpItem) {
        this.corpItem = corpItem;
    }

    public ArrayList<ProfilesIncomesItem> getIncomesItem() {
        return incomesItem;
    }

    public void setIncomesItem(ArrayList<ProfilesIncomesItem> incomesItem) {
        this.incomesItem = incomesItem;
    }

    public ArrayList<ProfilesBonusItem> getBonusItem() {
        return bonusItem;
    }

    public void setBonusItem(ArrayList<ProfilesBonusItem> bonusItem) {
        this.bonusItem = bonusItem;
    }

}
