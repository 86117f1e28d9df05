package com.tencent.qqstock.kuikly.feature.news.flash.page

/**
 * The flash tab's builder pieces: each builds one view, attr or event through build(), and is
 * handed to the DSL as the function it implements.
 */
interface ViewBuilder<T> : (T) -> Unit {
    fun build(t: T)

    override fun invoke(t: T) = build(t)
}
