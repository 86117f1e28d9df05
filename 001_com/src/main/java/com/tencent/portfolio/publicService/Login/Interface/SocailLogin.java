/*
 * Empty abstract base class with no members; SocialLoginWrapper extends it.
 */
package com.tencent.portfolio.publicService.Login.Interface;

public abstract class SocailLogin {
}
