// Stand-in for Huawei HMS push's TokenResult: the token result handed to GetTokenHandler (no token
// service here, so none is ever filled).
package com.huawei.hms.support.api.push;

public class TokenResult {
}
