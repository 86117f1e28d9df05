// Stand-in for QMethod's rule builder base (com.tencent.qmethod.monitor.config.builder.BaseRuleBuilder): the settings a
// builder gathers for a module's APIs, keyed by the module or a page, and how one of them becomes a rule in the set.
package com.tencent.qmethod.monitor.config.builder

import com.tencent.qmethod.monitor.base.exception.UpdateRuleException
import com.tencent.qmethod.monitor.config.CacheTime
import com.tencent.qmethod.monitor.config.ConfigRule
import com.tencent.qmethod.monitor.config.GeneralRule
import com.tencent.qmethod.monitor.config.HighFrequency
import com.tencent.qmethod.monitor.config.RuleConfig
import com.tencent.qmethod.monitor.config.Silence

abstract class BaseRuleBuilder(
    protected val ruleConfig: RuleConfig,
    protected val module: String,
    protected val apis: Set<String>
) {
    protected val rules = HashMap<String, GeneralRule>()
    protected val highFrequencies = HashMap<String, HighFrequency>()
    protected val silences = HashMap<String, Silence>()
    protected val cacheTimes = HashMap<String, CacheTime>()
    protected val pages = LinkedHashSet<String>()

    /** Checks what every rule needs: a module. */
    open fun submitRule(): RuleConfig {
        if (module.isBlank()) {
            throw UpdateRuleException(UpdateRuleException.UpdateRuleFailType.EMPTY_MODULE)
        }
        return ruleConfig
    }

    /** Puts the rule of one API on one page, with the settings stored under [settingKey], into the set. */
    protected fun addOrUpdateConfigRule(api: String, page: String, settingKey: String) {
        ruleConfig.putRule(
            ConfigRule(
                module, api, page, rules[settingKey], highFrequencies[settingKey], silences[settingKey],
                cacheTimes[settingKey]
            )
        )
    }
}
