package com.tencent.qqstock.kmp.lib.core.remotecontrol.api

/**
 * RemoteControlService - 远程规则的公共契约接口。
 *
 * 定义了从服务端下发的运营控制配置（远控）的统一访问接口。
 * 支持的能力：支持买卖点的券商列表、交易安全容器域名白名单等。
 */
interface RemoteControlService {
    
    /**
     * 支持买卖点的券商列表。
     *
     * @return 支持买卖点的券商 identifier 集合
     */
    val bstSupportedBrokers: Set<String>
    
    /**
     * 交易安全容器域名白名单配置。
     *
     * @return 白名单配置，无配置或获取失败时返回 null
     */
    val tradeWebsiteConfig: Map<String, Map<String, List<String>>>?
}
