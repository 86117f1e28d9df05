/*
 * Shows a dialog body made of a title and up to three lines of sub-content, filled from one
 * TitleContentDataItem through setData. setData sets the title when it is non-empty. It shows
 * exactly as many sub-content views as the list has entries and writes the strings into them in
 * order. When the list is null or empty it hides all three, and a list longer than three is
 * rejected with a RuntimeException. The dialog reference is ignored.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;

public class CommonTitleContentTextComponent extends LinearLayout implements IContentComponent {


    /**
     * 标题显示TextView
     */
    private DesignSpecificationTextView titleView;


    /**
     * 内容区域最多支持3个子内容区域
     */
    private DesignSpecificationTextView subContentView1;
    private DesignSpecificationTextView subContentView2;
    private DesignSpecificationTextView subContentView3;


    public CommonTitleContentTextComponent(Context context) {
        super(context);
        initView(context);
    }

    public CommonTitleContentTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTitleContentTextComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.specification_dialog_common_title_content_text_layout, this);
        titleView = (DesignSpecificationTextView) view.findViewById(R.id.specification_content_dialog_title_text);
        subContentView1 = (DesignSpecificationTextView) view.findViewById(R.id.specification_content_dialog_content_text1);
        subContentView2 = (DesignSpecificationTextView) view.findViewById(R.id.specification_content_dialog_content_text2);
        subContentView3 = (DesignSpecificationTextView) view.findViewById(R.id.specification_content_dialog_content_text3);
    }


    /**
     * 数据绑定
     *
     * @param titleData
     */
    public void setData(TitleContentDataItem titleData) {
        // A null item changes nothing, leaving earlier text and visibility in place.
        if (titleData != null) {
            // An empty or null title leaves the title view's previous text as it is rather than
            // clearing it.
            if (!TextUtils.isEmpty(titleData.getTitleStr())){
                if (titleView != null) {
                    titleView.setText(titleData.getTitleStr());
                }
            }
            if (titleData.getContentStrList() != null && titleData.getContentStrList().size() > 0) {
                // The size check runs before any view is touched, so an oversized list throws with
                // the component unchanged.
                if (titleData.getContentStrList().size() > 3) {
                    throw new RuntimeException("内容区域最多只支持3个子内容区域！！！！");
                }
                // Visibility is set for the count first, then the texts are filled by index. For
                // example, two strings show views 1 and 2 with those strings and hide view 3.
                setSubContentNum(titleData.getContentStrList().size());
                for (int i = 0; i < titleData.getContentStrList().size(); i++) {
                    setSubContentText(i, titleData.getContentStrList().get(i));
                }
            } else {
                // Hides every sub-content view when the list is missing or empty; the title view
                // is not affected.
                subContentView1.setVisibility(GONE);
                subContentView2.setVisibility(GONE);
                subContentView3.setVisibility(GONE);
            }
        }
    }


    /**
     * 显示几个内容区域
     *
     * @param num
     */
    private void setSubContentNum(int num) {
        // Only counts 1 to 3 change anything. setData never calls this with other values, because
        // it rejects larger lists and handles empty ones itself.
        switch (num) {
            case 1:
                subContentView1.setVisibility(VISIBLE);
                subContentView2.setVisibility(GONE);
                subContentView3.setVisibility(GONE);
                break;
            case 2:
                subContentView1.setVisibility(VISIBLE);
                subContentView2.setVisibility(VISIBLE);
                subContentView3.setVisibility(GONE);
                break;
            case 3:
                subContentView1.setVisibility(VISIBLE);
                subContentView2.setVisibility(VISIBLE);
                subContentView3.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * 设置子内容区域
     *
     * @param pos
     * @param text
     */
    private void setSubContentText(int pos, String text) {
        // Maps the zero-based list index to the matching view (0 to the first) and also makes that
        // view visible; indexes above 2 are ignored.
        switch (pos) {
            case 0:
                subContentView1.setVisibility(VISIBLE);
                subContentView1.setText(text);
                break;
            case 1:
                subContentView2.setVisibility(VISIBLE);
                subContentView2.setText(text);
                break;
            case 2:
                subContentView3.setVisibility(VISIBLE);
                subContentView3.setText(text);
                break;
        }
    }


    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }
}
