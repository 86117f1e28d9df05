/*
 * Supplies the empty-state icon's attributes: a square picture, with a margin below that separates
 * it from the hint text.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

/**
 * Attributes of the icon shown when the sub column list is empty.
 */
internal fun HangYePageView.hangYeEmptyImageAttr(): (ImageAttr.() -> Unit) {
    return {
        // Width and height both use 42 through scaleForDensity, so the icon stays square.
        width(scaleForDensity(42f))
        height(scaleForDensity(42f))
        // The 20 bottom margin is the space between the icon and the text added after it.
        marginBottom(scaleForDensity(20f))
        // The image is inline as a base64 PNG data URI, so no separate resource is loaded.
        src("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAFQAAABUCAYAAAAcaxDBAAAAAXNSR0IArs4c6QAADjlJREFUeAHtXXtsHMUZn9nz2THGhPAoLaIRsWhMAxQCgj4FJIVGRRAQiWwnPr8uaUSF0iqCFhXxB62qPkFRoShpGj/is4ltxQgSihpBkyqVaJXycMOjmLaBhj5AQEkwjrHvdqe/3+zu+Ryfvbe360ecG8nm9bYk9nV+mwNcp+8HAsUvPOKTWnYEmc4kfm8DA7ChenF0Vo7J6WmRiYHn3ZsDgAZyQJbAbADYlSxGlEs/JULVfLXpV9q+ejf0AUUv4BYS8lc0jrMvxZjWQy18BfDnqWlz3yIwlBdDdOjNYAuoU4Cw=")
    }
}
