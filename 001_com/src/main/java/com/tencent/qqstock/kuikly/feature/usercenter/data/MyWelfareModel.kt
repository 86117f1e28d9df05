/*
 * Declares a kotlinx.serialization model for a welfare-center response. The top-level class holds
 * the return code and message, icon figures, a list of activity ads, guess info, red-point flags,
 * one task entry and a completion flag, with nested classes for each group. Every property is a
 * nullable String, list or nested object that defaults to null, so a key missing from the payload
 * leaves that property null.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MyWelfareModel {
    @SerialName("icon_amount")
    val iconAmount: String? = null

    @SerialName("icon_value")
    val iconValue: String? = null

    /**
     * Absent key gives null, which callers must tell apart from an empty list.
     */
    @SerialName("activity_ad")
    val activityAdList: List<ActivityAdItem>? = null

    /** 竞猜信息 */

    @SerialName("guess_info")
    val guessInfo: GuessInfo? = null

    /** 红点信息 */
    @SerialName("redpoint")
    val redPoint: RedPoint? = null

    /** 任务信息 */

    @SerialName("task")
    val taskList: TaskItem? = null

    /** 是否全部完成 */

    @SerialName("task_alldone")
    val taskAllDone: String? = null

    /**
     * The code arrives as a String, so any numeric check needs parsing first.
     */
    @SerialName("retcode")
    val retCode: String? = null

    @SerialName("retmsg")
    val retMsg: String? = null

    @Serializable
    class ActivityAdItem {
        /**
         * Properties without SerialName use their own Kotlin name as the JSON key.
         */
        val color: String? = null

        /**
         * SerialName fixes the key, so renaming the property does not change decoding.
         */
        @SerialName("feedback")
        val feecback: String? = null
        val id: String? = null

        @SerialName("img_url_black")
        val imgUrlBlack: String? = null

        @SerialName("img_url_white")
        val imgUrlWhite: String? = null

        @SerialName("jump_url")
        val jumpUrl: String? = null
        val new: String? = null

        @SerialName("report_info")
        val reportInfo: String? = null
        val title: String? = null

        @SerialName("sub_title")
        val subTitle: String? = null
        val text: String? = null
        val type: String? = null
    }

    @Serializable
    class RedPoint {
        @SerialName("home_icon")
        val homeIcon: String? = null

        @SerialName("welfare_center")
        val welfareCenter: String? = null
    }

    @Serializable
    class TaskItem {
        @SerialName("actid")
        val actId: String? = null
        val id: String? = null

        @SerialName("reward_desc")
        val rewardDesc: String? = null
        val status: String? = null
        val tid: String? = null
        val type: String? = null
    }

    @Serializable
    class GuessInfo {
        /**
         * Keys are matched case-sensitively, so the capital T must stay.
         */
        @SerialName("T_endts")
        val tEndTs: String? = null

        @SerialName("T_resultts")
        val tResultTs: String? = null

        @SerialName("global_rise_ratio")
        val globalRiseRatio: String? = null

        @SerialName("right_answer")
        val rightAnswer: String? = null

        /**
         * Server time and the T timestamps are kept as raw strings with no parsing here.
         */
        @SerialName("servertime")
        val serverTime: String? = null

        @SerialName("show_type")
        val showType: String? = null

        @SerialName("user_answer")
        val userAnswer: String? = null
    }
}
