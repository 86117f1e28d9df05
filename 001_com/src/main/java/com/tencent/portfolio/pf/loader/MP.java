package com.tencent.portfolio.pf.loader;

import com.tencent.portfolio.pf.update.data.PluginMetaData;
import com.tencent.portfolio.pf.utils.IOUtil;
import com.tencent.portfolio.utils.StringUtil;

import android.os.RemoteException;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The plugin framework's calls for the app: the installed plugins, checking a downloaded jar and
 * installing it through the process's PluginManager.
 */
public class MP {

    public static List<PluginInfo> getPluginList() {
        return PluginTable.buildPluginList();
    }

    public static boolean isPluginReady(String pluginName) {
        return PluginTable.getPluginInfo(pluginName) != null;
    }

    /**
     * The file's info when its size and MD5 match the metadata (the MD5 compared in lower case),
     * else null.
     */
    public static PluginInfo checkPluginFile(String path, PluginMetaData metaData) {
        File file = new File(path);
        if (metaData == null || !file.isFile() || file.length() != metaData.size) {
            return null;
        }
        byte[] md5bytes = IOUtil.readFileMd5(file);
        String md5 = md5bytes != null ? StringUtil.toHexString(md5bytes).toLowerCase(Locale.ENGLISH) : "";
        if (metaData.md5 == null || !metaData.md5.toLowerCase(Locale.ENGLISH).equals(md5)) {
            return null;
        }
        return new PluginInfo(metaData.plugin, metaData.pluginVer, file.getAbsolutePath());
    }

    /** Installs a downloaded jar; null when it fails the checks or the install fails. */
    public static PluginInfo installPlugin(String path, PluginMetaData metaData) {
        if (PluginManager.sInstance == null) {
            return null;
        }
        return PluginManager.sInstance.installPlugin(path, metaData);
    }

    /** the client of the process that runs the plugin, started when needed; info gets its pid and index */
    public static IPluginClient fetchClient(String pluginName, int processIndex, PluginBinderInfo info) throws RemoteException {
        IPluginHost host = PluginProcessMain.getPluginHost();
        return host == null ? null : host.connectClient(pluginName, processIndex, info);
    }
}
