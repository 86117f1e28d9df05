package com.tencent.portfolio.market.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tag on an A-share or ETF rank row (the rank lists' "tags"/"labels" entries): label is the tag
 * kind (e.g. "11" T+0, "12" 规模大增), name the text shown, value the items it stands for.
 */
public class HSAGuTag implements Serializable {
    private static final long serialVersionUID = 1000190L;

    private String label;
    private ArrayList<String> value;
    private String name;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
