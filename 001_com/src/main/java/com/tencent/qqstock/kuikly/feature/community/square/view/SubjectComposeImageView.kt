package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.feature.community.model.ImageData
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.util.gif123
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

/**
 * The whole image block is skipped when the subject is a turn type or its origin has no images, so
 * the helpers below assume a non-empty image_list.
 */
class SubjectComposeImageView : QSBaseComposeView<SubjectComposeImageViewAttr, SubjectComposeImageViewEvent>() {
    override fun createAttr() = newAttr()
    override fun createEvent() = newEvent()

    fun newEvent() = SubjectComposeImageViewEvent()
    fun newAttr() = SubjectComposeImageViewAttr()

    /**
     * Casts the base attr to this view's attr type so subjectItem and isTurn can be read, and is
     * used by the helpers and by every builder lambda.
     */
    internal inline fun attrOf(view: SubjectComposeImageView) = view.attr as SubjectComposeImageViewAttr

    /**
     * 按 gif123 映射替换图片链接中的片段, 得到可直接使用的链接
     */
    fun formatImageUrl(url: String?): String {
        // Null, empty or whitespace-only links yield an empty string rather than a partly
        // rewritten one.
        if (url.isNullOrBlank()) return ""
        var result: String = url
        // Each gif123 pair replaces every occurrence of its key with its value, applied one after
        // another in iteration order, so a later pair also sees text produced by an earlier one.
        gif123.forEach { (kSuffix, vSuffix) ->
            result = result.replace(kSuffix, vSuffix)
        }
        // The replacements may leave nothing usable, so blankness is checked again before the
        // suffix step.
        if (result.isBlank()) return ""
        // For non-long subjects only a trailing "/0" changes: ".../abc/0" becomes ".../abc/300",
        // while ".../abc/10" stays as it is because the regex needs "/" directly before the final
        // "0".
        return if (attrOf(this).subjectItem.subjectType.isLong) {
            // 长帖保持原链接
            result
        } else {
            // 末尾的 /0 替换为 /300
            result.replace("/0$".toRegex(), "/300")
        }

    }



