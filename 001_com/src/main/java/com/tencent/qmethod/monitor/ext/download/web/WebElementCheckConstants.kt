/*
 * Holds the bridge scheme, its two query keys and a script that scans a page's text for app-info
 * labels: name, version, developer, operator, privacy policy and permissions. The script watches
 * DOM child-list changes and rescans every 300 ms after a change. It reports by pointing a hidden
 * iframe at the bridge scheme, carrying a result code and the matched pairs as JSON. It stops at
 * the first scan that finds any label, or after five seconds reports an empty object.
 */
package com.tencent.qmethod.monitor.ext.download.web

object WebElementCheckConstants {

    /**
     * The script hardcodes this same prefix followed by checkResult=, so the two must change
     * together or checkAndHandlePrivacyJsb stops matching.
     */
    const val JS_BRIDGE_SCHEME = "downloadmonitor://elementCheck/1?"

    /**
     * The value is a count-based code: 0 when five or more labels matched, 2 when one to four
     * matched, and 1 when none matched, as after the timeout.
     */
    const val JS_PARAM_CHECK_RESULT = "checkResult"

    /**
     * The value is a JSON object mapping each found label to its captured word, which may be
     * empty.
     */
    const val JS_PARAM_RESULT_JSON = "resultJson"

    /**
     * 注入页面的JS：检查页面中的应用信息，并通过 [JS_BRIDGE_SCHEME] 回传
     * [JS_PARAM_CHECK_RESULT] 和 [JS_PARAM_RESULT_JSON]
     */
    const val JS_CMD =
        "javascript:!function(){var n,t=function(){return t=Object.assign||function(n){for(var t,e=1,a=arguments.length;e<a;e++){for(var r in t=arguments[e]){Object.prototype.hasOwnProperty.call(t,r)&&(n[r]=t[r])}}return n},t.apply(this,arguments)};!function(n){n[n.HasAllInfo=0]=\"HasAllInfo\",n[n.HasNoInfo=1]=\"HasNoInfo\",n[n.HasPartialInfo=2]=\"HasPartialInfo\"}(n||(n={}));var e;function a(t){var e=Object.values(t);return e.length>=5?n.HasAllInfo:e.length>0?n.HasPartialInfo:n.HasNoInfo}var r={name:/(应用名称|应用(?=[:：]))[:：]?[\\s\\b\\t]*([\\w\\-.0-9a-zA-Z\\u4e00-\\u9fa5]*)?(?:\\s|\\b|\\t|\\n|\$)*?/gi,version:/(版本号|版本(?=[:：]))[:：]?[\\s\\b\\t]*([\\w\\-.0-9a-zA-Z\\u4e00-\\u9fa5]*)?(?:\\s|\\b|\\t|\\n|\$)*?/gi,developer:/(开发商|开发者)[:：]?[\\s\\b\\t]*([\\w\\-.0-9a-zA-Z\\u4e00-\\u9fa5]*)?(?:\\s|\\b|\\t|\\n|\$)*?/gi,game:/(运营商)[:：]?[\\s\\b\\t]*([\\w\\-.0-9a-zA-Z\\u4e00-\\u9fa5]*)?(?:\\s|\\b|\\t|\\n|\$)*?/gi,privacy:/(隐私政策)[:：]?[\\s\\b\\t]*([\\w\\-.0-9a-zA-Z\\u4e00-\\u9fa5]*)?(?:\\s|\\b|\\t|\\n|\$)*?/gi,authority:/(权限详情|应用权限)[:：]?[\\s\\b\\t]*([\\w\\-.0-9a-zA-Z\\u4e00-\\u9fa5]*)?(?:\\s|\\b|\\t|\\n|\$)*?/gi};var o=0,u=Date.now()+5000,i=null,c=!1;var s,l,f,v;function b(n){n&&n.disconnect()}function d(){o+=1}s=function(){var n=document.body.textContent||document.body.innerText||\"\",e=Object.values(r).map((function(t){return function(n){var t=n.documentText,e=n.reg,a={},r=e.exec(t);if(!r){return{}}var o=r[1],u=r[2];return o&&(a[o]=u||\"\"),a}({documentText:n,reg:t})})).reduce((function(n,e){return t(t({},n),e)}));return e},l=document.body,f=function(n){e||((e=document.createElement(\"iframe\")).style.display=\"none\",document.body.appendChild(e)),e.src=\"downloadmonitor://elementCheck/1?checkResult=\".concat(a(n),\"&resultJson=\").concat(JSON.stringify(n))},v=function(n){if(MutationObserver){var t=new MutationObserver(d);return t.observe(n,{attributes:!1,characterData:!1,childList:!0,subtree:!0}),o+=1,t}return setTimeout((function(){d()}),1000),null}(l),i=setInterval((function(){if(c){i&&(clearInterval(i),b(v))}else{if(Date.now()>=u&&(clearInterval(i),b(v),c=!0,f({})),o){o=0;var t=s(),e=a(t);return e===n.HasAllInfo||e===n.HasPartialInfo?(clearInterval(i),b(v),c=!0,void f(t)):void 0}}}),300)}();"

}
