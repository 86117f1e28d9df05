package com.tencent.rfix.lib.download;

/**
 * 补丁下载器统一抽象
 */
public interface IPatchDownloader {

}
