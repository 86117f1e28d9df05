/*
 * Serializable holder for one parsed version-check response, filled by the request parser and read
 * by the activity. code defaults to 1 and the strings default to empty, so an object that was
 * never filled, or was reset after a parse error, reads as "no update" with blank details.
 * mustUpdate and needCheckNet default to 0.
 */
package com.tencent.portfolio.about;

import java.io.Serializable;

public class VersionCheckData implements Serializable {
	private static final long serialVersionUID = 7256340869470729420L;
	/**
	 * Callers treat 1 as up to date and 0 as a newer version available. Any other value means the
	 * check failed.
	 */
	private int code = 1;
	private String updateUrl = "";
	private String newVersion ="";
	private String newApkSize= "";
	private String newVersionDescription = "";
	private int mustUpdate;
	private int needCheckNet;
	
	public void setCode(int Code){
		this.code=Code;
	}
	
	public void setUpdateUrl(String UpdateUrl){
		this.updateUrl=UpdateUrl;
	}
	
	public void setNewVersion(String NewVersion){
		this.newVersion=NewVersion;
	}
	
	public void setNewApkSize(String NewApkSize){
		this.newApkSize=NewApkSize;
	}
	
	public void setNewVersionDescription(String NewVersionDescription){
		this.newVersionDescription=NewVersionDescription;
	}
	
	public void setMustUpdate(int MustUpdate){
		this.mustUpdate=MustUpdate;
	}
	
	public void setNeedCheckNet(int NeedCheckNet){
		this.needCheckNet=NeedCheckNet;
	}
	
	public int getCode(){
		return this.code;
	}
	
	public String getUpdateUrl(){
		return this.updateUrl;
	}
	
	public String getNewVersion(){
		return this.newVersion;
	}
	
	public String getNewAPkSize(){
		return this.newApkSize;
	}
	
	public String getNewVersionDescription(){
		return this.newVersionDescription;
	}
	
	public int getmustUpdate(){
		return this.mustUpdate;
	}
	
	public int getNeedCheckNet(){
		return this.needCheckNet;
	}
}
