/*
 * Mutable holder for one route target: page path, H5 flag, login need, launch mode, request code,
 * transition animations, action identifiers, free-text info and description, and an extra Bundle.
 * Fields start at fixed defaults (needLogin false, launchMode 0, info empty, requestCode -1) until
 * a setter changes them. Context, needLogin and desc have setters only, so callers can read them
 * back just through toString.
 */
package com.rendatix.router.model;

import android.content.Context;
import android.os.Bundle;

public class RetInfoBean {
    /**
     * No getter exists for this field; setContext stores the reference as given.
     */
    private Context context;
    private String pagePath;
    private boolean isH5;
    private boolean needLogin = false;
    private int launchMode = 0;
    private String info = "";
    private String desc;
    private String actionType;
    private String actionId;
    /**
     * Starts at -1 rather than the int default of 0, so any non-negative code must come from
     * setRequestCode.
     */
    private int requestCode = -1;
    /**
     * Animation fields keep the int default of 0 until their setters run.
     */
    private int enterAnim;
    private int exitAnim;
    /**
     * Null until setBundle is called, so getBundle may return null.
     */
    private Bundle mBundle;

    public void setContext(Context context) {
        this.context = context;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public boolean isH5() {
        return isH5;
    }

    public void setH5(boolean h5) {
        isH5 = h5;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Stores the caller's Bundle reference, so later changes to that Bundle show through
     * getBundle.
     */
    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as "null" and renders context through its own toString.
        return "RetInfoBean{" +
                "context=" + context +
                ", pagePath='" + pagePath + '\'' +
                ", isH5=" + isH5 +
                ", needLogin=" + needLogin +
                ", launchMode=" + launchMode +
                ", info='" + info + '\'' +
                ", desc='" + desc + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionId='" + actionId + '\'' +
                ", requestCode=" + requestCode +
                ", enterAnim=" + enterAnim +
                ", exitAnim=" + exitAnim +
                ", mBundle=" + mBundle +
                '}';
    }
}
