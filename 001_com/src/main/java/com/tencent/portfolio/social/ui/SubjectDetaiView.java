/*
 * Builds one list row that shows a single comment under a subject: the constructor inflates the
 * layout and looks up its child views, and bind() fills them for a given position. bind() first
 * stores the comment, listener, reply count and current user id, then builds the rows in turn: the
 * count header, the author row, the content with its five-line collapse, and the delete and like
 * controls. The like id, like count and expand flag are written back into the Comment object, so a
 * recycled row shows them again after rebinding. User actions either go to the ISubjectDetail
 * listener or open the login, reply-publishing or user-homepage activities.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.ImageLoader;

public class SubjectDetaiView extends LinearLayout {
    /**
     * Set only through setSubject, not by bind; startPublish passes it to the reply composer as
     * the root subject.
     */
    public Subject subject;
    public Comment comment;
    /**
     * May be null; every call through it in this class checks for null first.
     */
    public ISubjectDetail listener;
    /**
     * The logged-in user's UIN, or null when logged out; isOwnComment compares the comment
     * author's id with it to decide whether the delete button shows.
     */
    public String currentUserId;


    /**
     * Only position 0 shows the comment-count header.
     */
    public int position;
    /**
     * Fetched again from ModelService in bind, setData and the like click, so login checks use the
     * service's current state.
     */
    private PortfolioLogin login;
    private int normalNameColor;
    private int vipNameColor;
    public ViewGroup commentCountContainer;
    public TextView commentCountText;
    public View commentContainer;
    public ImageView userIcon;
    public ImageView userTypeIcon;
    public TextView userNameText;
    public TextView timeText;
    public Button deleteButton;
    /**
     * Reply count text from the adapter; when null or empty the header falls back to fixed text
     * instead of a count.
     */
    private String replyCount;
    private int transparentColor;
    private int selectedColor;
    public SocialMaskTextView contentText;

    public ImageView menuUpIcon;
    public TextView menuUpCount;

    public RelativeLayout expandLayout;
    public TextView expandText;
    public ImageView expandIcon;


    public SubjectDetaiView(Context context) {
        this(context, null);
    }

    public SubjectDetaiView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is attached to this LinearLayout, so initViews can find its children with
        // findViewById; it must run before initViews.
        LayoutInflater.from(context).inflate(R.layout.stockrss_subject_detail_item, this, true);
        initViews();
    }

    private void initViews() {
        Resources resources = this.getContext().getResources();
        normalNameColor = resources.getColor(R.color.stock_rssview_userName_normal_txtColor);
        vipNameColor = resources.getColor(R.color.stock_rssview_userName_vip_txtColor);
        transparentColor = resources.getColor(R.color.transparent);
        selectedColor = resources.getColor(R.color.stock_rssview_content_bgColor_selected);

        commentCountContainer = (ViewGroup) findViewById(R.id.subject_detail_comment_count_container);
        commentCountText = (TextView) findViewById(R.id.subject_detail_comment_count);
        commentContainer = findViewById(R.id.subject_detail_comment_container);
        userIcon = (ImageView) findViewById(R.id.subject_detail_comment_user_icon);
        userTypeIcon = (ImageView) findViewById(R.id.subject_detail_comment_user_icon_type);
        userNameText = (TextView) findViewById(R.id.subject_detail_comment_user_name);
        timeText = (TextView) findViewById(R.id.subject_detail_comment_time);
        deleteButton = (Button) findViewById(R.id.subject_detail_comment_delete);
        contentText = (SocialMaskTextView) findViewById(R.id.subject_detail_comment_content);
        menuUpIcon = (ImageView) findViewById(R.id.subject_detail_comment_menu_up);
        menuUpCount = (TextView) findViewById(R.id.subject_detail_comment_menu_up_num);

        expandLayout = (RelativeLayout) findViewById(R.id.subject_detail_comment_expand_layout);
        expandText = (TextView) findViewById(R.id.subject_detail_comment_subject_expand_text);
        expandIcon = (ImageView) findViewById(R.id.subject_detail_comment_expand);

        expandLayout.setTag(false);
    }

    /**
     * setData must run before the row builders, because they all read comment, position,
     * replyCount and currentUserId.
     */
    public void bind(int position, Comment comment, ISubjectDetail listener, String replyCount) {
        login = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        setData(position, comment, listener, replyCount);
        updateCommentCount();
        getCommentUserInfoRowView();
        getContentRowView();
        getDeleteAndMenuRowView();
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }


    /**
     * Runs on every bind, so the click listeners are attached again to the reused view. They read
     * the fields when clicked and so act on the comment that is bound at that moment.
     */
    private void setData(int position, Comment comment, ISubjectDetail listener, String replyCount) {
        this.replyCount = replyCount;
        this.position = position;
        this.comment = comment;
        this.listener = listener;
        login = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        // currentUserId is assigned when logged in and cleared otherwise, so after a logout a
        // reused row does not keep the previous user id.
        if(login.isLoggedIn())
            currentUserId = (String)login.getUserUIN();
        else
            currentUserId = null;
        setupLongClick();
        setupClick();
    }

    private void setupLongClick() {
        commentContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Highlights the row and the name while the dialog is open; the dialog's cancel
                // and dismiss listeners set both back to transparent.
                v.setBackgroundColor(selectedColor);
                userNameText.setBackgroundColor(selectedColor);
                showLongClickDialog(v);
                // Returning true consumes the long press, so the regular click is not delivered
                // after it.
                return true;
            }

        });
    }

    private void setupClick() {
        commentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on unbound rows and on local comments do nothing.
                if (comment == null || comment.isLocalComment()) {
                    return;
                }

                if(!login.isLoggedIn()) {
                    showLogin();
                } else {
                    // Opens the reply composer with this comment as the parent comment.
                    startPublish();
                }


            }
        });
    }

    private void updateCommentCount() {
        if (null != commentCountText) {
            // Example: replyCount "12" shows "12" followed by the replies suffix; a null or empty
            // replyCount shows the default header text.
            if (position == 0) {
                setCommentCountVisible(true);
                String countText = "全部评论";
                if (replyCount != null && replyCount.length() != 0) {
                    countText = replyCount + "条回帖";
                }
                commentCountText.setText(countText);
            } else {
                setCommentCountVisible(false);
            }
        }
    }

    private void setCommentCountVisible(boolean isVisible) {
        if (null != commentCountContainer) {
            if (isVisible) {
                commentCountContainer.setVisibility(VISIBLE);
            } else {
                commentCountContainer.setVisibility(GONE);
            }
        }
    }

    private void getCommentUserInfoRowView() {
        // The avatar URL is read before the userIcon check, so comment and its user data must be
        // non-null.
        String url = comment.mFromUserData.mUserImageLink;
        if (null != userIcon) {
            // The default logo is set first, so a recycled row does not show the previous author's
            // avatar while the new one loads.
            userIcon.setImageResource(R.drawable.common_personal_defaultlogo);
            // The URL tag lets the async callback skip stale images. For example, if the row is
            // rebound to another user before the image arrives, the tag no longer equals the
            // callback's url and the bitmap is dropped.
            userIcon.setTag(url);
            // A non-null return is applied at once below; otherwise the bitmap comes later through
            // the callback.
            Bitmap bitmap = ImageLoader.loadWithFlags(url, userIcon, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bp, ImageView imageView, String url) {
                    if (null != bp && url.equals((String) imageView.getTag())) {
                        imageView.setImageBitmap(bp);
                    }
                }
            }, true, true, true);
            if (null != bitmap) {
                userIcon.setImageBitmap(bitmap);
            }

            userIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHomepage(comment.mFromUserData);
                }
            });
        }

        if (null != userTypeIcon) {
            // User type 2 shows the badge icon and the vip name color; any other value hides the
            // badge and uses the normal color.
            if (comment.mFromUserData.mUserType == 2) {
                userTypeIcon.setVisibility(View.VISIBLE);
            } else {
                userTypeIcon.setVisibility(View.GONE);
            }
        }

        if (null != userNameText) {
            if (comment.mFromUserData.mUserType == 2) {
                userNameText.setTextColor(vipNameColor);
            } else {
                userNameText.setTextColor(normalNameColor);
            }
            userNameText.setText(comment.mFromUserData.mUserName);

            // Paints the name with selectedColor on down and move, and transparent on up and every
            // other action. Returning false lets the click listener below still receive the tap.
            userNameText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundColor(selectedColor);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.setBackgroundColor(selectedColor);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundColor(transparentColor);
                    } else {
                        v.setBackgroundColor(transparentColor);
                    }
                    return false;
                }
            });

            // Clears any highlight left on a reused row.
            userNameText.setBackgroundColor(transparentColor);
            userNameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHomepage(comment.mFromUserData);
                }
            });
        }

        if (null != timeText) {
            // The ISO 8601 creation time is shown relative to now through
            // ISO8601Parser.formatRelative.
            timeText.setText(getCommentTime());
        }
    }

    private void getContentRowView() {
        if (contentText != null) {
            // Null or empty content clears contentText and the expand state, so a recycled row
            // does not show the previous comment's text.
            if (comment.mCommentContent != null && !comment.mCommentContent.equals("")) {
                contentText.maskEnabled = true;
                contentText.normalBackgroundColor = transparentColor;
                contentText.pressedBackgroundColor = selectedColor;
                // The content is rendered with subject links by the helper, keyed by the comment
                // id.
                SocialSuperTxtHelper.showTextWithSubjectLinks(comment.mCommentID, comment.mCommentContent, contentText);
                // Must come after the text is set, since setupExpand measures the rendered line
                // count.
                setupExpand();
            } else {
                contentText.setText("");
                resetExpand();
            }
        }
    }

    private void getDeleteAndMenuRowView() {
        if (deleteButton != null) {
            // Shown only for the current user's own non-local comments; when logged out,
            // currentUserId is null and isOwnComment returns false.
            if (isOwnComment() && !isLocalComment()) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked again on click, because the login state can change
                        // after the row was bound.
                        if(!login.isLoggedIn()) {
                            showLogin();
                        } else {
                            showDeleteDialog(comment);
                        }
                    }
                });
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
        getElementMenu();
    }

    private String getCommentTime() {
        return ISO8601Parser.formatRelative(comment.mCreateTime);
    }

    /**
     * OK passes the comment to the listener for deletion; Cancel does nothing, and the dialog
     * simply closes.
     */
    private void showDeleteDialog(final Comment comment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext())
                .setIcon(R.drawable.common_dialog_query_icon)
                .setTitle(R.string.subject_remove_stock)
                .setPositiveButton(R.string.subject_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(listener != null)
                            listener.deleteSubjectDetailComment(comment);
                    }
                })
                .setNegativeButton(R.string.subject_button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        TPShowDialogHelper.show(alertDialog);
    }

    /**
     * Shows a full-width, centered dialog with copy and report buttons for the comment. Touching
     * outside cancels it, and both cancel and dismiss clear the highlight set by the long-click
     * handler.
     */
    private void showLongClickDialog(final View parentView) {
        final Dialog dialog = new Dialog(this.getContext(), R.style.popDelCommentDialogTheme );
        View layout = LayoutInflater.from(this.getContext()).inflate(R.layout.stockcircle_subject_longclick_dialog, null);
        dialog.getWindow().setContentView(layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                parentView.setBackgroundColor(transparentColor);
                userNameText.setBackgroundColor(transparentColor);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                parentView.setBackgroundColor(transparentColor);
                userNameText.setBackgroundColor(transparentColor);
            }
        });
        dialog.show();

        Button copyButton = (Button) dialog.findViewById(R.id.subject_longclick_copy);
        if (null != copyButton) {
            copyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the display form of the content, converted by toDisplayString, then
                    // closes the dialog and asks the listener to show a toast.
                    SocialSuperEditText.copyToClipboard(getContext(), SocialSuperTxtHelper.toDisplayString(comment.mCommentContent));
                    dialog.dismiss();
                    if(listener != null)
                        listener.showSubjectDetailToast("已复制至剪切板");
                }
            });
        }

        Button reportButton = (Button) dialog.findViewById(R.id.subject_longclick_report);
        if (null != reportButton) {
            reportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(listener != null)
                        listener.reportSubjectDetailComment(comment.mCommentID);
                }
            });
        }
    }

    /**
     * Returns false when no comment is bound or the author id is null. It is also false when
     * logged out, because equals(null) is false.
     */
    private boolean isOwnComment() {
        if (null != comment && null != comment.mFromUserData.mUserID) {
            return comment.mFromUserData.mUserID.equals(currentUserId);
        }

        return false;
    }

    private boolean isLocalComment() {
        if (null != comment) {
            return comment.isLocalComment();
        }

        return false;
    }


    /**
     * Enables the like icon only for non-local comments and attaches its click handler, then draws
     * the current like state.
     */
    private void getElementMenu() {
        if (menuUpIcon != null) {
            // Local comments are disabled here; updateLikeView at the end of getElementMenu shows
            // the disabled like icon. The click listener is still attached.
            if(isLocalComment()){
                menuUpIcon.setEnabled(false);
            }else {
                menuUpIcon.setEnabled(true);
            }
            menuUpIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick( View view){
                    // When the network type is 0, the click calls addSubjectDetailComment(null) on
                    // the listener instead of liking.
                    if (TPNetworkMonitor.getNetworkType() == 0) {
                        if (listener != null) {
                            listener.addSubjectDetailComment(null);
                        }
                    } else {
                        login = ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
                        if (!login.isLoggedIn()) {
                            showLogin();
                        }else {
                            // Toggles the like and redraws before the request is sent, so the icon
                            // and count change right away.
                            toggleLike();
                            updateLikeView();

                            // Scales up to the row-to-icon height ratio, capped at 1.25. Example:
                            // a 200px row and a 40px icon give 5.0, capped to 1.25; a 45px row
                            // gives 1.125.
                            float nh = (float) commentContainer.getHeight() / view.getHeight();
                            if (nh > 1.25f)
                                nh = 1.25f;
                            Animation scaleIn = new ScaleAnimation(1.0f, nh, 1.0f, nh, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleIn.setDuration(50);
                            scaleIn.setInterpolator(new LinearInterpolator());

                            Animation scaleOut = new ScaleAnimation(nh, 1.0f, nh, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            // The scale-out starts at 50ms, when the scale-in ends, so the pulse
                            // lasts 100ms in total; AnimationSet(false) lets each part keep its
                            // own interpolator.
                            scaleOut.setStartOffset(50);
                            scaleOut.setDuration(50);
                            scaleOut.setInterpolator(new LinearInterpolator());

                            AnimationSet asp = new AnimationSet(false);
                            asp.addAnimation(scaleIn);
                            asp.addAnimation(scaleOut);
                            view.startAnimation(asp);

                            // isLiked() is read after toggleLike, so it sends the new state.
                            PublishDataManager.getInstance().sendLike(comment.mCommentID, isLiked());
                        }

                    }
                }
            });
        }

        // Runs on every bind, so the count and icon match the bound comment even when the click
        // handler never fires.
        updateLikeView();
    }

    /**
     * A comment counts as liked when its mLikeId is non-empty; null and empty both mean not liked.
     */
    private boolean isLiked() {
        String likeId = "";
        if (comment != null)
            likeId = comment.mLikeId;

        return (likeId != null && likeId.length() > 0);
    }

    /**
     * Example: a liked comment with 5 likes gets lid "" and then 4; an unliked one gets "ok" and
     * then 6. The count follows isLiked() read after the id has changed.
     */
    private void toggleLike() {
        // a non-empty like id marks the comment as liked
        String lid = "ok";
        if (isLiked())
            lid = "";

        if (comment != null) {
            comment.mLikeId = lid;

            if (isLiked())
                comment.mLikeNum = comment.mLikeNum + 1;
            else
                comment.mLikeNum = comment.mLikeNum - 1;
        }
    }

    /**
     * Shows the count only when it is above zero, otherwise a single space. The icon's priority is
     * local, then liked, then normal.
     */
    private void updateLikeView() {
        if (menuUpCount != null) {
            long likeCount = 0;
            if (comment != null)
                likeCount = comment.mLikeNum;

            if (likeCount > 0)
                menuUpCount.setText("" + likeCount);
            else
                menuUpCount.setText(" ");
        }

        if (menuUpIcon != null) {
            if (isLocalComment())
                menuUpIcon.setImageResource(R.drawable.social_subject_menu_up_no);
            else if (isLiked())
                menuUpIcon.setImageResource(R.drawable.social_subject_menu_up_d);
            else
                menuUpIcon.setImageResource(R.drawable.social_subject_menu_up);
        }
    }

    /**
     * Opens PublishSubjectActivity with the root subject and this comment as the parent. The cast
     * means the view must have been created with an Activity context.
     */
    private void startPublish() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_prama_from", 3);
        bundle.putSerializable("bundle_prama_rootSubject", this.subject);
        bundle.putSerializable("bundle_prama_parentComment", this.comment);
        TPActivityHelper.showActivity((Activity) this.getContext(), PublishSubjectActivity.class, bundle, 104,
                110);
    }

    /**
     * The cast requires an Activity context here too.
     */
    private void showLogin(){
        login.doLoginAction((Activity) this.getContext(),1);
    }

    /**
     * A copy of the user data, made with clone(), goes into the bundle rather than the comment's
     * own SocialUserData object.
     */
    public void openUserHomepage(SocialUserData userData) {
        Bundle bundle = new Bundle();
        SocialUserData data = new SocialUserData();
        data.clone(userData);
        bundle.putSerializable("bundle_key_user_data", data);
        TPActivityHelper.showActivity((Activity) this.getContext(), PersonalHomepageActivity.class, bundle, 102, 101);
    }




    private void setTextExpandVisible(boolean visible) {
        if (null != expandLayout) {
            if (visible) {
                expandLayout.setVisibility(View.VISIBLE);
            } else {
                expandLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapses first, then posts the measurement so it runs after the text is laid out. If the
     * text is over five lines, the expand bar shows and the comment's saved expand state is
     * restored.
     */
    private void setupExpand() {
        if (null != contentText) {
            resetExpand();

            contentText.post(new Runnable() {
                @Override
                public void run() {
                    if (contentText.getLineCount() > 5) {
                        setTextExpandVisible(true);

                        if (comment != null) {
                            setExpandOrCollapseShow(comment.mCommentContentIsExpand);
                        }
                    }
                }
            });

            expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout.setClickable(false);

                    if (contentText != null) {
                        // The flag is stored on the Comment, so the expanded state survives
                        // recycling and rebinding.
                        comment.mCommentContentIsExpand = !comment.mCommentContentIsExpand;
                        setExpandOrCollapseShow(comment.mCommentContentIsExpand);
                    }


                    expandLayout.setClickable(true);
                }
            });
        }
    }

    private void resetExpand() {
        setTextExpandVisible(false);
        setExpandOrCollapseShow(false);
    }

    /**
     * Only the expanded branch writes the flag. So resetExpand collapses the view without clearing
     * the comment's saved state, which setupExpand then restores.
     */
    private void setExpandOrCollapseShow(boolean isExpand) {
        if (isExpand) {
            contentText.setMaxLines(Integer.MAX_VALUE);
            expandIcon.setImageResource(R.drawable.stockrss_collapse_img);
            expandText.setText("收起全文");
            comment.mCommentContentIsExpand = true;
        } else {
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            contentText.setMaxLines(5);
            expandText.setText("查看全文");
            expandIcon.setImageResource(R.drawable.stockrss_expand_img);
        }
    }

    /**
     * Callbacks to the host; SubjectDetailAdapter casts its context to this interface.
     */
    public interface ISubjectDetail {
        void addSubjectDetailComment(Comment comment);

        void reportSubjectDetailComment(String commentId);

        void deleteSubjectDetailComment(Comment comment);

        void showSubjectDetailToast(String info);
    }
}
