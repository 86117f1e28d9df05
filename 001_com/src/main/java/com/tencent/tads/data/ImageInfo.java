/*
 * Plain holder pairing an image's URL with its local file path, an integer type and a conversion
 * flag, all public and first set by the constructor.
 */
package com.tencent.tads.data;

public class ImageInfo {

    public int imgType;
    public boolean sharpPToJpeg;   //   to indicate sharpPUrl has transformed to jpeg
    public String url;
    public String filePath;

    public ImageInfo(String url, String filePath, int imgType, boolean sharpPToJpeg) {
        this.url = url;
        this.filePath = filePath;
        this.imgType = imgType;
        this.sharpPToJpeg = sharpPToJpeg;
    }

    @Override
    public String toString() {
        // Builds a bracketed one-line form, for example [imgType: 1, isSharpPToJpeg: false, url:
        // ..., filePath: ...], printing null fields as null.
        StringBuilder string = new StringBuilder();
        string.append("[");
        string.append("imgType: ").append(imgType).append(", ");
        string.append("isSharpPToJpeg: ").append(sharpPToJpeg).append(", ");
        string.append("url: ").append(url).append(", ");
        string.append("filePath: ").append(filePath).append("]");
        return string.toString();
    }
}
