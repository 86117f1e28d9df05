/*
 * Declares no methods; LoginManager keeps instances of it in a list.
 */
package com.tencent.portfolio.login.data;

public interface LoginManager$WXRefreshTokenListener {
}
