/*
 * Renders a subject's attached images as a grid of three per row, sizing each image and rewriting
 * its source URL before display. body reads the image list from attr.subjectItem and splits it
 * into rows with chunked(3). For each image it calls calcImageSize for the width and height and
 * replaceGifUrl for the source. Images whose origin contains "gif123" are wrapped with a corner
 * badge, and the rest are plain images. Clicking any image turns the whole list into a preview
 * jump carrying the tapped image's flat index, then sends a report event.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.pages.community.data.ImageData
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.pages.community.utils.gif123
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row

/**
 * Composable view whose attribute object supplies subjectItem and isTurn. Both helper methods read
 * that state, so they must run after the attributes are set, which is the case when body builds
 * the tree.
 */
class SubjectComposeImageView : QSBaseComposeView<SubjectComposeImageViewAttr, SubjectComposeImageViewEvent>() {
    override fun createEvent(): SubjectComposeImageViewEvent {
        return SubjectComposeImageViewEvent()
    }

    override fun createAttr(): SubjectComposeImageViewAttr {
        return SubjectComposeImageViewAttr()
    }

    /**
     * Returns an empty string for null or blank input, and also when the rewritten URL is blank.
     * Otherwise it applies every key-to-value substitution from gif123, then, for non-long
     * subjects, swaps a trailing "/0" for "/300". So ".../img/0" becomes ".../img/300", while a
     * long subject keeps ".../img/0".
     */
    fun replaceGifUrl(originalUrl: String?): String {
        if (originalUrl.isNullOrBlank()) {
            return ""
        }

        var newGifUrl = originalUrl

        // Replacements are applied in the map's iteration order, so a later pair works on text
        // already changed by earlier ones.
        for ((key, value) in gif123) {
            newGifUrl = newGifUrl.replace(key, value)
        }

        if (newGifUrl.isBlank()) {
            return ""
        }

        if (attr.subjectItem.subjectType.isLong) {
            return newGifUrl
        } else {
            // The $ anchor limits the change to the very end of the URL; a "/0" elsewhere, such as
            // ".../0/abc", is left untouched.
            return newGifUrl.replace("/0$".toRegex(), "/300")
        }
    }

    /**
     * Returns [width, height] for one image. An aspect-based size is used only when the subject
     * has exactly one image, that image's origin lacks "gif123", and origin_prop holds a "W,H"
     * digit pair. Every other case falls through to the fixed boxes at the end.
     */
    fun calcImageSize(image: ImageData): FloatArray {
        // attr.isTurn shrinks every size by 10%, so the 180 box becomes 162 before page-width
        // scaling.
        val scale = if (attr.isTurn) 0.9f else 1.0f
        val maxImageSize = 110f * scale
        val maxSingleImageSize = 180f * scale

        // The single-image check reads the first list entry rather than the image argument; body
        // passes entries from the same list, so with one entry they are the same image.
        if (!image.origin_prop.isNullOrBlank() && attr.subjectItem.origin.image_list!!.size == 1 && !attr.subjectItem.origin.image_list!![0].origin!!.contains("gif123")) {
            val prop = image.origin_prop!!

            // Only plain digit pairs like "400,200" pass; decimals, spaces or extra fields skip to
            // the default sizes below.
            if (prop.matches("^[0-9]+,[0-9]+$".toRegex())) {
                val parts = prop.split(",")
                val width = parts[0].toFloat()
                val height = parts[1].toFloat()

                // Long subjects get a fixed 345 by 100 banner regardless of the stated
                // proportions.
                if (attr.subjectItem.subjectType.isLong) {
                    return floatArrayOf(
                        scaleToPageWidth(context = this, size = 345f * scale),
                        scaleToPageWidth(context = this, size = 100f * scale)
                    )
                }

                // Equality is tested on the raw strings, so "300,300" yields the square 180 box.
                if (parts[0] == parts[1]) {
                    return floatArrayOf(
                        scaleToPageWidth(context = this, size = maxSingleImageSize),
                        scaleToPageWidth(context = this, size = maxSingleImageSize)
                    )
                } else if (width > height) {
                    // Example at scale 1: "400,200" gives ratio 2, so the width is the scaled 180
                    // and the height is 200 * 180 / 400 = 90. "800,200" has ratio 4 and instead
                    // takes the fixed 60-high strip.
                    if (width / height < 3.0f) {
                        return floatArrayOf(
                            scaleToPageWidth(context = this, size = maxSingleImageSize),
                            height * 180f * scale / width
                        )
                    } else {
                        return floatArrayOf(
                            scaleToPageWidth(context = this, size = maxSingleImageSize),
                            scaleToPageWidth(context = this, size = 60f * scale)
                        )
                    }
                } else {
                    // Mirror of the landscape branch: "200,400" gives a width of 200 * 180 / 400 =
                    // 90 and the scaled 180 height, while ratios of 3 or more get a fixed 60-wide
                    // strip.
                    if (height / width < 3.0f) {
                        return floatArrayOf(
                            width * 180f * scale / height,
                            scaleToPageWidth(context = this, size = maxSingleImageSize)
                        )
                    } else {
                        return floatArrayOf(
                            scaleToPageWidth(context = this, size = 60f * scale),
                            scaleToPageWidth(context = this, size = maxSingleImageSize)
                        )
                    }
                }
            }
        }

        // Fallback for multi-image lists, gif entries, and missing or malformed proportions. Long
        // subjects get 110 by 60 thumbnails and others a 110 square, both scaled by the isTurn
        // factor.
        if (attr.subjectItem.subjectType.isLong) {
            return floatArrayOf(
                scaleToPageWidth(context = this, size = maxImageSize),
                scaleToPageWidth(context = this, size = 60f * scale)
            )
        } else {
            return floatArrayOf(
                scaleToPageWidth(context = this, size = maxImageSize),
                scaleToPageWidth(context = this, size = maxImageSize)
            )
        }
    }

