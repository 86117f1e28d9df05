/*
 * Response wrapper whose data field holds the parsed WXTokenInfo; it is null when absent.
 */
package com.tencent.portfolio.publicservice.login.wxlogin

import com.tencent.portfolio.connect.TPJSONModelBase

class WXTokenInfoResp : TPJSONModelBase() {
    var data: WXTokenInfo? = null
}