    /**
     * Returns [width, height] for one image; the caller passes index 0 to width and index 1 to
     * height.
     */
    fun calcImageSize(
        image: ImageData
    ): FloatArray {
        val isTurn = attrOf(this).isTurn

        val originProp = image.origin_prop
        // Every size below is multiplied by this rate, so isTurn shrinks all results to 90%, for
        // example 180 becomes 162 before page-width scaling.
        val rate = if (isTurn) 0.9f else 1f
        // Fallback applies when the size string is missing or not exactly "digits,digits", when
        // the subject has other than exactly one image, or when its first image is a "gif123"
        // link, so a real aspect ratio is only used for a lone non-gif image.
        if (originProp.isNullOrBlank()
            || attrOf(this).subjectItem.origin.image_list!!.size != 1
            || attrOf(this).subjectItem.origin.image_list!![0].origin!!
                .contains("gif123")
            || originProp.matches("^[0-9]+,[0-9]+$".toRegex()).not()) {
            // 兜底尺寸
            return if (attrOf(this).subjectItem.subjectType.isLong) {
                floatArrayOf(scaleToPageWidth(110f * rate), scaleToPageWidth(rate * 60f))
            } else {
                val size = scaleToPageWidth(rate * 110f)
                floatArrayOf(size, size)
            }

        }

        // The regex check above ensures exactly two numeric parts, so both indexes exist and
        // toFloat cannot fail.
        val split = originProp.split(",")
        val width = split[0]
        val height = split[1]
        // Long subjects get a fixed 345x100 banner whatever the real proportions.
        return if (attrOf(this).subjectItem.subjectType.isLong) {
            floatArrayOf(
                scaleToPageWidth(345f * rate),
                scaleToPageWidth(rate * 100f)
            )
        } else if (width == height) {
            val size = scaleToPageWidth(rate * 180f)
            floatArrayOf(size, size)
        } else if (width.toFloat() > height.toFloat()) {
            // Landscape images under a 3:1 ratio keep their proportions: "400,200" at rate 1 gives
            // width scaleToPageWidth(180) and height 200*180/400 = 90, which is not passed through
            // scaleToPageWidth.
            if (width.toFloat() / height.toFloat() < 3) {
                floatArrayOf(
                    scaleToPageWidth(rate * 180f),
                    height.toFloat() * 180f * rate / width.toFloat()
                )
            } else {
                // At 3:1 or wider, for example "900,100", the size is capped to a fixed 180x60
                // strip.
                floatArrayOf(
                    scaleToPageWidth(180f * rate),
                    scaleToPageWidth(rate * 60f)
                )
            }
        } else {
            // Portrait mirrors landscape: "200,400" gives width 200*180/400 = 90 and height
            // scaleToPageWidth(180), and at 1:3 or taller a fixed 60x180 strip is used.
            if (height.toFloat() / width.toFloat() < 3) {
                floatArrayOf(
                    width.toFloat() * 180f * rate / height.toFloat(),
                    scaleToPageWidth(rate * 180f)
                )
            } else {
                floatArrayOf(
                    scaleToPageWidth(60f * rate),
                    scaleToPageWidth(rate * 180f)
                )
            }
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps a reference to the component, because inside the nested receiver lambdas this
        // refers to the view being built.
        val ctx = this
        return {
            // The condition is given as a lambda, so the framework evaluates it rather than the
            // value being read once here.
            vif({
                (attrOf(ctx).subjectItem.subjectType.isTurn
                    .not()
                        && attrOf(ctx).subjectItem.origin.image_list != null
                        && attrOf(ctx).subjectItem.origin.image_list!!.isNotEmpty())
            }) {


                View {
                    attr {
                        marginTop(ctx.scaleForDensity(2f))
                    }

                    // Splits the list into rows of three: five images give rows [0,1,2] and [3,4].
                    val imageChuncked = attrOf(ctx).subjectItem.origin.image_list!!.chunked(3)

                    // x is the row index; it sets the top margin and, together with y, the image's
                    // flat position.
                    imageChuncked.forEachIndexed { x, chunkedList ->

                        addRow {
                            chunkedList.forEachIndexed { y, imageData ->
                                val imageProp = calcImageSize(imageData)
                                // Gif images need the extra container so the badge can be
                                // absolutely positioned over the image's bottom-right corner.
                                vif({ imageData.origin!!.contains("gif123") }) {
                                    View {
                                        addImage {
                                            attr {
                                                resizeCover()
                                                borderRadius(4f)
                                                src(this@SubjectComposeImageView.formatImageUrl(imageData.origin))
                                                maxWidth(ctx.scaleToPageWidth(370f))
                                                width(imageProp[0])
                                                height(imageProp[1])
                                                marginLeft(4f)
                                                marginRight(4f)
                                                // Only rows after the first get a 6 top gap, so the
                                                // grid starts flush with the container's margin.
                                                marginTop(if (x != 0) 6f else 0f)
                                            }
                                            event {
                                                click {
                                                    // The preview payload lists every image of the
                                                    // subject as {"large": origin}, not just the tapped
                                                    // one.
                                                    val images = JSONArray()
                                                    attrOf(ctx).subjectItem.origin.image_list!!.forEach {
                                                        val image = JSONObject()
                                                        image.put("large", it.origin!!)
                                                        images.put(image)
                                                    }
                                                    val data = JSONObject()
                                                    data.put("images", images)
                                                    // Converts row and column back to the image's index
                                                    // in image_list: row 1, column 1 gives 1*3+1 = 4.
                                                    data.put("currentIndex", x * 3 + y)
                                                    SubjectJumpUtils.jumpToUrl(pager, "qqstock://previewImage", data)
                                                    // Reporting runs after the jump request and sends
                                                    // the tapped image's origin, or an empty string if
                                                    // it is null.
                                                    ReportUtils.reportItemAction(
                                                        pager,
                                                        "内容-图片",
                                                        SquareSubjectItem().apply {
                                                            subjectItem = attrOf(ctx).subjectItem
                                                        },
                                                        hashMapOf("picture_url" to (imageData.origin ?: ""))
                                                    )

                                                }
                                            }
                                        }
                                        // Gif 角标
                                        View {
                                            attr {
                                                // Pins the badge to the bottom-right of the wrapping
                                                // View, and only its bottom-left corner is rounded
                                                // so it sits flush with the image's edge.
                                                absolutePosition(bottom = 0f, right = 0f)
                                                paddingLeft(ctx.scaleToPageWidth(7f))
                                                paddingRight(ctx.scaleToPageWidth(7f))
                                                paddingTop(ctx.scaleIntForDensity(1))
                                                paddingBottom(ctx.scaleIntForDensity(1))
                                                backgroundColor(Color(0, 0, 0, 0.4f))
                                                borderRadius(0f, 0f, 0f, ctx.scaleToPageWidth(4f))
                                            }
                                            addText {
                                                attr {
                                                    text("Gif")
                                                    fontSize(ctx.scaleToPageWidth(8f))
                                                    fontWeight500()
                                                    color(toColor("#E7E7E7"))
                                                }
                                            }
                                        }


                                    }
                                }
                                // Non-gif images use the same size, margins and click handling as
                                // the gif branch, only without the badge container.
                                velse {
                                    addImage {
                                        attr {
                                            resizeCover()
                                            borderRadius(4f)
                                            src(this@SubjectComposeImageView.formatImageUrl(imageData.origin))
                                            maxWidth(ctx.scaleToPageWidth(370f))
                                            width(imageProp[0])
                                            height(imageProp[1])
                                            marginLeft(4f)
                                            marginRight(4f)
                                            marginTop(if (x != 0) 6f else 0f)
                                        }
                                        event {
                                            click {
                                                val images = JSONArray()
                                                attrOf(ctx).subjectItem.origin.image_list!!.forEach {
                                                    val image = JSONObject()
                                                    image.put("large", it.origin!!)
                                                    images.put(image)
                                                }
                                                val data = JSONObject()
                                                data.put("images", images)
                                                data.put("currentIndex", x * 3 + y)
                                                SubjectJumpUtils.jumpToUrl(pager, "qqstock://previewImage", data)
                                                ReportUtils.reportItemAction(
                                                    pager,
                                                    "内容-图片",
                                                    SquareSubjectItem().apply {
                                                        subjectItem = attrOf(ctx).subjectItem
                                                    },
                                                    hashMapOf("picture_url" to (imageData.origin ?: ""))
                                                )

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