    override fun body(): ViewBuilder {
        return {
            // The grid appears only when the subject type is not a turn and the image list is
            // non-null and non-empty; the == true comparison turns a null list into false.
            vif({
                !this@SubjectComposeImageView.attr.subjectItem.subjectType.isTurn && this@SubjectComposeImageView.attr.subjectItem.origin.image_list?.isNotEmpty() == true
            }) {
                View {
                    attr {
                        marginTop(this@SubjectComposeImageView.scaleForDensity(2f))
                    }
                    // chunked(3) keeps the list order, so the row index and column imageIndex
                    // recover the flat position as index * 3 + imageIndex; for example, row 1,
                    // column 2 gives 5.
                    for ((index, imageRow) in this@SubjectComposeImageView.attr.subjectItem.origin.image_list!!.chunked(3).withIndex()) {
                        Row {
                            for ((imageIndex, image) in imageRow.withIndex()) {
                                // The size is computed once per image while the row is built and
                                // is shared by both branches below.
                                val imageAttrs = calcImageSize(image)

                                // The gif branch nests the image in a View so the badge below can
                                // be positioned absolutely over its bottom-right corner.
                                vif({image.origin!!.contains("gif123")}) {
                                    View {
                                        addImage {
                                            attr {
                                                resizeCover()
                                                borderRadius(4f)
                                                src(replaceGifUrl(image.origin))
                                                // maxWidth caps the image at the scaled 370 even if
                                                // calcImageSize returns more.
                                                maxWidth(scaleToPageWidth(this@SubjectComposeImageView, 370f))
                                                width(imageAttrs[0])
                                                height(imageAttrs[1])

                                                // 设置水平间距
                                                marginLeft(4f)
                                                marginRight(4f)

                                                // 设置垂直间距（除了第一行）
                                                marginTop(if (index != 0) 6f else 0f)
                                            }

                                            event {
                                                click {
                                                    // The preview payload lists every image of the
                                                    // subject, not just this row, each as an object with
                                                    // a "large" key, so the preview can page through all
                                                    // of them starting at currentIndex.
                                                    val imageList = JSONArray()
                                                    for (img in this@SubjectComposeImageView.attr.subjectItem.origin.image_list!!) {
                                                        val imageJson = JSONObject()
                                                        imageJson.put("large", img.origin!!)
                                                        imageList.put(imageJson)
                                                    }
                                                    val data = JSONObject()
                                                    data.put("images", imageList)
                                                    data.put("currentIndex", index*3+imageIndex)
                                                    SubjectJumpUtils.jumpToUrl(this@event.pager,"qqstock://previewImage", data)

                                                    // The report takes a SquareSubjectItem, so the
                                                    // current subject is wrapped in a new one. The
                                                    // tapped image's origin goes into ext as
                                                    // picture_url, or an empty string when origin is
                                                    // null.
                                                    val subjectItem = SquareSubjectItem()
                                                    subjectItem.subjectItem = this@SubjectComposeImageView.attr.subjectItem
                                                    val ext = hashMapOf(
                                                        "picture_url" to (image.origin ?: "")
                                                    )
                                                    ReportUtils.report(this@event.pager,"内容-图片", subjectItem, ext)
                                                }
                                            }
                                        }

                                        // Badge overlay: a translucent black label reading "Gif",
                                        // pinned to bottom 0 and right 0 of the wrapping View.
                                        View {
                                            attr {
                                                absolutePosition(bottom = 0f, right = 0f)

                                                paddingLeft(scaleToPageWidth(context = this@SubjectComposeImageView, size = 7f))
                                                paddingRight(scaleToPageWidth(context = this@SubjectComposeImageView, size = 7f))
                                                paddingTop(this@SubjectComposeImageView.scaleIntForDensity(1))
                                                paddingBottom(this@SubjectComposeImageView.scaleIntForDensity(1))

                                                backgroundColor(Color(0, 0, 0, 0.4f))

                                                // Only the bottom-right corner, the one that sits in
                                                // the image's own corner, is rounded; the other
                                                // three stay square.
                                                borderRadius(
                                                    topLeft = 0f,
                                                    topRight = 0f,
                                                    bottomLeft = 0f,
                                                    bottomRight = scaleToPageWidth(context = this@SubjectComposeImageView, size = 4f)
                                                )
                                            }

                                            addText {
                                                attr {
                                                    text("Gif")
                                                    fontSize(scaleToPageWidth(context = this@SubjectComposeImageView, size = 8f))
                                                    fontWeight500()
                                                    color(toColor("#E7E7E7"))
                                                }
                                            }
                                        }
                                    }
                                }
                                // Non-gif images are added directly without a wrapper, with the
                                // same size, margins and click behaviour as the gif branch.
                                velse {
                                    addImage {
                                        attr {
                                            resizeCover()
                                            borderRadius(4f)
                                            src(replaceGifUrl(image.origin))
                                            maxWidth(scaleToPageWidth(this@SubjectComposeImageView, 370f))
                                            width(imageAttrs[0])
                                            height(imageAttrs[1])

                                            // 设置水平间距
                                            marginLeft(4f)
                                            marginRight(4f)

                                            // 设置垂直间距（除了第一行）
                                            marginTop(if (index != 0) 6f else 0f)
                                        }

                                        event {
                                            click {
                                                val imageList = JSONArray()
                                                for (img in this@SubjectComposeImageView.attr.subjectItem.origin.image_list!!) {
                                                    val imageJson = JSONObject()
                                                    imageJson.put("large", img.origin!!)
                                                    imageList.put(imageJson)
                                                }
                                                val data = JSONObject()
                                                data.put("images", imageList)
                                                // currentIndex uses the same flat-position formula
                                                // as the gif branch, so both kinds of image open the
                                                // preview at their own slot in the full list.
                                                data.put("currentIndex", index*3+imageIndex)
                                                SubjectJumpUtils.jumpToUrl(this@event.pager,"qqstock://previewImage", data)

                                                val subjectItem = SquareSubjectItem()
                                                subjectItem.subjectItem = this@SubjectComposeImageView.attr.subjectItem
                                                val ext = hashMapOf(
                                                    "picture_url" to (image.origin ?: "")
                                                )
                                                ReportUtils.report(this@event.pager,"内容-图片", subjectItem, ext)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
