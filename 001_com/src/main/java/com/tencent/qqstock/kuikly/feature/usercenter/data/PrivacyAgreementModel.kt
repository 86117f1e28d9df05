/*
 * Models a privacy agreement response decoded with kotlinx.serialization: a return code and
 * message, the server time, and a list of agreement entries with consent and popup flags.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PrivacyAgreementModel (
    val retcode: Int? = null,
    val retmsg: String? = null,
    @SerialName("all_agreements_list") val allAgreementsList: List<AgreementItem>? = null,
    @SerialName("server_time") val serverTime: String? = null,
) {

    companion object
    {
        // Returns the plugin-generated serializer for this class; because every property defaults
        // to null, keys missing from the input decode as null.
        fun getSerializer(): KSerializer<PrivacyAgreementModel> {
            return serializer()
        }
    }


    /**
     * SerialName maps the snake_case keys to these properties; the others use the property name as
     * the key.
     */
    @Serializable
    class AgreementItem (
        @SerialName("consented_any_version") val consentedAnyVersion: Boolean? = null,
        @SerialName("consented_user_need_popup") val consentedUserNeedPopup: Boolean? = null,
        val id: String? = null,
        @SerialName("not_consented_user_need_popup") val notConsentedUserNeedPopup: Boolean? = null,
        @SerialName("publish_time") val publishTime: String? = null,
        val status: String? = null,
        val title: String? = null,
        val url: String? = null
    ) {

    }
}
