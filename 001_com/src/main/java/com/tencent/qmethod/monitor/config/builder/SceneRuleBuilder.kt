/*
 * Builds rules scoped to pages: each addPages call registers pages and stores its non-null
 * settings under every page name. submitRule then turns them into an entry for each API and page
 * pair. The page list is shared across addPages calls, so each page may be added only once.
 * submitRule runs the base submission, then requires at least one page, then adds the entries,
 * using an empty API when the API set is empty.
 */
package com.tencent.qmethod.monitor.config.builder

import com.tencent.qmethod.monitor.base.exception.UpdateRuleException
import com.tencent.qmethod.monitor.config.CacheTime
import com.tencent.qmethod.monitor.config.GeneralRule
import com.tencent.qmethod.monitor.config.HighFrequency
import com.tencent.qmethod.monitor.config.RuleConfig
import com.tencent.qmethod.monitor.config.Silence

class SceneRuleBuilder internal constructor(ruleConfig: RuleConfig,
                                            module: String, apis: Set<String>)
    : BaseRuleBuilder(ruleConfig, module, apis) {

    /**
     * 配置多个页面
     */
    fun addPages(generalRule: GeneralRule?,
                 highFrequency: HighFrequency?,
                 silence: Silence?,
                 pages: Array<String>,
                 cacheTime: CacheTime?): SceneRuleBuilder {
        if (pages.isEmpty()) {
            throw(UpdateRuleException(UpdateRuleException.UpdateRuleFailType.EMPTY_PAGE))
        }

        pages.forEach { currentPage ->
            if (this.pages.contains(currentPage)) {
                throw(UpdateRuleException(UpdateRuleException.UpdateRuleFailType.REPEAT_PAGE, currentPage))
            } else {
                this.pages.add(currentPage)
                if (generalRule != null) {
                    this.rules[currentPage] = generalRule
                }
                if (highFrequency != null) {
                    this.highFrequencies[currentPage] = highFrequency
                }
                if (silence != null) {
                    this.silences[currentPage] = silence
                }
                if (cacheTime != null) {
                    this.cacheTimes[currentPage] = cacheTime
                }
            }
        }
        return this
    }

    override fun submitRule(): RuleConfig {
        super.submitRule()
        // Needed because addPages may never have been called before submitting.
        validatePages()
        addRulesForApis()
        return ruleConfig
    }

    private fun addRulesForApis() {
        if (apis.isEmpty()) {
            addPageRules("")
        } else {
            apis.forEach {
                addPageRules(it)
            }
        }
    }

    private fun addPageRules(api: String) {
        // Example: apis {x, y} and pages [p1, p2] give four calls, x with p1 and p2, then y with
        // both, each passing the page as the last argument too.
        for (currentPage in pages) {
            addOrUpdateConfigRule(api, currentPage, currentPage)
        }
    }

    private fun validatePages() {
        if (pages.isEmpty()) {
            throw(UpdateRuleException(UpdateRuleException.UpdateRuleFailType.EMPTY_PAGE))
        }
    }
}
