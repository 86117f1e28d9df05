package com.tencent.portfolio.stockdetails.hkRights;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result of one equity-change page, with paging counts and share-capital figures. The repo and
 * rights lists are null until they are set.
 */
public class HKRRListItem implements Serializable{
	
	private static final long serialVersionUID = -9058586344002197531L;
	
	private ArrayList<HKRepoItem> repo;
	private ArrayList<HKRightsItem> rights;
	/** 公司股本 (A股+H股) company stock (A + H shares). */
	public String zgb;
	
	/** 港股股本 HK stock equity */
	public String hkgb;
	/** 总数据量 total amount of data */
	public int totalNum;
	/** 总页数 total pages */
	public int totalPage;
	
	public ArrayList<HKRightsItem> getRights() {
		return rights;
	}
	public void setRights(ArrayList<HKRightsItem> rights) {
		this.rights = rights;
	}
	public ArrayList<HKRepoItem> getRepo() {
		return repo;
	}
	public void setRepo(ArrayList<HKRepoItem> repo) {
		this.repo = repo;
	}
	
}
