/*
 * Gson-mapped group of search functions: a title read from "name" and its items from "list".
 * GetSearchFunctionAllRequest also fills it by hand.
 */
package com.tencent.portfolio.searchbox.searchfunc.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFunctionData implements Serializable {
    private static final long serialVersionUID = -6577339632952962333L;
    @SerializedName("name")
    public String mFuncTitle;
    @SerializedName("list")
    public ArrayList<SearchFunctionItemData> mFuncList;	//value is SearchFunctionItemData.



}
