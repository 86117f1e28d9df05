/*
 * Answers whether a preload resource named in the current remote-control data is usable locally,
 * and serves its cached content. Both lookups scan staticData.mJSJJPreloads for an exact URL
 * match. A non-image entry counts only when the cached file's content hashes to the entry's
 * expected MD5.
 */
package com.tencent.portfolio.remotecontrol;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.TPFileSysUtil;

import java.io.ByteArrayInputStream;

public class JsjjJSHelper {
    /**
     * Returns false for a null URL, missing data, or no valid match. For images it returns the
     * entry's stored load flag without reading the file. With duplicate URLs, a failed check on
     * one entry moves on to the next.
     */
    public static boolean isPreloadReady(String url) {
        if (null == url)
            return false;

        if (RemoteControlAgentCenter.getInstance().staticData != null && RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads != null) {
            int size = RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.size();
            for (int index = 0; index < size; ++index) {
                if (url.equals(RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.get(index).mDownLoadUrl)) {
                    if (isImageUrl(url))
                        return RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.get(index).isLoadAready;

                    String content = (String) TPFileSysUtil.readObjectFromFile(RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.get(index).mDownLoadFileName);
                    if (content != null) {
                        String contentMD5 = TPMD5.md5String(content);
                        if (contentMD5 != null && contentMD5.equalsIgnoreCase(RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.get(index).mMD5))
                            return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the verified cached content as a byte stream, encoded with the platform default
     * charset, or null when no matching entry passes the MD5 check. Images are checked the same
     * way as other files here.
     */
    public static ByteArrayInputStream getPreloadStream(String url) {
        if (null == url)
            return null;

        if (RemoteControlAgentCenter.getInstance().staticData != null && RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads != null) {
            int size = RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.size();
            for (int index = 0; index < size; ++index) {
                if (url.equals(RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.get(index).mDownLoadUrl)) {
                    String content = (String) TPFileSysUtil.readObjectFromFile(RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.get(index).mDownLoadFileName);
                    if (content != null) {
                        String contentMD5 = TPMD5.md5String(content);
                        if (contentMD5 != null && contentMD5.equalsIgnoreCase(RemoteControlAgentCenter.getInstance().staticData.mJSJJPreloads.get(index).mMD5)) {
                            return new ByteArrayInputStream(content.getBytes());
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Matches only URLs that end exactly in one of these four extensions, the same list used to
     * choose cache file suffixes.
     */
    private static boolean isImageUrl(String url) {
        if (url != null && (url.endsWith(".gif") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")))
            return true;
        return false;
    }
}
