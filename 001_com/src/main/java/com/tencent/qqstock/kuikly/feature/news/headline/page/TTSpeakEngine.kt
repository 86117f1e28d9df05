package com.tencent.qqstock.kuikly.feature.news.headline.page

/**
 * Stand-in for the speech engine that reads news aloud: it keeps what it was set up with (the
 * first news to read, its report key and extra params) until stopped. No sound.
 */
object TTSpeakEngine {
    var newsId: String = ""
        private set
    var reportKey: String = ""
        private set
    val extraParams = mutableMapOf<String, String>()

    fun stopSpeak() {
        newsId = ""
        reportKey = ""
        extraParams.clear()
    }

    fun setupSpeak(extraParams: MutableMap<String, String>, newsId: String, reportKey: String) {
        this.extraParams.clear()
        this.extraParams.putAll(extraParams)
        this.newsId = newsId
        this.reportKey = reportKey
    }
}
