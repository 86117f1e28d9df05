/*
 * Holds one parsed version-check reply: the result code, download URL, version, size, description,
 * MD5, update flags and optional dialog styling. VersionCheckResultRequest fills it through the
 * setters, and the code decides what VersionCheckActivity shows. A fresh object reports code 1
 * with empty core strings, while the optional styling fields stay null until set.
 */
package com.tencent.portfolio.settings;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 版本检查更新所需要的资料。
 */
public class VersionCheckData implements Serializable {
	private static final long serialVersionUID = 7256340869470729420L;

	private int code = 1; // 查询结果返回码：0，有新版本需要更新；1，没有新版本
	private String updateUrl = ""; // 新版本下载地址
	private String newVersion = ""; // 新版本的版本号
	private String newApkSize = ""; // 新版本的APK大小
	private String newVersionDescription = ""; // 新版本的版本描述
	private String md5 = "";
	private int mustUpdate; // 强制升级字段
	private int needCheckNet; // 是否提示用户使用移动网络
    private String newName;//安装包名字
    private String time;//上架时间
    private String imageUrl; //弹框icon
    private String mainTextColor; // 主文字颜色
    private String mainIndicatorColor; // 指示条颜色
    private String backgroundBgUrl; //背景图
    private String upgradeButtonBgUrl; //升级背景图
    private String installButtonBgUrl; //安装背景图
	public void setNewApkSize(String newApkSize) {
		this.newApkSize = newApkSize;
	}

	public void setMustUpdate(int mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	/**
	 * Separate from mustUpdate. Only setmIsForceUpdate writes it, and it is false unless that text
	 * is exactly "1".
	 */
	private boolean mIsForceUpdate = false;

	/**
	 * 是否有最新的版本
	 *
	 * @return 是否有最新的版本
	 */
	public boolean isHaveNeedUpdateVersion() {
		// Any code other than 0, including server error codes, counts as no update here.
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String version) {
		newVersion = version;
	}

	public String getNewAPkSize() {
		return newApkSize;
	}

	public String getNewVersionDescription() {
		return newVersionDescription;
	}

	public void setNewVersionDescription(String description) {
		newVersionDescription = description;
	}

	/**
	 * Returns the raw integer from the server's mustupdate field, which only setMustUpdate writes.
	 */
	public int getmustUpdate() {
		return mustUpdate;
	}

	public int getNeedCheckNet() {
		return needCheckNet;
	}

	public void setNeedCheckNet(int needCheckNet) {
		this.needCheckNet = needCheckNet;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMainTextColor() {
        return mainTextColor;
    }

    public void setMainTextColor(String mainTextColor) {
        this.mainTextColor = mainTextColor;
    }

    public String getMainIndicatorColor() {
        return mainIndicatorColor;
    }

    public void setMainIndicatorColor(String mainIndicatorColor) {
        this.mainIndicatorColor = mainIndicatorColor;
    }
    public String getBackgroundBgUrl() {
        return backgroundBgUrl;
    }

    public void setBackgroundBgUrl(String backgroundBgUrl) {
        this.backgroundBgUrl = backgroundBgUrl;
    }
    public String getUpgradeButtonBgUrl() {
        return upgradeButtonBgUrl;
    }

    public void setUpgradeButtonBgUrl(String upgradeButtonBgUrl) {
        this.upgradeButtonBgUrl = upgradeButtonBgUrl;
    }
    public String getInstallButtonBgUrl() {
        return installButtonBgUrl;
    }

    public void setInstallButtonBgUrl(String installButtonBgUrl) {
        this.installButtonBgUrl = installButtonBgUrl;
    }
	public boolean getIsForceUpdate() {
		return mIsForceUpdate;
	}

	public void setmIsForceUpdate(String isForceUpdate){
		// Example: "1" gives true, while null, "", "0" and " 1" all give false.
		if(!TextUtils.isEmpty(isForceUpdate)&&isForceUpdate.equals("1")){
			mIsForceUpdate=true;
		}else{
			mIsForceUpdate=false;
		}
	}


}
