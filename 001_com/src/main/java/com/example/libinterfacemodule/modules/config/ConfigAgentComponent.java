package com.example.libinterfacemodule.modules.config;

import com.example.libinterfacemodule.IComponent;

/**
 * 配置中心Agent
 */
public interface ConfigAgentComponent extends IComponent {


    /**
     * 获取Agent名称
     *
     * @return Agent名称
     */
    public String getAgentName();

    /**
     * 设置Agent名称
     *
     * @param name Agent名称
     */
    public void setAgentName(String name);

    /**
     * 获取开关配置项
     *
     * @param id 开关ID
     * @param defaultValue 默认值
     * @return 开关状态
     */
    public boolean getSwitch(int id, boolean defaultValue);

    /**
     * 获取配置中心Agent Token
     *
     * @return Token string
     */
    public String getAgentToken();


    /**
     * 获取配置中心Agent Version Code
     *
     * @return Version code
     */
    public int getVersionCode();


    /**
     * 获取当前使用环境
     *
     * @return Environment
     */
    public int getEnvironment();

}
