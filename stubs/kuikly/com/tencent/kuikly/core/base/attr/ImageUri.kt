// Stand-in for the Kuikly framework's image addresses (com.tencent.kuikly.core.base.attr): an image
// shipped with the app, either shared by all pages or under the current page's own folder.
package com.tencent.kuikly.core.base.attr

class ImageUri private constructor(val fileName: String, val pageName: String?) {

    /** The address the host's image loader reads. */
    fun toUrl(): String = if (pageName == null) "$SCHEME$COMMON/$fileName" else "$SCHEME$pageName/$fileName"

    /** The address with a page image looked up under the given page's folder. */
    fun toUrl(pageName: String): String = if (this.pageName == null) toUrl() else "$SCHEME$pageName/$fileName"

    override fun toString(): String = toUrl()

    override fun equals(other: Any?): Boolean = other is ImageUri && other.toUrl() == toUrl()
    override fun hashCode(): Int = toUrl().hashCode()

    companion object {
        const val SCHEME = "assets://"
        const val COMMON = "common"

        /** An image shared by all pages. */
        fun a(fileName: String): ImageUri = ImageUri(fileName, null)

        /** An image of the page being shown. */
        fun b(fileName: String): ImageUri =
            ImageUri(fileName, com.tencent.kuikly.core.manager.PagerManager.currentPager?.pageName ?: COMMON)

        fun commonAssets(fileName: String): ImageUri = a(fileName)
        fun pageAssets(fileName: String): ImageUri = b(fileName)
    }
}

interface IImageAttr {
    fun a(uri: ImageUri): IImageAttr
}
