/*
 * Keeps five lists of untyped objects in a lazily created shared instance, which callers fill and
 * later read back. Each add method appends to its list rather than replacing it, so loading the
 * same data twice without clearAll in between leaves duplicates. Getters return the live lists, so
 * changes made through them are seen by every holder of the instance.
 */
package com.tencent.portfolio.stockdetails.finance;

import java.util.ArrayList;

public class FinanceDetailDataModel {
    private static FinanceDetailDataModel instance;
    private ArrayList<Object> firstList;
    private ArrayList<Object> secondList;
    private ArrayList<Object> thirdList;
    private ArrayList<Object> fourthList;
    private ArrayList<Object> fifthList;

    public FinanceDetailDataModel() {
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();
        fourthList = new ArrayList<>();
        fifthList = new ArrayList<>();
    }

    /**
     * The instance is created on the first call and then reused. The public constructor still
     * allows separate instances that do not share these lists.
     */
    public static FinanceDetailDataModel getInstance() {
        if (instance == null) {
            instance = new FinanceDetailDataModel();
        }
        return instance;
    }

    public ArrayList<Object> getFirstList() {
        return firstList;
    }

    public void addFirstList(ArrayList<Object> list) {
        this.firstList.addAll(list);
    }

    public ArrayList<Object> getSecondList() {
        return secondList;
    }

    public void addSecondList(ArrayList<Object> list) {
        this.secondList.addAll(list);
    }

    public ArrayList<Object> getThirdList() {
        return thirdList;
    }

    public void addThirdList(ArrayList<Object> list) {
        this.thirdList.addAll(list);
    }

    public ArrayList<Object> getFourthList() {
        return fourthList;
    }

    public void addFourthList(ArrayList<Object> list) {
        this.fourthList.addAll(list);
    }

    public ArrayList<Object> getFifthList() {
        return fifthList;
    }

    public void addFifthList(ArrayList<Object> list) {
        this.fifthList.addAll(list);
    }

    /**
     * Empties the lists but keeps the list objects, so references obtained from the getters stay
     * valid and become empty.
     */
    public void clearAll() {

        if (firstList != null) {
            firstList.clear();
        }

        if (secondList != null) {
            secondList.clear();
        }

        if (thirdList != null) {
            thirdList.clear();
        }

        if (fourthList != null) {
            fourthList.clear();
        }

        if (fifthList != null) {
            fifthList.clear();
        }
    }
}
