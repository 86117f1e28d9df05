/*
 * Plain data holder for one plugin's name, version, file name, file MD5, minimum host version,
 * download address and description.
 */
package com.tencent.foundation.plugin.data;

/**
 *
 * 描 述：插件的逻辑类
 */
public class PluginEntity {
    /**
     * 插件名
     */
    public String mPluginName;

    /**
     * 版本号
     */
    public String mVersion;

    /**
     * 文件名
     */
    public String mFileName;

    /**
     * MD5
     */
    public String mFileMd5;

    /**
     * 支持最小宿主版本
     */
    public String mSupportMinHostVer;

    /**
     * 下载地址
     */
    public String mDownloadUrl;

    /**
     * 插件的描述
     */
    public String mPluginDescription;

    /**
     * Both flags start as false until a caller sets them.
     */
    public boolean hasInstalled;
    public boolean useBuildIn;
}
