/*
 * Final, empty subclass of SocailLogin that adds no members.
 */
package com.tencent.portfolio.publicService.Login.Interface;

public final class SocialLoginWrapper extends SocailLogin {
}
