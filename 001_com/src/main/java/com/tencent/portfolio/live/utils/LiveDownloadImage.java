/*
 * Static helpers that put images from URLs into ImageViews through ImageLoader, each with its own
 * placeholder. Before a request each helper sets the view's tag to the URL, and the asynchronous
 * callback applies a bitmap only if the tag still equals that URL. This keeps a view reused for
 * another row from showing an older download. A bitmap returned directly by the load call is
 * applied at once; otherwise a placeholder shows until the callback arrives. The thumbnail helpers
 * first size the view from the image's reported dimensions. The crop and height-adjust helpers
 * reshape the result after loading.
 */
package com.tencent.portfolio.live.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class LiveDownloadImage {

    /**
     * Rounded load with a border and radius 0; an empty URL or a failed load shows the white
     * rectangular default logo.
     */
    public static void loadImage(String url, ImageView imageView) {
        loadImageWithOptions(url, imageView, true, 0);
    }

    public static void loadImageWithOptions(String url, final ImageView imageView, boolean addBorder, int radius) {
        // An empty or null URL clears the tag, so a callback still pending for an earlier URL
        // finds a null tag and is dropped.
        if (!TextUtils.isEmpty(url)) {
            // The tag must be set before the request, because the callback compares it with the
            // URL to detect a view that has been reused.
            imageView.setTag(url);
            Bitmap bitmap = ImageLoader.loadRounded(url, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    if (bitmap != null) {
                        if (imageView != null) {
                            if (imageView.getTag() != null && imageView.getTag().equals(url)) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    } else {
                        if (imageView != null) {
                            if (imageView.getTag() != null && imageView.getTag().equals(url)) {
                                imageView.setImageResource(R.drawable.common_personal_defaultlogo_rect_white);
                            }
                        }
                    }

                }
            }, true, true, addBorder, radius);

            // A non-null return is shown at once. Otherwise the default logo stays until the
            // callback delivers a bitmap or reports failure, and either is applied only while the
            // tag matches.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.common_personal_defaultlogo_rect_white);
            }
        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.common_personal_defaultlogo_rect_white);
        }
    }

    /**
     * Sizes the view's layout params for a single image within width by height, then loads
     * imgURL300 at those bounds. With a null list nothing happens. With zero or several images the
     * layout is untouched, and the request goes out with an empty URL and a 0 by 0 target.
     */
    public static void loadThumbnail(final ImageView imageView, ArrayList<Image> imageList, int width, int height) {
        String url = "";
        int imageTargetWidth = 0;
        int imageTargetHeight = 0;
        if (imageList != null) {
            int count = imageList.size();
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();

            if (count == 1) {
                Image image = imageList.get(0);
                // Worked cases with bounds 300 wide by 200 high. A 150x100 image fits, so the view
                // is 150x100. A 400x600 (w x h) image is upright within 2:1, so height becomes 200
                // and width 200 * 400/600 = 133. An 800x500 image is wide within 2:1, so width
                // becomes 300 and height 300 * 500/800 = 187. A 1000x300 image, or a square one
                // larger than the bounds, gets the full 300x200.
                if (image.imgHeight <= height && image.imgWidth <= width) {
                    lp.width = image.imgWidth;
                    lp.height = image.imgHeight;
                } else if (image.imgHeight > image.imgWidth && image.imgHeight <= image.imgWidth * 2) {
                    lp.height = height;
                    lp.width = (int) (lp.height * ((float) image.imgWidth / image.imgHeight));
                } else if (image.imgHeight < image.imgWidth && image.imgWidth <= image.imgHeight * 2) {
                    lp.width = width;
                    lp.height = (int) (lp.width * ((float) image.imgHeight / image.imgWidth));
                } else {
                    lp.width = width;
                    lp.height = height;
                }

                // The download is requested at the bounds, not at the computed layout size.
                imageTargetWidth = width;
                imageTargetHeight = height;

                url = imageList.get(0).imgURL300;
            }


            // The placeholder goes in first, so a reused view does not keep showing the previous
            // row's image while this one loads.
            imageView.setImageResource(R.drawable.stockcircle_timeline_multiimage_default);
            imageView.setTag(url);
            final long startTime = System.currentTimeMillis();
            QLog.d("LiveDownloadImage", "start download image");
            Bitmap bitmap = ImageLoader.loadSized(url, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    // A null bitmap is ignored here, so the placeholder stays.
                    if (bitmap != null && imageView != null && imageView.getTag() != null) {
                        if (url.equals((String) imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                            QLog.d("LiveDownloadImage", "end download image usertime--" + (System.currentTimeMillis() - startTime));
                        }
                    }
                }
            }, true, true, false, imageTargetWidth, imageTargetHeight);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * Same sizing rules as loadThumbnail, but it downloads imgURL rather than imgURL300. It also
     * copies the computed size onto the enclosing group, so the group wraps the image exactly.
     */
    public static void loadImageInGroup(ViewGroup group, final ImageView imageView, ArrayList<Image> imageList, int width, int height) {
        String url = "";
        int imageTargetWidth = 0;
        int imageTargetHeight = 0;
        if (imageList != null) {
            int count = imageList.size();
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            ViewGroup.LayoutParams glp = group.getLayoutParams();

            if (count == 1) {
                Image image = imageList.get(0);
                if (image.imgHeight <= height && image.imgWidth <= width) {
                    lp.width = image.imgWidth;
                    lp.height = image.imgHeight;
                } else if (image.imgHeight > image.imgWidth && image.imgHeight <= image.imgWidth * 2) {
                    lp.height = height;
                    lp.width = (int) (lp.height * ((float) image.imgWidth / image.imgHeight));
                } else if (image.imgHeight < image.imgWidth && image.imgWidth <= image.imgHeight * 2) {
                    lp.width = width;
                    lp.height = (int) (lp.width * ((float) image.imgHeight / image.imgWidth));
                } else {
                    lp.width = width;
                    lp.height = height;
                }

                imageTargetWidth = width;
                imageTargetHeight = height;

                url = imageList.get(0).imgURL;

                // With zero or several images this copy is skipped, and the group keeps its own
                // size.
                glp.width = lp.width;
                glp.height = lp.height;
            }


            imageView.setImageResource(R.drawable.stockcircle_timeline_multiimage_default);
            imageView.setTag(url);
            final long startTime = System.currentTimeMillis();
            QLog.d("LiveDownloadImage", "start download image");
            Bitmap bitmap = ImageLoader.loadSized(url, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    if (bitmap != null && imageView != null && imageView.getTag() != null) {
                        if (url.equals((String) imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                            QLog.d("LiveDownloadImage", "end download image usertime--" + (System.currentTimeMillis() - startTime));
                        }
                    }
                }
            }, true, true, false, imageTargetWidth, imageTargetHeight);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * The cover placeholder shows for an empty URL, a miss on the direct call, and a failed
     * callback whose tag still matches.
     */
    public static void loadLiveCover(String url, final ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            Bitmap bitmap = ImageLoader.loadWithFlags(url, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    if (bitmap != null) {
                        if (imageView != null) {
                            if (imageView.getTag() != null && imageView.getTag().equals(url)) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    } else {
                        if (imageView != null) {
                            if (imageView.getTag() != null && imageView.getTag().equals(url)) {
                                imageView.setImageResource(R.drawable.live_video_live_begin_h);
                            }
                        }
                    }

                }
            }, true, true, false);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.live_video_live_begin_h);
            }
        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.live_video_live_begin_h);
        }
    }

    /**
     * Unlike the cover loader, a failed callback changes nothing here, so the square placeholder
     * set on a direct miss remains.
     */
    public static void loadSquareImage(String url, final ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            Bitmap bitmap = ImageLoader.loadWithFlags(url, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    if (bitmap != null && imageView != null && imageView.getTag() != null) {
                        if (imageView.getTag().equals(url)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            }, true, true, false);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.live_square_item_nocolor_bg);
            }
        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.live_square_item_nocolor_bg);
        }
    }

    /**
     * Both the direct result and the callback result are cropped to a height of at most 0.625
     * times the width.
     */
    public static void loadCroppedImage(final String url, final ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            Bitmap bitmap = ImageLoader.loadWithFlags(url, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                    if (bitmap != null && imageView != null && imageView.getTag() != null) {
                        if (imageView.getTag().equals(url)) {
                            imageView.setImageBitmap(cropBitmap(bitmap, 0.625f));
                        }
                    }
                }
            }, true, true, false);

            if (bitmap != null) {
                imageView.setImageBitmap(cropBitmap(bitmap, 0.625f));
            } else {
                imageView.setImageResource(R.drawable.live_square_item_nocolor_bg);
            }
        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.live_square_item_nocolor_bg);
        }
    }

    /**
     * The height change is posted instead of run inline because it reads the view's width, which
     * is 0 until the view has been laid out.
     */
    public static void loadImageAdjustHeight(final String url, final ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
            Bitmap bitmap = ImageLoader.loadWithFlags(url, imageView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(final Bitmap bitmap, ImageView view, String url) {
                    if (bitmap != null && view != null && view.getTag() != null) {
                        if (view.getTag().equals(url)) {
                            view.setImageBitmap(bitmap);
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adjustViewHeight(imageView, bitmap);
                                }
                            });
                        }
                    }
                }
            }, true, true, false);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        adjustViewHeight(imageView, bitmap);
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.live_square_item_nocolor_bg);
            }
        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.live_square_item_nocolor_bg);
        }
    }

    /**
     * Keeps the view's width and sets its height to match the bitmap's aspect ratio, multiplying
     * before dividing in integer math. Example: a view 360 wide and a bitmap 720x480 give 480 *
     * 360 / 720 = 240. A view still 0 wide gets height 0.
     */
    private static void adjustViewHeight(final ImageView view, Bitmap bitmap) {

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = view.getWidth();
        int height = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        lp.height = height * width / bitmapWidth;
        view.setLayoutParams(lp);

    }

    /**
     * When the bitmap is taller than factor times its width, this returns a new bitmap holding the
     * top-left region of full width and factor times width in height. Otherwise the same Bitmap
     * object is returned. Example with 0.625: 800x600 has 600/800 = 0.75 > 0.625, so the result is
     * 800x500, the top 500 rows. 800x400 (ratio 0.5) comes back unchanged.
     */
    public static Bitmap cropBitmap(Bitmap orignalBm, float factor) {
        int originalWidth = orignalBm.getWidth();
        int originalHeight = orignalBm.getHeight();
        int boundWidth = originalWidth;
        int boundHeight = (int) (factor * boundWidth);
        if ((double) originalHeight / originalWidth > factor) {
            Bitmap resultBm = TPBitmap.createBitmap(boundWidth,
                    boundHeight, Bitmap.Config.ARGB_8888, "ImageLoader_#");
            Canvas canvas = new Canvas(resultBm);
            // Source and destination rectangles match, so pixels are copied one to one and the
            // bottom rows are dropped instead of the image being scaled.
            Rect srcR = new Rect(0, 0, (int) boundWidth, (int) boundHeight);
            Rect dstR = new Rect(0, 0, (int) boundWidth, (int) boundHeight);
            RectF rectf = new RectF(dstR);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawRect(rectf, paint);
            // The opaque white fill gives every destination pixel full alpha, so SRC_IN draws the
            // bitmap over the whole rectangle and keeps the bitmap's own transparency.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(orignalBm, srcR, dstR, paint);
            return resultBm;
        } else {
            return orignalBm;
        }
    }

    /**
     * Uses the same tag check with the round default logo; a failed callback leaves the logo set
     * on a direct miss.
     */
    public static void loadDefaultAvatar(final String strLogoURL, final ImageView imgView) {
        if (!TextUtils.isEmpty(strLogoURL)) {
            // need to set the tag, because the view will be used in recylerView
            imgView.setTag(strLogoURL);
            Bitmap bitmap = ImageLoader.loadWithFlags(strLogoURL, imgView,
                    new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap bmp, ImageView img, String url) {
                            // 如果url和视图中的tag一致，说明请求没有过期
                            if (bmp != null && img != null && img.getTag() != null) {
                                if (img.getTag().equals(url)) {
                                    img.setImageBitmap(bmp);
                                }
                            }
                        }
                    }, true, true, true);
            if (bitmap != null) {
                imgView.setImageBitmap(bitmap);
            } else {
                imgView.setImageResource(R.drawable.common_personal_defaultlogo);
            }
        } else {
            imgView.setTag(null);
            imgView.setImageResource(R.drawable.common_personal_defaultlogo);
        }
    }
}
