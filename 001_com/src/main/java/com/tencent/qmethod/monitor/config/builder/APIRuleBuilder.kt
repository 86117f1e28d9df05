/*
 * Collects the settings of one module-wide rule through chained setters and turns them into config
 * entries on submitRule. Each setter stores its value under the module name, in maps inherited
 * from BaseRuleBuilder. Submission runs the base submission first. It then checks that a rule was
 * set and that a cache time comes only with a rule outside the rejected list, then adds one entry
 * per API. Setters may be called in any order, and calling one again replaces its earlier value.
 */
package com.tencent.qmethod.monitor.config.builder

import com.tencent.qmethod.monitor.base.exception.UpdateRuleException
import com.tencent.qmethod.monitor.config.CacheTime
import com.tencent.qmethod.monitor.config.GeneralRule
import com.tencent.qmethod.monitor.config.HighFrequency
import com.tencent.qmethod.monitor.config.RuleConfig
import com.tencent.qmethod.monitor.config.Silence

class APIRuleBuilder internal constructor(ruleConfig: RuleConfig,
                                          module: String,
                                          apis: Set<String>) : BaseRuleBuilder(
    ruleConfig,
    module,
    apis) {

    /**
     * 设置执行策略
     */
    fun setRule(generalRule: GeneralRule): APIRuleBuilder {
        rules[module] = generalRule
        return this
    }

    /** The callers' name for [setRule]. */
    fun a(generalRule: GeneralRule): APIRuleBuilder = setRule(generalRule)

    /**
     * 设置检测频率
     */
    fun setHighFrequency(highFrequency: HighFrequency): APIRuleBuilder {
        this.highFrequencies[module] = highFrequency
        return this
    }

    /**
     * 设置静默时间
     */
    fun setSilence(silence: Silence): APIRuleBuilder {
        silences[module] = silence
        return this
    }

    /**
     * 设置缓存有效时间
     */
    fun setCacheTime(cacheTime: CacheTime): APIRuleBuilder {
        cacheTimes[module] = cacheTime
        return this
    }

    /**
     * 提交配置
     */
    override fun submitRule(): RuleConfig {
        // The base submission runs before validation, so it has already happened when
        // validateRules throws.
        super.submitRule()
        addApiRules()
        return ruleConfig
    }

    private fun addApiRules() {
        validateRules()
        // An empty API set still yields one entry, with an empty API; apis {a, b} yields two, each
        // with an empty page and the module as last argument.
        if (apis.isEmpty()) {
            addOrUpdateConfigRule("", "", module)
        } else {
            apis.forEach {
                addOrUpdateConfigRule(it, "", module)
            }
        }
    }

    // 规则配置检查：必须设置规则，缓存时间只能用于缓存或存储类规则
    private fun validateRules() {
        if (!rules.containsKey(module)) {
            throw UpdateRuleException(UpdateRuleException.UpdateRuleFailType.EMPTY_API_RULE)
        }
        if (cacheTimes.containsKey(module)) {
            // Any rule not listed here passes, as does any rule when no cache time was set.
            when (rules[module]) {
                GeneralRule.BACK_BAN_AND_FRONT_BAN,
                GeneralRule.BACK_BAN_AND_FRONT_NORMAL,
                GeneralRule.BACK_CACHE_ONLY_AND_FRONT_NORMAL,
                GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY,
                GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL -> {
                    val failType = UpdateRuleException.UpdateRuleFailType.CACHE_TIME_ONLY_USE_IN_CACHE_OR_STORAGE_RULE
                    throw UpdateRuleException(failType,
                                              rules[module]!!.name + module + "" + apis)
                }
            }
        }
    }

}
