/*
 * Runs a demo screen that opens each dialog style of the basedesignspecification dialog library,
 * with one button per example. onCreate inflates the layout, lets ButterKnife fill the back image
 * and the sixteen button fields, and wires each button to one private show method. Every show
 * method follows the same path: it creates its listeners, assembles the content (plain text,
 * operation items, input or select components, or title/content items), configures a
 * style-specific Builder, calls build() twice and calls show() on the result. The methods share no
 * state beyond the activity, so each tap builds a new dialog object from scratch, and every
 * callback only reads input and logs under the tag DialogTestShow.
 */
package com.tencent.portfolio.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.InputTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.MultiOperationDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.MultiOperationItem;
import com.tencent.basedesignspecification.dialog.builder.MultiSelectDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.MultiSelectItemState;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.builder.TitleContentTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.component.CommonDividerLineView;
import com.tencent.basedesignspecification.dialog.component.CommonInputTextViewComponent;
import com.tencent.basedesignspecification.dialog.component.CommonSelectViewComponent;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.factory.CommonDividerLineViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonInputTextViewComponentFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSelectViewComponentFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础样式弹框展示页面
 */

public class DesignSpecificationDialogActivity extends TPBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate from this layout id. It stays null until that call
     * runs, so nothing may touch it earlier. Tapping it closes the screen.
     */
    @BindView(R.id.back_image)
    ImageView backImage;

    /**
     * Each baseDialogBtn field is bound the same way and drives exactly one show method through
     * the listener set in onCreate. This one opens the single-line, untitled, two-button pure text
     * dialog.
     */
    @BindView(R.id.base_dialog_btn)
    Button baseDialogBtn;

    @BindView(R.id.base_dialog_btn2)
    Button baseDialogBtn2;

    @BindView(R.id.base_dialog_btn3)
    Button baseDialogBtn3;

    @BindView(R.id.base_dialog_btn4)
    Button baseDialogBtn4;

    /**
     * Buttons 5 to 8 repeat the four pure text layouts of buttons 1 to 4 with the MultiLine
     * content style instead of SingleLine.
     */
    @BindView(R.id.base_dialog_btn5)
    Button baseDialogBtn5;

    @BindView(R.id.base_dialog_btn6)
    Button baseDialogBtn6;

    @BindView(R.id.base_dialog_btn7)
    Button baseDialogBtn7;

    @BindView(R.id.base_dialog_btn8)
    Button baseDialogBtn8;

    /**
     * Opens the only example built with MultiOperationDialogBuilder, whose buttons come from a
     * list of items rather than a BottomMenuStyle.
     */
    @BindView(R.id.base_dialog_btn9)
    Button baseDialogBtn9;

    /**
     * Buttons 10 and 11 open the input dialogs, which read typed text back out of their components
     * when a button is pressed.
     */
    @BindView(R.id.base_dialog_btn10)
    Button baseDialogBtn10;

    @BindView(R.id.base_dialog_btn11)
    Button baseDialogBtn11;

    /**
     * Buttons 12 to 14 open select dialogs that are built from select components interleaved with
     * spacers and divider lines.
     */
    @BindView(R.id.base_dialog_btn12)
    Button baseDialogBtn12;
    
    @BindView(R.id.base_dialog_btn13)
    Button baseDialogBtn13;

    @BindView(R.id.base_dialog_btn14)
    Button baseDialogBtn14;

    /**
     * Buttons 15 and 16 show the same two title/content entries, first with a title and two
     * buttons, then untitled with one button.
     */
    @BindView(R.id.base_dialog_btn15)
    Button baseDialogBtn15;

    @BindView(R.id.base_dialog_btn16)
    Button baseDialogBtn16;



    /**
     * Binds the views and then registers one click listener per button. Each listener calls
     * straight into its show method, so nothing is shown until the user taps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the R.id
        // values up in the view hierarchy that this call creates.
        setContentView(R.layout.activity_design_specification_dialog_activity);
        // Assigns every @BindView field. Without this call all the fields stay null and the first
        // setOnClickListener below throws a NullPointerException.
        ButterKnife.bind(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is handed to TPActivityHelper rather than done with a direct finish()
                // here.
                TPActivityHelper.closeActivity(DesignSpecificationDialogActivity.this);
            }
        });

        // Buttons map one to one, in declaration order, onto the show methods below. Because the
        // listeners call the methods on every tap, each tap builds and shows a fresh dialog.
        baseDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleLineNoTitleDoubleButtonDialog();
            }
        });

        baseDialogBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleLineNoTitleSingleMenuDialog();
            }
        });

        baseDialogBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleLineTitleSingleMenuDialog();
            }
        });

        baseDialogBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleLineTitleCheckboxDialog();
            }
        });

        baseDialogBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiLineNoTitleDoubleButtonDialog();
            }
        });

        baseDialogBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiLineNoTitleSingleMenuDialog();
            }
        });

        baseDialogBtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiLineTitleSingleMenuDialog();
            }
        });

        baseDialogBtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiLineTitleDoubleButtonDialog();
            }
        });

        baseDialogBtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiOperationDialog();
            }
        });

        baseDialogBtn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleInputTextDialog();
            }
        });

        baseDialogBtn11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiInputTextDialog();
            }
        });

        baseDialogBtn12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleSelectDialog();
            }
        });

        baseDialogBtn13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiSelectDialog();
            }
        });

        baseDialogBtn14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiSelectWithSpacersDialog();
            }
        });

        baseDialogBtn15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleContentTextDialog();
            }
        });

        baseDialogBtn16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleContentTextSingleButtonDialog();
            }
        });
    }

    //==========================================纯文本样式弹框示例
    private void showSingleLineNoTitleDoubleButtonDialog(){
        // A Double bottom menu reports through IDialogMenuClickListener, which has separate left
        // and right callbacks. In this method both callbacks only log.
        IDialogMenuClickListener dialogListener = new  IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DialogTestShow","dialogLeftListener: 点击了左边的按钮");
            }

            @Override
            public void onRightClick() {
                QLog.d("DialogTestShow","dialogRightListener: 点击了右边的按钮");
            }
        };

        // The arguments are the context, a flag, the content style and the bottom menu style. In
        // every builder in this class the flag is true exactly where setTitleStr is also called,
        // so false here goes with a dialog that has no title.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                false, ContentStyle.SingleLine, BottomMenuStyle.Double);

        // A Double menu gets left and right label texts, not a center label. Only this method and
        // showMultiLineNoTitleDoubleButtonDialog pass true to setCancelable. Passing null to
        // setLifeCycleListener means no show or dismiss callbacks are registered.
        PureTextDialogBuilder dialog1 = builder.setContentStr("单行不含标题，多选按钮")
               .setLeftTextStr("取消").setRightTextStr("确定")
                .setCancelable(true)
                .setMenuClickListener(dialogListener)
                .setLifeCycleListener(null)
                .build();

        // build() on the Builder returns a PureTextDialogBuilder. show() is then called on what
        // that object's own build() returns, not on the PureTextDialogBuilder itself.
        dialog1.build().show();
    }

    /**
     * Same single-line, untitled content as the first example, but with one center button in place
     * of two.
     */
    private void showSingleLineNoTitleSingleMenuDialog(){
        // Single-style menus report through IDialogMenuItemClickListener, which passes the pressed
        // item's index and text in one callback instead of a left/right split. The log line
        // concatenates both values.
        IDialogMenuItemClickListener dialogListener = new IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, String text) {
                QLog.d("DialogTestShow","onMenuClick: 点击了第" + menuIndex + "个按钮，内容为：" + text);
            }
        };

        // BottomMenuStyle.Single goes with setCenterBtnStr below, and no left or right texts are
        // set.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                false, ContentStyle.SingleLine, BottomMenuStyle.Single);
        // setCancelable(false) is passed here, so only the center button listener is tied to this
        // dialog.
        PureTextDialogBuilder dialog2 = builder.setContentStr("单行不含标题，单选按钮")
                .setCenterBtnStr("知道啦")
                .setCancelable(false)
                .setMenuItemClickListener(dialogListener)
                .setLifeCycleListener(null)
                .build();

        dialog2.build().show();
    }

    /**
     * The first example that has both a title and a lifecycle listener.
     */
    private void showSingleLineTitleSingleMenuDialog(){
        IDialogMenuItemClickListener dialogListener = new IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, String text) {
                QLog.d("DialogTestShow","onMenuClick: 点击了第" + menuIndex + "个按钮，内容为：" + text);
            }
        };

        // The onShow and onDismiss messages carry "dialog3", so the log pairs each event with this
        // example alone.
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog3");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog3");
            }
        };

        // The flag is true here, matching the setTitleStr call in the chain below.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, ContentStyle.SingleLine, BottomMenuStyle.Single);
        // The title text is the last setter before build(), and every setter in the chain returns
        // the Builder so the calls can be chained.
        PureTextDialogBuilder dialog3 = builder.setContentStr("单行含标题，单选按钮")
                .setCenterBtnStr("点我关闭")
                .setCancelable(false)
                .setMenuItemClickListener(dialogListener)
                .setLifeCycleListener(lifeCycleListener)
                .setTitleStr("单行标题")
                .build();

        dialog3.build().show();
    }

    /**
     * A titled two-button dialog with no menu click listener. Button presses produce no log line
     * from this screen; only show and dismiss events are logged.
     */
    private void showSingleLineTitleCheckboxDialog(){
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog4");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog4");
            }
        };

        // The flag is true because this dialog has a title, with SingleLine content and a Double
        // menu.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, ContentStyle.SingleLine, BottomMenuStyle.Double);
        // Only the left and right labels are set, and no setMenuClickListener call is made.
        PureTextDialogBuilder dialog4 = builder.setContentStr("单行含标题，复选按钮")
                .setLeftTextStr("左边").setRightTextStr("右边")
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setTitleStr("单行标题")
                .build();

        dialog4.build().show();
    }

    /**
     * The multi-line counterpart of the first example. Its callbacks log through android.util.Log
     * directly rather than QLog, under the same tag.
     */
    private void showMultiLineNoTitleDoubleButtonDialog(){
        IDialogMenuClickListener dialogListener = new  IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                Log.d("DialogTestShow","dialogLeftListener: 点击了左边的按钮");
            }

            @Override
            public void onRightClick() {
                Log.d("DialogTestShow","dialogRightListener: 点击了右边的按钮");
            }
        };

        // Held in a local set to null and passed on below, which has the same effect as the
        // literal null in the first example.
        IDialogLifeCycleListener lifeCycleListener = null;

        // MultiLine content style with no title and two buttons. The long content string below is
        // the text laid out in that style.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                false, ContentStyle.MultiLine, BottomMenuStyle.Double);
        // Passes true to setCancelable, the second of the two methods that do so.
        PureTextDialogBuilder dialog5 = builder.setContentStr("多行正文弹框的长篇幅文字，以左对齐的方式展示，复选按钮，不含标题")
                .setLeftTextStr("取消").setRightTextStr("确定")
                .setCancelable(true)
                .setMenuClickListener(dialogListener)
                .setLifeCycleListener(lifeCycleListener)
                .build();

        dialog5.build().show();
    }

    /**
     * The multi-line, untitled version of the single center-button dialog.
     */
    private void showMultiLineNoTitleSingleMenuDialog(){
        IDialogMenuItemClickListener dialogListener = new  IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, String text) {
                QLog.d("DialogTestShow","onMenuClick: 点击了第" + menuIndex + "个按钮，内容为：" + text);
            }
        };

        // No lifecycle listener is registered for this example.
        IDialogLifeCycleListener lifeCycleListener = null;

        // The flag is false because setTitleStr is not called in this chain.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                false, ContentStyle.MultiLine, BottomMenuStyle.Single);
        PureTextDialogBuilder dialog6 = builder.setContentStr("多行正文弹框的长篇幅文字，以左对齐的方式展示，单选按钮，不含标题")
                .setCenterBtnStr("知道啦")
                .setCancelable(false)
                .setMenuItemClickListener(dialogListener)
                .setLifeCycleListener(lifeCycleListener)
                .build();

        dialog6.build().show();
    }

    /**
     * The multi-line counterpart of showSingleLineTitleSingleMenuDialog, with both a menu item
     * listener and a lifecycle listener.
     */
    private void showMultiLineTitleSingleMenuDialog(){
        IDialogMenuItemClickListener dialogListener = new IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, String text) {
                QLog.d("DialogTestShow","onMenuClick: 点击了第" + menuIndex + "个按钮，内容为：" + text);
            }
        };

        // Lifecycle log lines carry "dialog7" to tell them apart from the other examples.
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog7");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog7");
            }
        };

        // The flag is true because setTitleStr is called, with MultiLine content and a Single
        // menu.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, ContentStyle.MultiLine, BottomMenuStyle.Single);
        PureTextDialogBuilder dialog7 = builder.setContentStr("多行正文弹框的长篇幅文字，以左对齐的方式展示，单选按钮，含标题")
                .setCenterBtnStr("点我关闭")
                .setCancelable(false)
                .setMenuItemClickListener(dialogListener)
                .setLifeCycleListener(lifeCycleListener)
                .setTitleStr("多行标题")
                .build();

        dialog7.build().show();
    }

    /**
     * A multi-line, titled two-button dialog. Like its single-line sibling, it sets no menu
     * listener, so only lifecycle events are logged.
     */
    private void showMultiLineTitleDoubleButtonDialog(){
        // The lifecycle listener is the only callback this dialog has.
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog8");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog8");
            }
        };

        // The flag is true because of the title, with MultiLine content and a Double menu.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, ContentStyle.MultiLine, BottomMenuStyle.Double);
        // Left and right labels are set without a click listener.
        PureTextDialogBuilder dialog8 = builder.setContentStr("多行正文弹框的长篇幅文字，以左对齐的方式展示，复选按钮，含标题")
                .setLeftTextStr("左边").setRightTextStr("右边")
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setTitleStr("多行标题")
                .build();

        dialog8.build().show();
    }
    //============================================END

    //==========================================多项操作弹框示例
    private void showMultiOperationDialog(){
        // This lifecycle listener is registered on the multi-operation dialog built below and tags
        // its log lines "dialog9".
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog9");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog9");
            }
        };

        // Every operation item, including the one labelled 取消, reports through this one callback.
        // The listener tells items apart only by the index and text it receives.
        IDialogMenuItemClickListener dialogListener = new IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, String text) {
                QLog.d("DialogTestShow","onMenuClick: 点击了第" + menuIndex + "个按钮，内容为：" + text);
            }
        };

        // This Builder takes no BottomMenuStyle, because the buttons come from the list passed to
        // setItems.
        MultiOperationDialogBuilder.Builder builder = new MultiOperationDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, ContentStyle.MultiLine);

        // The list order is the order in which the three items are added: two blue recommended
        // actions, then the gray cancel item.
        ArrayList<MultiOperationItem> multiOperationItems = new ArrayList<>();

        // Each MultiOperationItem pairs a label with a TPColor. Both recommended actions use
        // TPColor.Blue.
        MultiOperationItem operationItem1 = new MultiOperationItem("推荐操作1", TPColor.Blue);
        multiOperationItems.add(operationItem1);
        MultiOperationItem operationItem2 = new MultiOperationItem("推荐操作2", TPColor.Blue);
        multiOperationItems.add(operationItem2);
        // The cancel entry uses TPColor.HeavyGray. It is an ordinary item, not a separate cancel
        // callback.
        MultiOperationItem operationItem3 = new MultiOperationItem("取消", TPColor.HeavyGray);
        multiOperationItems.add(operationItem3);

        // Content, title, items and listener are all set before build(). The flag passed to the
        // Builder is true, matching setTitleStr.
        MultiOperationDialogBuilder dialog9 = builder
                .setContentStr("告知当前状态，信息和解决方法，并响应用户的各项操作点击。")
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setItems(multiOperationItems)
                .setMenuItemClickListener(dialogListener)
                .setTitleStr("多行操作")
                .build();

        // Same two-step build and show as the pure text dialogs.
        dialog9.build().show();
    }
    //============================================END

    //==========================================填空弹框示例
    private void showSingleInputTextDialog(){
        // The lifecycle listener tags its log lines "dialog10".
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog10");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog10");
            }
        };

        // The factory's Builder carries the hint text, and getComponent() yields the component.
        // The component is kept in a local variable so the click listener below can read it later.
        CommonInputTextViewComponentFactory factory1 = new CommonInputTextViewComponentFactory.Builder(this)
                .setHitText("自定义提示文案1").build();
        CommonInputTextViewComponent inputComponent = factory1.getComponent();

        // Input dialogs take their body as a list of IContentComponent. Here the list holds a
        // single input field.
        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(inputComponent);

        // The right callback reads the field when it is pressed, so it logs whatever has been
        // typed by then. The left callback ignores the input.
        IDialogMenuClickListener dialogListener = new  IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DialogTestShow","dialogLeftListener: 点击了左边的按钮");
            }

            @Override
            public void onRightClick() {
                QLog.d("DialogTestShow","dialogRightListener: 点击了右边的按钮");
                // inputComponent is never reassigned, which lets the anonymous class capture it.
                String inputStr1 = inputComponent.getInputText();
                QLog.d("DialogTestShow",  "inputStr1输入内容为:" + inputStr1);
            }
        };

        // InputTextDialogBuilder.Builder takes no ContentStyle. It is given a Double menu, and
        // this chain sets no left or right labels.
        InputTextDialogBuilder.Builder builder1 = new InputTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, BottomMenuStyle.Double);
        // setContentComponents hands over the list built above. The flag passed to the Builder is
        // true, to match the title.
        InputTextDialogBuilder dialog10 = builder1
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setMenuClickListener(dialogListener)
                .setTitleStr("单项填空")
                .setContentComponents(contentComponents)
                .build();

        dialog10.build().show();
    }

    /**
     * Two input fields separated by a spacer, confirmed with a single center button.
     */
    private void showMultiInputTextDialog(){
        // The lifecycle listener tags its log lines "dialog11".
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog11");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog11");
            }
        };

        // Each input field needs its own factory, because a factory yields one component through
        // getComponent().
        CommonInputTextViewComponentFactory factory1 = new CommonInputTextViewComponentFactory.Builder(this)
                .setHitText("自定义提示文案1").build();
        CommonInputTextViewComponent inputComponent1 = factory1.getComponent();

        // The second field gets a separate factory and its own hint text.
        CommonInputTextViewComponentFactory factory2 = new CommonInputTextViewComponentFactory.Builder(this)
                .setHitText("自定义提示文案2").build();
        CommonInputTextViewComponent inputComponent2 = factory2.getComponent();

        // The spacer factory is obtained through getInstance(). The value 15f is passed to
        // createView as given.
        CommonSpacerViewFactory spacerFactory = CommonSpacerViewFactory.getInstance();
        CommonSpacerView spacerView = spacerFactory.createView(this, 15f);

        // The list order is input1, spacer, input2, which is 3 entries in total.
        ArrayList<IContentComponent> contentComponents = new ArrayList<>();
        contentComponents.add(inputComponent1);
        contentComponents.add(spacerView);
        contentComponents.add(inputComponent2);

        // The callback ignores menuIndex and text, and reads and logs both fields whatever was
        // pressed.
        IDialogMenuItemClickListener dialogListener = new IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int menuIndex, String text) {
                String inputStr1 = inputComponent1.getInputText();
                String inputStr2 = inputComponent2.getInputText();
                QLog.d("DialogTestShow",  "inputStr1输入内容为:" + inputStr1);
                QLog.d("DialogTestShow",  "inputStr2输入内容为:" + inputStr2);
            }
        };

        // Single menu style, paired with the setCenterBtnStr call below.
        InputTextDialogBuilder.Builder builder2 = new InputTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, BottomMenuStyle.Single);
        InputTextDialogBuilder dialog11 = builder2
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setMenuItemClickListener(dialogListener)
                .setCenterBtnStr("输入完成")
                .setTitleStr("多项填空")
                .setContentComponents(contentComponents)
                .build();

        dialog11.build().show();
    }
    //============================================END

    //==========================================选择弹框示例
    private void showSingleSelectDialog(){
        // The lifecycle listener tags its log lines "dialog12".
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog12");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog12");
            }
        };

        // The body list receives exactly one select component.
        ArrayList<IContentComponent> contentComponents = new ArrayList<IContentComponent>();

        // The select component starts in the UNSELECT state with the given label.
        CommonSelectViewComponentFactory factory1 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("单项辅助选项")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        CommonSelectViewComponent component1 =  factory1.getComponent();
        contentComponents.add(component1);

        // Both button callbacks only log. They do not read the select component's state.
        IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DialogTestShow","点击了dialogLeftListener:");

            }

            @Override
            public void onRightClick() {
                QLog.d("DialogTestShow","点击了dialogRightListener:");
            }
        };

        // A MultiSelectDialogBuilder with a Double menu. The flag is true because setTitleStr is
        // called.
        MultiSelectDialogBuilder.Builder builder1 = new MultiSelectDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, BottomMenuStyle.Double);
        // The one-item content list is attached with setContentComponents, the same way the input
        // dialogs attach theirs.
        MultiSelectDialogBuilder dialog12 = builder1
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setMenuClickListener(menuClickListener)
                .setTitleStr("单项弹框")
                .setContentComponents(contentComponents)
                .build();

        dialog12.build().show();
    }

    /**
     * Three select options, one for each of the states EANBALE, SELECT and UNSELECT, framed by
     * spacers and dividers.
     */
    private void showMultiSelectDialog(){
        // The lifecycle listener tags its log lines "dialog13".
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog13");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog13");
            }
        };

        ArrayList<IContentComponent> contentComponents = new ArrayList<IContentComponent>();

        // Each option has its own factory with a label and a starting state. This first one starts
        // as EANBALE.
        CommonSelectViewComponentFactory factory1 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("全部")
                .setSelectState(MultiSelectItemState.EANBALE)
                .build();
        CommonSelectViewComponent component1 =  factory1.getComponent();

        CommonSelectViewComponentFactory factory2 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("长期关注")
                .setSelectState(MultiSelectItemState.SELECT)
                .build();
        CommonSelectViewComponent component2 =  factory2.getComponent();

        CommonSelectViewComponentFactory factory3 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("医药股")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        CommonSelectViewComponent component3 =  factory3.getComponent();

        // The first divider comes from createView(this). The three dividers after it come from
        // createSizedView(this, 24f, 24f).
        CommonDividerLineViewFactory dividerLineFactory1 = CommonDividerLineViewFactory.getInstance();
        CommonDividerLineView dividerLineView1 = dividerLineFactory1.createView(this);
        CommonSpacerViewFactory spacerViewFactory1 = CommonSpacerViewFactory.getInstance();
        CommonSpacerView spacerView1 = spacerViewFactory1.createView(this, 11f);
        // Every spacer and divider is a separate instance, and none is added to the list twice.
        CommonSpacerView spacerView2 = spacerViewFactory1.createView(this, 11f);

        CommonDividerLineViewFactory dividerLineFactory2 = CommonDividerLineViewFactory.getInstance();
        CommonDividerLineView dividerLineView2 = dividerLineFactory2.createSizedView(this, 24f, 24f);
        CommonSpacerViewFactory spacerViewFactory2 = CommonSpacerViewFactory.getInstance();
        CommonSpacerView spacerView3 = spacerViewFactory2.createView(this, 11f);
        CommonSpacerView spacerView4 = spacerViewFactory2.createView(this, 11f);

        CommonDividerLineViewFactory dividerLineFactory3 = CommonDividerLineViewFactory.getInstance();
        CommonDividerLineView dividerLineView3 = dividerLineFactory3.createSizedView(this, 24f, 24f);
        CommonSpacerViewFactory spacerViewFactory3 = CommonSpacerViewFactory.getInstance();
        CommonSpacerView spacerView5 = spacerViewFactory3.createView(this, 11f);
        CommonSpacerView spacerView6 = spacerViewFactory3.createView(this, 11f);

        CommonDividerLineViewFactory dividerLineFactory4 = CommonDividerLineViewFactory.getInstance();
        CommonDividerLineView dividerLineView4 = dividerLineFactory4.createSizedView(this, 24f, 24f);

        // Final order: divider, then for each option spacer, option, spacer, divider. That makes 4
        // dividers, 6 spacers and 3 options, or 13 entries.
        contentComponents.add(dividerLineView1);
        contentComponents.add(spacerView1);
        contentComponents.add(component1);//全部
        contentComponents.add(spacerView2);
        contentComponents.add(dividerLineView2);
        contentComponents.add(spacerView3);
        contentComponents.add(component2);//长期关注
        contentComponents.add(spacerView4);
        contentComponents.add(dividerLineView3);
        contentComponents.add(spacerView5);
        contentComponents.add(component3);//医药股
        contentComponents.add(spacerView6);
        contentComponents.add(dividerLineView4);

        // Neither callback inspects the options' selection states.
        IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DialogTestShow","点击了dialogLeftListener:");
            }

            @Override
            public void onRightClick() {
                QLog.d("DialogTestShow","点击了dialogRightListener:");
            }
        };

        // The flag is true because setTitleStr is called below.
        MultiSelectDialogBuilder.Builder builder1 = new MultiSelectDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, BottomMenuStyle.Double);
        // The 13-entry list becomes the dialog body.
        MultiSelectDialogBuilder dialog13 = builder1
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setMenuClickListener(menuClickListener)
                .setTitleStr("多选弹框")
                .setContentComponents(contentComponents)
                .build();

        dialog13.build().show();
    }

    /**
     * The same layout as showMultiSelectDialog, scaled to eight options and built in a loop
     * instead of one add call per entry.
     */
    private void showMultiSelectWithSpacersDialog(){
        // A raw ArrayList that collects the whole body: one leading divider followed by what the
        // loop adds.
        ArrayList list = new ArrayList();
        // The first two options start as EANBALE and SELECT, and the other six start as UNSELECT.
        CommonSelectViewComponentFactory factory1 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("全部")
                .setSelectState(MultiSelectItemState.EANBALE)
                .build();
        CommonSelectViewComponentFactory factory2 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("长期关注")
                .setSelectState(MultiSelectItemState.SELECT)
                .build();
        CommonSelectViewComponentFactory factory3 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("贵州茅台")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        CommonSelectViewComponentFactory factory4 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("五粮液")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        CommonSelectViewComponentFactory factory5 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("格力电器")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        CommonSelectViewComponentFactory factory6 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("京东方")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        CommonSelectViewComponentFactory factory7 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("科大讯飞")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();
        CommonSelectViewComponentFactory factory8 = new CommonSelectViewComponentFactory.Builder(this)
                .setContent("中国石化")
                .setSelectState(MultiSelectItemState.UNSELECT)
                .build();

        // The leading divider uses createView(this), like the first divider of the previous
        // example, and is added before any option.
        CommonDividerLineViewFactory dividerLineFactory1 = CommonDividerLineViewFactory.getInstance();
        CommonDividerLineView dividerLineView1 = dividerLineFactory1.createView(this);
        list.add(dividerLineView1);
        CommonSelectViewComponent component1 =  factory1.getComponent();
        CommonSelectViewComponent component2 =  factory2.getComponent();
        CommonSelectViewComponent component3 =  factory3.getComponent();
        CommonSelectViewComponent component4 =  factory4.getComponent();
        CommonSelectViewComponent component5 =  factory5.getComponent();
        CommonSelectViewComponent component6 =  factory6.getComponent();
        CommonSelectViewComponent component7 =  factory7.getComponent();
        CommonSelectViewComponent component8 =  factory8.getComponent();

        // dataList fixes the order of the eight options, and the loop appends them in that order.
        ArrayList dataList = new ArrayList();
        dataList.add(component1);
        dataList.add(component2);
        dataList.add(component3);
        dataList.add(component4);
        dataList.add(component5);
        dataList.add(component6);
        dataList.add(component7);
        dataList.add(component8);

        // listSize is 8, one per component added above.
        int listSize = dataList.size();

        // Each pass appends a new spacer, the option, another spacer and a 24f-by-24f sized
        // divider. The list ends with 1 + 8 × 4 = 33 entries, the last of them a divider.
        for (int i = 0; i < listSize; i++){
            CommonSpacerViewFactory spacerViewFactory = CommonSpacerViewFactory.getInstance();
            // Both spacers are created anew on every pass, so no spacer instance appears twice in
            // the list.
            CommonSpacerView spacerView1 = spacerViewFactory.createView(this, 11f);;
            CommonSpacerView spacerView6 = spacerViewFactory.createView(this, 11f);

            CommonDividerLineViewFactory dividerLineFactory4 = CommonDividerLineViewFactory.getInstance();
            CommonDividerLineView dividerLineView = dividerLineFactory4.createSizedView(this, 24f, 24f);

            list.add(spacerView1);
            list.add(dataList.get(i));
            list.add(spacerView6);
            list.add(dividerLineView);
        }

        // Both callbacks only log.
        IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("DialogTestShow","点击了dialogLeftListener:");
            }

            @Override
            public void onRightClick() {
                QLog.d("DialogTestShow","点击了dialogRightListener:");
            }
        };

        // The lifecycle listener tags its log lines "dialog14".
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog14");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog14");
            }
        };

        // A MultiSelectDialogBuilder with a Double menu. The flag is true because setTitleStr is
        // called.
        MultiSelectDialogBuilder.Builder builder2 = new MultiSelectDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, BottomMenuStyle.Double);
        // The raw 33-entry list is passed to setContentComponents unchecked.
        MultiSelectDialogBuilder dialog14 = builder2
                .setCancelable(false)
                .setLifeCycleListener(lifeCycleListener)
                .setMenuClickListener(menuClickListener)
                .setTitleStr("多选弹框")
                .setContentComponents(list)
                .build();

        dialog14.build().show();
    }
    //============================================END

    //==========================================标题内容文本性样式弹框示例
    private void showTitleContentTextDialog(){
        // Each TitleContentDataItem pairs a heading with a list of paragraph strings. Two items of
        // two paragraphs each are built here.
        List<String> textList1 = new ArrayList<>();
        textList1.add("公式：贝塔值=个股日涨跌幅序列相对市场指数涨跌幅序列的线性回归系数");
        textList1.add("含义：贝塔值是衡量股票收益相对于市场的总体波动性指标，反映个股对市场变化的敏感性。其绝对值越大，表示股价相对于市场波动越剧烈。当前选取市场基准为上证综指，贝塔值在1附近，表示股价与上证综指的涨跌幅接近。");

        // The heading is taken as given, independent of the paragraph text.
        TitleContentDataItem dataItem1 = new TitleContentDataItem("市盈率（静）", textList1);

        List<String> textList2 = new ArrayList<>();
        textList2.add("公式：周息率=最近12个月股息总额/总市值");
        textList2.add("含义：指净收益中股利所占的比重，反映的是公司的股利分配政策和股利支付能力。");

        TitleContentDataItem dataItem2 = new TitleContentDataItem("周息率", textList2);

        // The list order is the order in which the two headings appear.
        List<TitleContentDataItem> dataItems = new ArrayList<>();
        dataItems.add(dataItem1);
        dataItems.add(dataItem2);

        // The lifecycle listener tags its log lines "dialog15".
        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                QLog.d("DialogTestShow","onShow(): dialog15");
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                QLog.d("DialogTestShow","onDismiss(): dialog15");
            }
        };

        // Takes a flag and a menu style but no content style. The flag is true because setTitleStr
        // is called.
        TitleContentTextDialogBuilder.Builder builder = new TitleContentTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                true, BottomMenuStyle.Double);
        // Left and right labels are set, but no menu click listener is registered, so only
        // lifecycle events are logged.
        TitleContentTextDialogBuilder dialog15 = builder.setLeftTextStr("更多指标说明").setRightTextStr("我知道了")
                .setCancelable(false)
                .setTitleContentDataItems(dataItems)
                .setLifeCycleListener(lifeCycleListener)
                .setTitleStr("最大高度")
        .build();

        // Same two-step build and show as the other examples.
        dialog15.build().show();
    }

    private void showTitleContentTextSingleButtonDialog(){
        // Rebuilds the same two data items locally, because no data is shared between methods.
        List<String> textList1 = new ArrayList<>();
        textList1.add("公式：贝塔值=个股日涨跌幅序列相对市场指数涨跌幅序列的线性回归系数");
        textList1.add("含义：贝塔值是衡量股票收益相对于市场的总体波动性指标，反映个股对市场变化的敏感性。其绝对值越大，表示股价相对于市场波动越剧烈。当前选取市场基准为上证综指，贝塔值在1附近，表示股价与上证综指的涨跌幅接近。");

        TitleContentDataItem dataItem1 = new TitleContentDataItem("市盈率（静）", textList1);

        List<String> textList2 = new ArrayList<>();
        textList2.add("公式：周息率=最近12个月股息总额/总市值");
        textList2.add("含义：指净收益中股利所占的比重，反映的是公司的股利分配政策和股利支付能力。");

        TitleContentDataItem dataItem2 = new TitleContentDataItem("周息率", textList2);

        List<TitleContentDataItem> dataItems = new ArrayList<>();
        dataItems.add(dataItem1);
        dataItems.add(dataItem2);

        // The flag is false and no setTitleStr call is made, with a Single menu.
        TitleContentTextDialogBuilder.Builder builder = new TitleContentTextDialogBuilder.Builder(DesignSpecificationDialogActivity.this,
                false, BottomMenuStyle.Single);
        // Only the center label, setCancelable and the data items are set, with no listener of
        // either kind.
        TitleContentTextDialogBuilder dialog16 = builder
                .setCenterBtnStr("知道了")
                .setCancelable(false)
                .setTitleContentDataItems(dataItems)
                .build();

        // Shown with no callbacks attached, so this example writes nothing to the log.
        dialog16.build().show();
    }
    //============================================END
}
