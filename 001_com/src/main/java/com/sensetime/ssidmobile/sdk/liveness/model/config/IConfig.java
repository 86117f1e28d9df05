package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

/**
 * Common validation contract for the config objects in this package.
 */
public interface IConfig {
    /**
     * 参数校验
     *
     * @return true:校验通过 false:校验不通过
     * @throws STException 检验异常时需要抛出错误结果
     */
    boolean check() throws STException;
}
