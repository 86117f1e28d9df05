/*
 * Mutable holder of two optional login tip strings; the constructors set none, the type only, or
 * both, leaving the rest null.
 */
package com.example.libinterfacemodule.modules.login

class LoginUiParams {

    var loginTipsType: String? = null

    var loginTipsText: String? = null

    constructor()

    constructor(loginTipsType: String?) {
        this.loginTipsType = loginTipsType
    }

    constructor(loginTipsType: String?, loginTipsText: String?) {
        this.loginTipsType = loginTipsType
        this.loginTipsText = loginTipsText
    }
}
