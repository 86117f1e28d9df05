// Stand-in for QMethod's rule set (com.tencent.qmethod.monitor.config.RuleConfig): the rules the app's builders
// submit, one per module, API and page (a later rule for the same one replaces the earlier), and the global switches.
package com.tencent.qmethod.monitor.config

import com.tencent.qmethod.monitor.config.builder.APIRuleBuilder
import com.tencent.qmethod.monitor.config.builder.SceneRuleBuilder

class RuleConfig {
    private val rules = LinkedHashMap<String, ConfigRule>()
    private val globalConfigs = LinkedHashSet<GlobalConfigType>()

    fun updateRuleForAPI(module: String, vararg apis: String): APIRuleBuilder =
        APIRuleBuilder(this, module, apis.toSet())

    fun updateRuleForScene(module: String, vararg apis: String): SceneRuleBuilder =
        SceneRuleBuilder(this, module, apis.toSet())

    fun addGlobalConfig(type: GlobalConfigType): RuleConfig {
        globalConfigs.add(type)
        return this
    }

    fun hasGlobalConfig(type: GlobalConfigType) = type in globalConfigs

    @Synchronized
    internal fun putRule(rule: ConfigRule) {
        rules["${rule.module}#${rule.api}#${rule.page}"] = rule
    }

    /** The rule for a module's API on a page, or null when none was submitted. */
    @Synchronized
    fun getRule(module: String, api: String, page: String): ConfigRule? = rules["$module#$api#$page"]
}
