/*
 * Process-wide singleton holding user and device identifiers and login state, which the app pushes
 * in through setters. Several IDs (mid, guid, omgid, omgbizid) can instead be pulled on demand:
 * their getters ask the AsyncDataGetter set through setDataGetter and cache the answer. A getter
 * must therefore be registered before such a value is first needed. The store also keeps an
 * intercept list of strings together with a flag saying whether that list is a whitelist.
 */
package com.tencent.adcore.service;

import android.text.TextUtils;

import java.util.List;

public class AdCoreStore {
    private static class AdCoreStoreHolder{
        private static AdCoreStore instance = new AdCoreStore();
    }
    private AdCoreStore(){}
    public static AdCoreStore getInstance(){
        return AdCoreStoreHolder.instance;
    }

    /**
     * Supplies the lazily fetched IDs. A null return is not cached, so the supplier is asked again
     * on the next call.
     */
    public interface AsyncDataGetter{
        String getMid();
        String getOmgId();
        String getGuid();
        String getOmgBizId();
    }

    /**
     * These start as empty strings, not null, so getMid's lazy fetch happens only after
     * setMid(null). guid, omgid and omgbizid start null and are fetched on first read.
     */
    private String mid = "", uin="", wxUin = "", qqOpenid="", openid = "", consumerid = "", appid = "";
    private String guid;
    private String omgid;
    private String omgbizid;
    private String loginCookie;
    private String skey = "";
    private String qqAppid = "";
    private AsyncDataGetter dataGetter;

    private List<String> mInterceptList;
    private boolean isWhiteList;

    private boolean isOS;

    public String getMid() {
        if(mid == null) {
            if(dataGetter!=null){
                mid = dataGetter.getMid();
            }
        }
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getOmgid() {
        // Unlike the other lazy getters, this one also refetches when the value is empty, so an
        // empty omgid is never kept.
        if(TextUtils.isEmpty(omgid)){
            if(dataGetter!=null){
                omgid = dataGetter.getOmgId();
            }
        }
        return omgid;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setWxUin(String uin) {
        this.wxUin = uin;
    }

    public String getUin(){
        return this.uin;
    }

    public String getWxUin(){
        return this.wxUin;
    }

    public void setOpenId(String id) {
        this.openid = id;
    }

    public String getOpenId() {
        return this.openid;
    }

    public void setConsumerId(String id) {
        this.consumerid = id;
    }

    public String getConsumerId() {
        return this.consumerid;
    }

    public void setAppId(String id) {
        this.appid = id;
    }

    public String getAppId() {
        return this.appid;
    }

    public String getGuid() {
        // Returns null when neither setGuid nor the data getter has supplied a value.
        if(guid == null) {
            if(dataGetter!=null){
                guid = dataGetter.getGuid();
            }
        }
        return guid;
    }

    public String getOmgBizId() {
        if(omgbizid == null){
            if(dataGetter!=null){
                omgbizid = dataGetter.getOmgBizId();
            }
        }
        return omgbizid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public void setDataGetter(AsyncDataGetter dataGetter) {
        this.dataGetter = dataGetter;
    }

    /**
     * Replaces the list and its mode together. The list is kept by reference, not copied.
     */
    public void setInterceptList(List<String> list, boolean isWhiteList) {
        mInterceptList = list;
        this.isWhiteList = isWhiteList;
    }

    public List<String> getInterceptList() {
        return mInterceptList;
    }

    public boolean isWhiteList() {
        return isWhiteList;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getSkey() {
        return skey;
    }

    public void setOS(boolean OS) {
        isOS = OS;
    }

    public boolean isOS() {
        return isOS;
    }

    public String getQqOpenid() {
        return qqOpenid;
    }

    public void setQqOpenid(String qqOpenid) {
        this.qqOpenid = qqOpenid;
    }

    public String getQqAppid() {
        return qqAppid;
    }

    public void setQqAppid(String qqAppid) {
        this.qqAppid = qqAppid;
    }
}
