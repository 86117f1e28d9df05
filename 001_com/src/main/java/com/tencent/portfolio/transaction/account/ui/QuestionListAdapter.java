/*
 * Shows a list of survey questions, each with a set of selectable options, and records which
 * options the user picked for each question. The picks live in mResults, keyed by question number
 * (topicNo). isAnswerAll reads them to decide whether the survey can be submitted, and
 * getAnswerResult reads them to build the answer payload. onRefresh must supply the questions
 * before getView can bind anything. A click on an option row goes through updateOptionState, which
 * edits mResults and notifies the OptionListener, and then updateOptionUi redraws the option icons
 * from mResults.
 */
package com.tencent.portfolio.transaction.account.ui;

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
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListAdapter extends BaseAdapter {
    /**
     * Callback fired after each accepted option click so the host can re-check isAnswerAll; it
     * carries no data, so the host must query the adapter itself.
     */
    public interface OptionListener {
        public void onOptionClicked();
    }

    private Context mContext;
    private List<QuestionInfoData> mQuestionInfoDatas;
    /**
     * Selected options per question, keyed by topicNo. A key can map to an empty list after a
     * deselection, so the presence of a key alone does not mean the question is answered.
     * onRefresh never clears this map, so selections stay for any later question that has the same
     * topicNo.
     */
    private HashMap<String, List<QuestionOptionData>> mResults = new HashMap<String, List<QuestionOptionData>>();
    private OptionListener mOptionListener;

    public QuestionListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnQuestionOptionListener(OptionListener listener) {
        this.mOptionListener = listener;
    }

    /**
     * Returns true only when each non-null question has a non-empty selection list that also
     * contains every option whose isDefaultValue is "0". It returns false when no question list
     * has been set, and true for an empty list. Example: for a question with options A (flag "0")
     * and B, picking only B gives false.
     */
    public boolean isAnswerAll() {
        boolean answer = false;
        if (mQuestionInfoDatas != null) {
            for (int i = 0; i < mQuestionInfoDatas.size(); i++) {
                // every question needs at least one selected option
                if (mQuestionInfoDatas.get(i) != null) {
                    if (!mResults.containsKey(mQuestionInfoDatas.get(i).topicNo) || mResults.get(mQuestionInfoDatas.get(i).topicNo).size() == 0) {
                        return false;
                    }
                    // options whose is_default_value is "0" must be among the selected ones
                    for (int j = 0; j < mQuestionInfoDatas.get(i).options.size(); j++) {
                        QuestionOptionData optionData = mQuestionInfoDatas.get(i).options.get(j);
                        if (optionData != null
                                && optionData.isDefaultValue != null
                                && optionData.isDefaultValue.equals("0")
                                && !findOptionInResult(mQuestionInfoDatas.get(i).topicNo, optionData.topicOptionNo)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return answer;
    }

    /**
     * Scans the question's selection list and matches by the topicOptionNo string, not by object
     * identity; an empty topicNo or option number never matches.
     */
    private boolean findOptionInResult(String topicNo, String optionNo) {
        if (TextUtils.isEmpty(topicNo) || TextUtils.isEmpty(optionNo)) {
            return false;
        }
        if (mResults != null && mResults.containsKey(topicNo)) {
            List<QuestionOptionData> datas = mResults.get(topicNo);
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    QuestionOptionData data = datas.get(i);
                    if (data != null && data.topicOptionNo != null) {
                        if (optionNo.equals(data.topicOptionNo)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the caller's list by reference and leaves mResults untouched before redrawing.
     */
    public void onRefresh(List<QuestionInfoData> lists) {
        mQuestionInfoDatas = lists;
        notifyDataSetChanged();
    }

    /**
     * Builds a JSON object that maps each answered topicNo to one topicOptionNo. Among the
     * selected options it keeps the one with the highest integer topicOptionScore, and the strict
     * comparison lets the first one win a tie. Example: selections scoring "2", "5", "5" report
     * the option at index 1. Questions with no selection or no parseable score are left out, and a
     * JSON error returns an empty string.
     */
    public String getAnswerResult() {
        JSONObject json = new JSONObject();
        try {
            if (mResults != null) {
                Iterator<String> keyIterator = mResults.keySet().iterator();
                if (keyIterator != null) {
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        List<QuestionOptionData> options = mResults.get(key);
                        if (options != null) {
                            // Starting at -1 means only a score of 0 or more can be picked.
                            int topicScore = -1;
                            int selectIndex = -1;
                            for (int i = 0; i < options.size(); i++) {
                                try {
                                    // A missing or non-numeric score throws and is skipped, so
                                    // that option can never be the one reported.
                                    int tempScore = Integer.valueOf(options.get(i).topicOptionScore);
                                    if (tempScore > topicScore) {
                                        topicScore = tempScore;
                                        selectIndex = i;
                                    }
                                } catch (Exception e) {

                                }
                            }
                            if (selectIndex >= 0 && selectIndex < options.size()) {
                                json.put(key, options.get(selectIndex).topicOptionNo);
                            }
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
        return json.toString();
    }

    @Override
    public int getCount() {
        if (mQuestionInfoDatas == null) {
            return 0;
        } else {
            return mQuestionInfoDatas.size();
        }
    }

    @Override
    public QuestionInfoData getItem(int position) {
        if (mQuestionInfoDatas == null) {
            return null;
        }

        if (position < 0 || position >= mQuestionInfoDatas.size()) {
            return null;
        }
        return mQuestionInfoDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; nothing in this adapter uses item ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QuestionInfoData data = getItem(position);
        // A position with no question is treated as a broken state and fails at once instead of
        // binding an empty row.
        if (data == null) {
            throw new NullPointerException(
                    "BindBrokerListAdapter getView() return null when: " + position
                            + "/" + getCount());
        }
        // Only a freshly inflated row gets a new holder; a recycled row reuses its holder and the
        // option views already added to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.account_question_listview_item, null);
            ViewHolder newHolder = new ViewHolder();
            newHolder.mQustionTv = (TextView)convertView.findViewById(R.id.account_question_content_tv);
            newHolder.mOptionsContainer = (LinearLayout)convertView.findViewById(R.id.ll_account_question_options);
            convertView.setTag(newHolder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        // 复用之前的view,检查子view数与当前数据是否一致，否则要去重新创建
        int lastCount = 0;
        if(holder.mOptionsContainer != null){
            lastCount = holder.mOptionsContainer.getChildCount();
        }
        int dataCount = 0;
        if(data.options != null){
            dataCount = data.options.size();
        }

        // Option views are only ever added, never removed, and surplus ones are hidden further
        // down. Example: a row built for 4 options and reused for 2 adds nothing and hides items 2
        // and 3; reused for 5, it inflates one more.
        if(lastCount < dataCount){
            int addCount = dataCount - lastCount;
            for(int i=0;i<addCount;i++){
                View optionContainerView = LayoutInflater.from(mContext).inflate(R.layout.account_question_listview_option_item, null);
                if(optionContainerView != null) {
                    View optionItem = optionContainerView.findViewById(R.id.ll_account_question_option);
                    // The three holder lists are appended together, so index i in each one refers
                    // to the same option view.
                    holder.mOptionItems.add(optionItem);
                    TextView optionTv = (TextView) optionContainerView.findViewById(R.id.tv_account_question_option);
                    holder.mOptionTvs.add(optionTv);
                    ImageView optionIv = (ImageView) optionContainerView.findViewById(R.id.iv_account_question_option);
                    holder.mOptionIvs.add(optionIv);
                    if(holder.mOptionsContainer != null){
                        holder.mOptionsContainer.addView(optionContainerView);
                    }
                }
            }
        }

        if (holder.mQustionTv != null) {
            holder.mQustionTv.setText(data.topicNo + ". " + data.topicName);
        }

        if(data.options != null){
            for(int i=0;i<holder.mOptionItems.size();i++){
                if(i<data.options.size()) {
                    if (holder.mOptionItems.get(i) != null) {
                        holder.mOptionItems.get(i).setVisibility(View.VISIBLE);
                        final int index = i;
                        // Sets a fresh listener that captures this question and index, replacing
                        // the listener left from the question the recycled view last showed.
                        holder.mOptionItems.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The state is updated first so that the icon redraw reads the new
                                // selection.
                                updateOptionState(data, index);
                                updateOptionUi(data, holder);
                            }
                        });
                    }
                    if (holder.mOptionTvs.get(i) != null) {
                        holder.mOptionTvs.get(i).setText(data.options.get(i).topicOptionName);
                    }
                }else{
                    if(holder.mOptionItems.get(i)!=null){
                        holder.mOptionItems.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }else{
            for(int i=0;i<holder.mOptionItems.size();i++) {
                if (holder.mOptionItems.get(i) != null) {
                    holder.mOptionItems.get(i).setVisibility(View.GONE);
                }
            }
        }

        // Icons are redrawn on every bind because a recycled row may still show another question's
        // selection.
        updateOptionUi(data, holder);
        return convertView;
    }

    /**
     * Toggles the option at index in this question's selection list. For topicType "1" it adds or
     * removes only that option; for any other type the list holds at most one option, and clicking
     * the selected one empties the list. Invalid input (null data, an empty topicNo or option
     * number, an index out of range) is ignored, and the listener is not called.
     */
    private void updateOptionState(QuestionInfoData data, int index) {
        if (data != null
                && !TextUtils.isEmpty(data.topicNo)
                && data.options != null
                && index >= 0 && index < data.options.size()
                && !TextUtils.isEmpty(data.options.get(index).topicOptionNo)) {

            List<QuestionOptionData> selectedDatas = null;
            if (mResults.containsKey(data.topicNo)) {
                selectedDatas = mResults.get(data.topicNo);
            }
            // The list is created and stored at once, so a question that has been clicked keeps
            // its key even after it is deselected back to empty.
            if (selectedDatas == null) {
                selectedDatas = new ArrayList<QuestionOptionData>();
                mResults.put(data.topicNo, selectedDatas);
            }

            //选项是多选，多次点击存在或者移除
            if (!TextUtils.isEmpty(data.topicType) && data.topicType.equals("1")) {
                if (selectedDatas.contains(data.options.get(index))) {
                    selectedDatas.remove(data.options.get(index));
                } else {
                    selectedDatas.add(data.options.get(index));
                }
            } else {
                //单选题,只有之前没有选过才允许选择
                if (selectedDatas.contains(data.options.get(index))) {
                    selectedDatas.clear();
                } else {
                    selectedDatas.clear();
                    selectedDatas.add(data.options.get(index));
                }
            }

            //更新下一步按钮状态
            if(mOptionListener != null)
            {
                mOptionListener.onOptionClicked();
            }
        }
    }

    /**
     * Sets each option icon to selected or unselected from mResults. It uses the single-choice
     * images when topicType is "0" and the multi-choice images otherwise.
     */
    private void updateOptionUi(QuestionInfoData data, ViewHolder holder) {
        if (data != null && data.options != null) {
            if (mResults.containsKey(data.topicNo)) {
                List<QuestionOptionData> selectedDatas = mResults.get(data.topicNo);
                for (int i = 0; i < data.options.size(); i++) {
                    if(holder.mOptionIvs != null && i<holder.mOptionIvs.size()){
                        ImageView optionIv = holder.mOptionIvs.get(i);
                        if(optionIv != null){
                            if(selectedDatas.contains(data.options.get(i))){
                                if("0".equals(data.topicType)){
                                    optionIv.setImageResource(R.drawable.account_question_singlechoice_selected);
                                }else{
                                    optionIv.setImageResource(R.drawable.account_question_multichoice_selected);
                                }
                            }else{
                                if("0".equals(data.topicType)){
                                    optionIv.setImageResource(R.drawable.account_question_singlechoice_unselected);
                                }else{
                                    optionIv.setImageResource(R.drawable.account_question_multichoice_unselected);
                                }
                            }
                        }
                    }
                }
            } else {
                // This question has no entry yet, so every icon shows as unselected.
                for (int i = 0; i < data.options.size(); i++) {

                    if("0".equals(data.topicType)){
                        holder.mOptionIvs.get(i).setImageResource(R.drawable.account_question_singlechoice_unselected);
                    }else{
                        holder.mOptionIvs.get(i).setImageResource(R.drawable.account_question_multichoice_unselected);
                    }
                }
            }
        }
    }

    /**
     * Per-row cache of the question text, the options container and parallel lists of option rows,
     * labels and icons. The lists only grow, when a recycled row meets a question with more
     * options.
     */
    private static class ViewHolder {
        public TextView mQustionTv;

        public LinearLayout mOptionsContainer;

        public List<View> mOptionItems = new ArrayList<View>();
        public List<TextView> mOptionTvs = new ArrayList<TextView>();
        public List<ImageView> mOptionIvs = new ArrayList<ImageView>();
    }
}
