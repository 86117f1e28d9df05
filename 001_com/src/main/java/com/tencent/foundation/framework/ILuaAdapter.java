package com.tencent.foundation.framework;

/*
 * 选股Lua脚本适配器接口
 *
 */
public interface ILuaAdapter {

    /**
     * 根据输入文件名获取对应的Lua脚本内容
     */
    String getLuaScript(String path);
}
