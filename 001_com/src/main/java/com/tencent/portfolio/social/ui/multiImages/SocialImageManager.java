/*
 * Keeps one process-wide list of image URLs in a static field; the same list object is stored and
 * returned, and it is null until it is set.
 */
package com.tencent.portfolio.social.ui.multiImages;

import java.util.ArrayList;

public class SocialImageManager {
    private static ArrayList<String> imageUrls = null;

    public static void setImageUrls(ArrayList<String> urls) {
        imageUrls = urls;
    }

    public static ArrayList<String> getImageUrls() {
        return imageUrls;
    }
}
