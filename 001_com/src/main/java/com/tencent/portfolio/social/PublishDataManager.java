/*
 * Publishes social posts and uploads their images. Each publish method builds a local Subject with
 * a temporary "LOCAL_" id and sends it through the shared request center, passing this object as
 * the listener. It then tracks the subject as an Element. When a send completes and callbacks are
 * registered, updateElementStatus swaps each matching Element's temporary id for the server id and
 * drops it from the pending list, and every registered PublishDataCallBack is notified, last-added
 * first. Image uploads go through the shared multi-image uploader, and their final result is
 * posted back on the main thread.
 */
package com.tencent.portfolio.social;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.cipher.TPAESCoder;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IPutRssComment;
import com.tencent.portfolio.social.listener.IPutRssSubject;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.request2.image.CircleMultImagesUploader;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishDataManager implements IPutRssComment, IPutRssSubject {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PublishDataManager instance;
    private final String logTag = "social_PublishDataManager";
    private final String md5Salt = "YOUR_SIGN_SALT";
    private final String topText = "顶";
    private final int maxCount = 1000;
    /**
     * Read by imageNotifier and by requestPutRssCommentComplete when sendMode is 4; both
     * imageNotifier paths reset it to null once an upload finishes.
     */
    private Subject pendingSubject = null;
    private String pendingSubjectId = null;
    private String pendingTopicTag = null;
    /**
     * Publish methods all store under key -1, so this map keeps only the newest published element,
     * while elementList keeps every element still waiting for its server id.
     */
    private HashMap<Integer, Element> elementsById = null;
    private ArrayList<Element> elementList = null;
    private int pendingRequestId = -1;
    /**
     * Holds the id returned by the most recent request-center call.
     */
    private int requestId = -1;
    private ArrayList<PublishDataCallBack> callbacks = null;
    /**
     * Defaults to 0; only the value 4 changes behaviour, in requestPutRssCommentComplete.
     */
    private int sendMode;
    /**
     * After the images of pendingSubject upload, this signs the subject over its content and image
     * URLs and sends it with its image list. On failure it only drops pendingSubject, so nothing
     * is sent.
     */
    private INotifypublishImage imageNotifier = new INotifypublishImage() {
        @Override
        public void onUploadSucceeded(String id) {
            // No link is passed, so the signature covers only the content and the image URLs.
            String signature = PublishDataManager.this.buildSignature(PublishDataManager.this.pendingSubjectId, PublishDataManager.this.pendingSubject.mSubjectContent, PublishDataManager.this.pendingSubject.mImageList, null);
            String subject_users = SocialSuperTxtHelper.joinUserIds(PublishDataManager.this.pendingSubject.mSubjectContent);
            // Subject fields are read here, before pendingSubject is cleared on the next line.
            PublishDataManager.this.requestId = SocialRequestCallCenter.Shared.reqPutRssSubjectImageList(subject_users, PublishDataManager.this.pendingSubject.mSubjectStockCode, PublishDataManager.this.pendingSubject.mSubjectContent, PublishDataManager.this.pendingSubject.mImageList, PublishDataManager.this.pendingSubject.mSubjectID, PublishDataManager.this.pendingSubject.mSubjectTopicId, signature, PublishDataManager.this.pendingTopicTag, PublishDataManager.this);
            PublishDataManager.this.pendingSubject = null;
        }

        @Override
        public void onUploadFailed(String id) {
            PublishDataManager.this.pendingSubject = null;
        }
    };
    /**
     * Collects remote URLs from uploadShyImages; it keeps growing across uploads until
     * clearImageUrls is called.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public interface INotifyPublishSHYImages {
        void onUploadFailed(String str);

        void onUploadSucceeded(ArrayList<String> arrayList);
    }

    public interface INotifypublishImage {
        void onUploadSucceeded(String str);

        void onUploadFailed(String str);
    }

    public interface PublishDataCallBack {
        void onPublishDataCompleted();
    }

    public static PublishDataManager getInstance() {
        if (instance == null) {
            instance = new PublishDataManager();
        }
        return instance;
    }

    private PublishDataManager() {
    }

    /**
     * The list is created on the first add; duplicates are not filtered, so a callback added twice
     * is notified twice.
     */
    public void addCallBack(PublishDataCallBack cb) {
        if (this.callbacks == null) {
            this.callbacks = new ArrayList<>();
        }
        this.callbacks.add(cb);
    }

    public void removeCallBack(PublishDataCallBack cb) {
        // Does nothing when no callback was ever added; ArrayList.remove(Object) removes only the
        // first matching entry.
        if (this.callbacks != null && this.callbacks.size() != 0) {
            this.callbacks.remove(cb);
        }
    }

    /**
     * A null element is ignored. A non-null one goes into both the map and the list, and reusing a
     * key replaces only the map entry, while the list keeps both elements.
     */
    private void putElement(int key, Element e) {
        if (e == null) {
            return;
        }
        if (this.elementsById == null) {
            this.elementsById = new HashMap<>();
        }
        this.elementsById.put(Integer.valueOf(key), e);
        if (this.elementList == null) {
            this.elementList = new ArrayList<>();
        }
        this.elementList.add(e);
    }

    /**
     * Removes from the map only; the same element stays in elementList until updateElementStatus
     * matches its id.
     */
    public Element removeElement(int id) {
        if (this.elementsById == null) {
            return null;
        }
        return this.elementsById.remove(Integer.valueOf(id));
    }

    public void sendLike(String subjectId, boolean bLike) {
        SocialRequestCallCenter.Shared.reqPutLike(subjectId, bLike);
    }

    /**
     * Copies the current login user's id, name, portrait link, type and description into a new
     * SocialUserData; the login model is used without a null check, and both publish methods check
     * it before calling here.
     */
    private SocialUserData buildUserData() {
        SocialUserData userData = new SocialUserData();
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        userData.mUserID = loginModel.getUserUIN();
        userData.mUserName = loginModel.getUserName();
        userData.mUserImageLink = loginModel.getPortraitUrl(1539);
        userData.mUserType = loginModel.getUserType();
        userData.mUserDesc = loginModel.getSocialDesc();
        return userData;
    }

    /**
     * Returns -1 when the list or notifier is null, otherwise 0 as soon as the upload is handed
     * off; the outcome arrives later through notifier, carrying the given subjectID.
     */
    public int uploadImages(final String subjectID, ArrayList<Image> imageList, final INotifypublishImage notifier) {
        if (imageList == null || notifier == null) {
            return -1;
        }
        final int size = imageList.size();
        CircleMultImagesUploader.CircleMultImagesAllUploadCallback allCB = new CircleMultImagesUploader.CircleMultImagesAllUploadCallback() {
            @Override
            public void onAllUploaded(int errCode, ArrayList<Image> imageList2) {
                // Uploader results are re-posted to the main looper, so notifier methods run on
                // the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Success needs both errCode 0 and a non-null list; any other combination counts
                // as failure.
                if (errCode == 0 && imageList2 != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifier.onUploadSucceeded(subjectID);
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifier.onUploadFailed(subjectID);
                        }
                    });
                }
            }
        };
        CircleMultImagesUploader.CircleMultImagesOneUploadCallback oneCB = new CircleMultImagesUploader.CircleMultImagesOneUploadCallback() {
            @Override
            public void onOneUploaded(int uploadNo, Image localImg, Image remoteImg) {
                // Caching happens only when uploadNo is 0 and a remote image was returned; in
                // every other case the callback just requests a GC.
                if (uploadNo != 0 || remoteImg == null) {
                    System.gc();
                    return;
                }
                Resources res = PConfiguration.sApplicationContext.getResources();
                // The full local bitmap is written to the disk cache under the remote URL's cache
                // key, so the image can be shown from the cache.
                String imgURLMax = ImageLoader.cacheKey(remoteImg.imgURL, false, 0);
                Bitmap maxBitmap = TPImgUtil.getBitmapFileFromMobilePhone(localImg.imgURL);
                if (maxBitmap != null) {
                    ImageCache.shared().addBitmapToDiskCache(imgURLMax, maxBitmap);
                }
                String imgUrl148 = ImageLoader.cacheKey(remoteImg.imgURL148, false, 0);
                // A thumbnail is decoded at the multi-image dimensions and kept in the memory
                // cache under the 148 URL's key.
                Bitmap bmpThumb = TPImgUtil.getBitmapFileFromMobilePhone(localImg.imgURL, res.getDimensionPixelOffset(Image.ID_MULTIMAGE_WIDTH), res.getDimensionPixelOffset(Image.ID_MULTIMAGE_HEIGHT), false);
                if (bmpThumb != null) {
                    ImageCache.shared().addBitmap(imgUrl148, bmpThumb);
                }
                // A post with exactly one image also gets the larger single-image thumbnail under
                // the 300 URL's key.
                if (size == 1) {
                    String imgUrl300 = ImageLoader.cacheKey(remoteImg.imgURL300, false, 0);
                    Bitmap bmpThumb300 = TPImgUtil.getBitmapFileFromMobilePhone(localImg.imgURL, res.getDimensionPixelOffset(Image.ID_ONEIMAGE_WIDTH), res.getDimensionPixelOffset(Image.ID_ONEIMAGE_HEIGHT), false);
                    if (bmpThumb300 != null) {
                        ImageCache.shared().addBitmap(imgUrl300, bmpThumb300);
                    }
                }
                // Once the bitmaps are cached, the local files, including any 148 and 300
                // variants, are deleted.
                if (TPFileSysUtil.isDirFileExist(localImg.imgURL)) {
                    TPFileSysUtil.deleteFile(localImg.imgURL);
                }
                if (TPFileSysUtil.isDirFileExist(localImg.imgURL148)) {
                    TPFileSysUtil.deleteFile(localImg.imgURL148);
                }
                if (TPFileSysUtil.isDirFileExist(localImg.imgURL300)) {
                    TPFileSysUtil.deleteFile(localImg.imgURL300);
                }
                System.gc();
            }
        };
        CircleMultImagesUploader.getInstance().uploadImages(imageList, allCB, oneCB);
        return 0;
    }

    public void clearImageUrls() {
        if (this.imageUrls != null) {
            this.imageUrls.clear();
        }
    }

    /**
     * Returns -1 for a null list or notifier, else 0; on success the notifier gets the remote
     * full-size URLs gathered by the per-image callback, and on failure it gets an empty string.
     */
    public int uploadShyImages(ArrayList<Image> imageList, final INotifyPublishSHYImages notifier) {
        if (imageList == null || notifier == null) {
            return -1;
        }
        int size = imageList.size();
        CircleMultImagesUploader.CircleMultImagesAllUploadCallback allCB = new CircleMultImagesUploader.CircleMultImagesAllUploadCallback() {
            @Override
            public void onAllUploaded(int errCode, ArrayList<Image> imageList2) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                if (errCode == 0 && imageList2 != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the shared imageUrls list itself, so a later clearImageUrls
                            // also empties the list the notifier received.
                            notifier.onUploadSucceeded(PublishDataManager.this.imageUrls);
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifier.onUploadFailed("");
                        }
                    });
                }
            }
        };
        CircleMultImagesUploader.CircleMultImagesOneUploadCallback oneCB = new CircleMultImagesUploader.CircleMultImagesOneUploadCallback() {
            @Override
            public void onOneUploaded(int uploadNo, Image localImg, Image remoteImg) {
                // URLs are appended in the order the uploader reports images, and nothing is
                // cleared here, so URLs from earlier uploads remain.
                if (remoteImg != null) {
                    PublishDataManager.this.imageUrls.add(remoteImg.imgURL);
                }
            }
        };
        CircleMultImagesUploader.getInstance().uploadImages(imageList, allCB, oneCB);
        return 0;
    }

    /**
     * Returns null unless a user is logged in and newsId is non-empty; otherwise it sends the news
     * share and returns the local subject straight away, before the server answers.
     */
    public Subject publishNews(String newsId, int type, int srcId, String title, String summary, String comment, String link, String imageLink, String mag, String stockCode, String stockName) {
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel == null || !loginModel.isLogin() || newsId == null || newsId.length() == 0) {
            return null;
        }
        Subject subject = new Subject();
        // Temporary id example: time 5000 and random 42 give "LOCAL_5000_42"; updateElementStatus
        // later matches on this id.
        subject.mSubjectID = "LOCAL_" + System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
        subject.mSubjectType = "3";
        // The local subject keeps the super-text form of the comment, while the request below
        // sends the raw comment, with null turned into "".
        subject.mSubjectContent = SocialSuperTxtHelper.convertToSuperText(comment);
        subject.mSubjectNewsAbstract = emptyIfNull(summary);
        subject.mSubjectLink = link;
        subject.mSubjectTitle = title;
        subject.mSubjectNewsID = newsId;
        subject.mSubjectNewsOrigin = srcId;
        subject.mSubjectNewsType = type;
        subject.mUserData = buildUserData();
        subject.mSubjectStockCode = stockCode;
        subject.mSubjectStockName = stockName;
        subject.mLocalOperation = "ADD";
        this.requestId = SocialRequestCallCenter.Shared.reqPutRssSubjectNews(subject.mSubjectNewsID, subject.mSubjectNewsOrigin, subject.mSubjectNewsType, subject.mSubjectTitle, subject.mSubjectNewsAbstract, imageLink, mag, subject.mSubjectStockCode, stockName, emptyIfNull(comment), subject.mSubjectLink, subject.mSubjectID, this);
        Element e = new Element(subject);
        // Registers the element under key -1 so the completion callback can find it in elementList
        // by its temporary id.
        putElement(-1, e);
        return subject;
    }

    /**
     * Same flow as publishNews but for a long-text article: it requires login and a non-empty
     * articleId, and sets type "12".
     */
    public Subject publishLongText(String articleId, String title, String content) {
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel == null || !loginModel.isLogin() || articleId == null || articleId.length() == 0) {
            return null;
        }
        Subject subject = new Subject();
        subject.mSubjectID = "LOCAL_" + System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
        subject.mSubjectType = "12";
        subject.mSubjectContent = SocialSuperTxtHelper.convertToSuperText(content);
        subject.mSubjectTitle = title;
        subject.mSubjectNewsID = articleId;
        subject.mUserData = buildUserData();
        subject.mLocalOperation = "ADD";
        this.requestId = SocialRequestCallCenter.Shared.reqPutRssShareLongTextSubject(articleId, title, emptyIfNull(content), subject.mSubjectID, this);
        Element e = new Element(subject);
        putElement(-1, e);
        return subject;
    }

    /**
     * Both null and "" yield "", so requests never receive null for these fields.
     */
    private String emptyIfNull(String s) {
        return (s == null || s.length() == 0) ? "" : s;
    }

    /**
     * Builds "content=<content>", adds "&image_<n>=<url>" for each image starting at 1, adds
     * "&link=<link>" when a link is given, then hashes the result keyed by the salt plus
     * subjectID.
     */
    private String buildSignature(String subjectID, String content, ArrayList<Image> imageList, String link) {
        StringBuilder buffMD5 = new StringBuilder();
        buffMD5.append("content=");
        buffMD5.append(content);
        int imageCount = 0;
        if (imageList != null) {
            imageCount = imageList.size();
        }
        // Example: content "hi", images with URLs a and b, and no link give
        // "content=hi&image_1=a&image_2=b"; null content appends the text "null".
        for (int i = 0; i < imageCount; i++) {
            buffMD5.append("&image_");
            buffMD5.append(i + 1);
            buffMD5.append("=");
            buffMD5.append(imageList.get(i).imgURL);
        }
        if (link != null && link.length() > 0) {
            buffMD5.append("&link=");
            buffMD5.append(link);
        }
        String sign = TPAESCoder.generateMD5("YOUR_SIGN_SALT" + subjectID, buffMD5.toString());
        // A null hash result becomes "", so callers always receive a string.
        return sign == null ? "" : sign;
    }

    /**
     * The temporary id is replaced only when at least one callback is registered; with none,
     * pending elements keep their local ids.
     */
    @Override
    public int requestSendSubjectComplete(String newGuid, String oldGuid) {
        if (this.callbacks != null) {
            updateElementStatus(newGuid, oldGuid);
            // Iterating from the end lets a callback remove itself during notification without the
            // loop skipping any of the others.
            for (int i = this.callbacks.size() - 1; i >= 0; i--) {
                PublishDataCallBack cb = this.callbacks.get(i);
                cb.onPublishDataCompleted();
            }
        }
        return 0;
    }

    @Override
    public int requestSendSubjectFailed(String oldGuid, int errCode, int notifyErr) {
        return 0;
    }

    @Override
    public int requestPutRssCommentComplete(String newGuid, String oldGuid) {
        if (this.callbacks != null) {
            updateElementStatus(newGuid, oldGuid);
            for (int i = this.callbacks.size() - 1; i >= 0; i--) {
                PublishDataCallBack cb = this.callbacks.get(i);
                cb.onPublishDataCompleted();
            }
        }
        // In mode 4 a finished comment also puts a news record for pendingSubject, which must then
        // be non-null; for example, news type 2 and subject id "abc" give the unique id "0_2_abc".
        if (this.sendMode == 4) {
            String uniqueId = "0_" + this.pendingSubject.mSubjectNewsType + "_" + this.pendingSubject.mSubjectID;
            SocialRequestCallCenter.Shared.reqPutRssNews(this.pendingSubject.mSubjectLink, this.pendingSubject.mSubjectContent, this.pendingSubject.mSubjectStockCode, uniqueId, this.pendingSubject.mSubjectTitle);
        }
        return 0;
    }

    /**
     * Walking backwards means remove(i) never shifts entries that are still to be checked. Every
     * element whose id equals oldGuid is renamed and removed, and elementsById is left unchanged.
     */
    private void updateElementStatus(String newGuid, String oldGuid) {
        if (this.elementList != null) {
            int size = this.elementList == null ? 0 : this.elementList.size();
            for (int i = size - 1; i >= 0; i--) {
                Element e = this.elementList.get(i);
                // Assumes every pending element has a non-null id.
                if (e.getId().equals(oldGuid)) {
                    e.setId(newGuid);
                    this.elementList.remove(i);
                }
            }
        }
    }

    @Override
    public int requestPutRssCommentFailed(String oldGuid, int errCode, int notifyErr) {
        return 0;
    }
}
