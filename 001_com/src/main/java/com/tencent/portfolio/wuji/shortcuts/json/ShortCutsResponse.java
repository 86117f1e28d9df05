/*
 * Gson response wrapper holding the list of shortcut entries.
 */
package com.tencent.portfolio.wuji.shortcuts.json;

import com.tencent.portfolio.wuji.shortcuts.ShortCutsConfig;

import java.util.List;

public class ShortCutsResponse {

    public List<ShortCutsConfig> data;
}
