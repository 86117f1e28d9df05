/*
 * Displays a list of questionnaire questions with their options, records which options the user
 * picks, and turns those picks into one answer string. onRefresh supplies the question list, and
 * getView builds or reuses one row per question, adding option rows as needed. A click on an
 * option first updates mResults, the selection map keyed by topic number, through
 * updateOptionState, and then redraws that question's icons through updateOptionUi. isAnswerAll
 * and getTradeAnswerResult both read mResults, and OptionListener tells the host screen after each
 * change so it can re-check completeness.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionOptionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionQuestionListAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuestionInfoData> mQuestionInfoDatas;
    /*
     * 答案结果
     */
    private HashMap<String, List<QuestionOptionData>> mResults = new HashMap<String, List<QuestionOptionData>>();
    /**
     * Called after every change to a selection, but never for a click that updateOptionState
     * rejects.
     */
    private OptionListener mOptionListener;

    /**
     * 构造函数
     * @param context 上下文
     */
    public TransactionQuestionListAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 设置答案选择监听器
     * @param olistener 监听器对象
     */
    public void setOnQuestionOptionListener(OptionListener olistener) {
        this.mOptionListener = olistener;
    }

    /**
     * 是否所有题目都作答完毕
     * @return boolean 完毕或者未完毕
     */
    public boolean isAnswerAll() {
        if (null == mQuestionInfoDatas) {
            return false;
        }

        for (int i = 0; i < mQuestionInfoDatas.size(); i++) {
            QuestionInfoData questionInfoData = mQuestionInfoDatas.get(i);
            if ((null != questionInfoData) && (null != questionInfoData.topicNo)) {
                /*
                 *判断该问题是否做了选择
                 */
                if (!mResults.containsKey(questionInfoData.topicNo)
                        || (null != mResults.get(questionInfoData.topicNo))
                        && (mResults.get(questionInfoData.topicNo).size() == 0)) {
                    return false;
                }

                /*
                 * 判断默认选择选项用户没有选中的情况
                 */
                for (int j = 0; j < mQuestionInfoDatas.get(i).options.size(); j++) {
                    QuestionOptionData option = mQuestionInfoDatas.get(i).options.get(j);
                    if (null != option && null != option.isDefaultValue
                            && option.isDefaultValue.equals("0")) {
                        if (!findOptionInResult(mQuestionInfoDatas.get(i).topicNo,
                                        option.topicOptionNo)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Matches on the topicOptionNo string rather than on the option object, and returns false if
     * either number is empty or the topic has no entry.
     */
    private boolean findOptionInResult(String topic_no, String topic_option_no) {
        if (!TextUtils.isEmpty(topic_no) && !TextUtils.isEmpty(topic_option_no)) {
            if ((null != mResults) && mResults.containsKey(topic_no)) {
                List<QuestionOptionData> options = mResults.get(topic_no);

                if (null != options) {
                    for (int i = 0; i < options.size(); i++) {
                        QuestionOptionData option = options.get(i);
                        if (null != option && null != option.topicOptionNo
                                && topic_option_no.equals(option.topicOptionNo)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the caller's list as given and redraws, but keeps the existing selections in
     * mResults.
     */
    public void onRefresh(List<QuestionInfoData> questionInfoDatas) {
        this.mQuestionInfoDatas = questionInfoDatas;
        this.notifyDataSetChanged();
    }

    /**
     * 返回答卷结果
     * @return 结果，字符串格式
     */
    public String getTradeAnswerResult() {
        StringBuilder results = new StringBuilder();
        if ((null == mResults) || mResults.size() == 0) {
            return results.toString();
        }

        if ((null == mQuestionInfoDatas) || mQuestionInfoDatas.size() == 0) {
            return results.toString();
        }

        // Every question is checked in list order, and only answered ones are appended.
        for (int i = 0; i < mQuestionInfoDatas.size(); i++) {
            String no = mQuestionInfoDatas.get(i).topicNo;
            if ((null != no) && mResults.containsKey(no)) {
                List<QuestionOptionData> options = mResults.get(no);
                if ((null != options) && (options.size() > 0)) {
                    results.append(no);
                    results.append("#");
                    for (int j = 0; j < options.size(); j++) {
                        try {
                            // "^" goes only between options, while "|" follows every topic,
                            // including the last one.
                            if (j != options.size() - 1) {
                                results.append(options.get(j).topicOptionNo);
                                results.append("^");
                            } else {
                                results.append(options.get(j).topicOptionNo);
                            }
                        } catch (Exception ex) {
                            // 不处理
                        }
                    }
                    results.append("|");
                }
            }
        }

        return results.toString();
    }

    @Override
    public int getCount() {
        return (null == mQuestionInfoDatas) ? 0: mQuestionInfoDatas.size();
    }

    @Override
    public QuestionInfoData getItem(int position) {
        if (null == mQuestionInfoDatas || position < 0 || position >= mQuestionInfoDatas.size()) {
            return null;
        }

        return mQuestionInfoDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final QuestionInfoData data = this.getItem(position);
        if (null == data) {
            throw new NullPointerException("BindBrokerListAdapter getView() return null when: "
                    + position + "/" + this.getCount());
        }

        if(convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.account_question_listview_item, null);
            ViewHolder newHolder = new ViewHolder();
            newHolder.mQustionTv = (TextView)view.findViewById(R.id.account_question_content_tv);
            newHolder.mOptionsContainer = (LinearLayout) view.findViewById(R.id.ll_account_question_options);
            view.setTag(newHolder);
        } else {
            view = convertView;
        }

        final ViewHolder holder = (ViewHolder) view.getTag();

        // Counts the option rows already in the container. This count matches mOptionItems because
        // each inflated row is added to the holder lists and to the container together.
        int optionCount = (null != holder.mOptionsContainer) ? holder.mOptionsContainer.getChildCount() : 0;
        int answerNum = (null != data.options) ? data.options.size() : 0;
        /*
         *创建答案选项View
         */
        if (optionCount < answerNum) {
            // For example, if a recycled row holds 3 option rows and this question has 5 options,
            // 2 more are inflated. If the question has 2 options, rows 3 and above are hidden
            // further down.
            for (int i = 0; i < answerNum - optionCount; i++) {
                View itemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.account_question_listview_option_item, null);
                if (null != itemView) {
                    View optionItem = (View) itemView.findViewById(R.id.ll_account_question_option);
                    holder.mOptionItems.add(optionItem);
                    TextView optionTV = (TextView)itemView
                            .findViewById(R.id.tv_account_question_option);
                    holder.mOptionTvs.add(optionTV);
                    ImageView optionIV = (ImageView)itemView
                            .findViewById(R.id.iv_account_question_option);
                    holder.mOptionIvs.add(optionIV);

                    if (null != holder.mOptionsContainer) {
                        holder.mOptionsContainer.addView(itemView);
                    }
                }
            }
        }

        /*
         *填充问题View
         */
        if (null != holder.mQustionTv) {
            holder.mQustionTv.setText(data.orderNo + ". " + data.topicName);
        }

        /*
         * 填充答案View数据和状态
         */
        if (null != data.options) {
            for (int i = 0; i < holder.mOptionItems.size(); i++) {
                if (i < data.options.size()) {
                    if (null != holder.mOptionItems.get(i)) {
                        holder.mOptionItems.get(i).setVisibility(View.VISIBLE);
                        // The index and data are captured per bind, and the listener is replaced
                        // on every bind. This keeps a recycled row from acting on the question it
                        // showed before.
                        final int index = i;
                        holder.mOptionItems.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The state is updated before the icons are redrawn, so the icons
                                // show the new selection.
                                updateOptionState(data, index);
                                updateOptionUi(data, holder);
                            }
                        });
                    }

                    if (null != holder.mOptionTvs.get(i)) {
                        holder.mOptionTvs.get(i).setText(data.options.get(i).topicOptionName);
                    }
                } else {
                    if (null != holder.mOptionItems.get(i)) {
                        holder.mOptionItems.get(i).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            for (int i =0; i < holder.mOptionItems.size(); i++) {
                if (null != holder.mOptionItems.get(i)) {
                    holder.mOptionItems.get(i).setVisibility(View.GONE);
                }
            }
        }

        // Icons are redrawn on every bind because a recycled row may still show another question's
        // checked state.
        updateOptionUi(data, holder);
        return view;
    }

    /**
     * The three lists run in parallel: index i holds option i's clickable row, its label and its
     * icon.
     */
    private static class ViewHolder {
        public TextView mQustionTv;
        public LinearLayout mOptionsContainer;
        public List<View> mOptionItems = new ArrayList<View>();
        public List<TextView> mOptionTvs = new ArrayList<TextView>();
        public List<ImageView> mOptionIvs = new ArrayList<ImageView>();
    }

    /**
     * Invalid input returns without touching mResults or firing the listener. Selections are
     * compared with List.contains on the option objects from questionItem.options.
     */
    private void updateOptionState(QuestionInfoData questionItem, int optionIndex) {
        if (null == questionItem || TextUtils.isEmpty(questionItem.topicNo) ||
                null == questionItem.options || optionIndex < 0 || optionIndex >= questionItem.options.size() ||
                TextUtils.isEmpty(questionItem.options.get(optionIndex).topicOptionNo)) {
            return;
        }

        List<QuestionOptionData> currentQuestionAnswers = null;
        if (mResults.containsKey(questionItem.topicNo)) {
            currentQuestionAnswers = mResults.get(questionItem.topicNo);
        }
        if (null == currentQuestionAnswers) {
            currentQuestionAnswers = new ArrayList<QuestionOptionData>();
            mResults.put(questionItem.topicNo, currentQuestionAnswers);
        }
        /*
         * 判定是单选还是多选
         */
        if (!TextUtils.isEmpty(questionItem.topicType) && questionItem.topicType.equals("1")) {
            if (currentQuestionAnswers.contains(questionItem.options.get(optionIndex))) {
                currentQuestionAnswers.remove(questionItem.options.get(optionIndex));
            } else {
                currentQuestionAnswers.add(questionItem.options.get(optionIndex));
            }
        } else {//单选
            if (currentQuestionAnswers.contains(questionItem.options.get(optionIndex))) {
                currentQuestionAnswers.clear();
            } else {
                currentQuestionAnswers.clear();
                currentQuestionAnswers.add(questionItem.options.get(optionIndex));
            }
        }
        /*
         * 监听事件
         */
        if (null != mOptionListener) {
            mOptionListener.onOptionClicked();
        }
    }

    /**
     * Sets each option icon to selected or unselected by checking whether that option is in the
     * topic's list in mResults. topicType "0" uses the single-choice images and any other type
     * uses the multi-choice images.
     */
    private void updateOptionUi(QuestionInfoData questionItem, ViewHolder holderUi) {
        if (null == questionItem || null == questionItem.options) {
            return;
        }

        if (mResults.containsKey(questionItem.topicNo)) {
            List<QuestionOptionData> optionDatas = mResults.get(questionItem.topicNo);
            for (int i = 0; i < questionItem.options.size(); i++) {
                if (null != holderUi.mOptionIvs && (i < holderUi.mOptionIvs.size())) {
                    ImageView optionIcon = holderUi.mOptionIvs.get(i);
                    if (null != optionIcon) {
                        if (optionDatas.contains(questionItem.options.get(i))) {
                            if ("0".equals(questionItem.topicType)) {
                                optionIcon.setImageResource(R.drawable.account_question_singlechoice_selected);
                            } else {
                                optionIcon.setImageResource(R.drawable.account_question_multichoice_selected);
                            }
                        } else {
                            if ("0".equals(questionItem.topicType)) {
                                optionIcon.setImageResource(R.drawable.account_question_singlechoice_unselected);
                            } else {
                                optionIcon.setImageResource(R.drawable.account_question_multichoice_unselected);
                            }
                        }
                    }
                }
            }
        } else {
            // When the topic has no entry yet, every icon is drawn as unselected.
            for (int i = 0; i < questionItem.options.size(); i++) {
                if ("0".equals(questionItem.topicType)) {
                    holderUi.mOptionIvs.get(i)
                            .setImageResource(R.drawable.account_question_singlechoice_unselected);
                } else {
                    holderUi.mOptionIvs.get(i)
                            .setImageResource(R.drawable.account_question_multichoice_unselected);
                }
            }
        }
    }

    /**
     * Implemented by the host screen to re-check completeness after each selection change.
     */
    public interface OptionListener {
        void onOptionClicked();
    }
}
