/*
 * Drives the questionnaire adapter with questions built in the test. A private option-update
 * method is reached by reflection to stand in for taps, and the test checks the answer string and
 * the row view.
 */
package com.tencent.portfolio.transaction.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionOptionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The risk questionnaire: the answer string sent to the server holds every answered question,
 * and a question without options is shown without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionQuestionListAdapterTest {

    /**
     * Builds a question whose topic and order numbers are both `no`, with one option for each
     * option number given in order. It adds to `q.options`, so that list must already exist on a
     * new QuestionInfoData.
     */
    private static QuestionInfoData question(String no, String... optionNos) {
        QuestionInfoData q = new QuestionInfoData();
        q.topicNo = no;
        q.topicName = "Q" + no;
        q.orderNo = no;
        q.topicType = "0";
        for (String optionNo : optionNos) {
            QuestionOptionData o = new QuestionOptionData();
            o.topicOptionNo = optionNo;
            o.topicOptionName = "option " + optionNo;
            q.options.add(o);
        }
        return q;
    }

    /** What a tap on an option row runs (the test layouts hold no option views to tap). */
    private static void pick(TransactionQuestionListAdapter adapter, QuestionInfoData q, int index) throws Exception {
        // Looks up the private `updateOptionState(QuestionInfoData, int)` and lifts access checks,
        // so the test can run the same step a tap would.
        Method update = TransactionQuestionListAdapter.class.getDeclaredMethod("updateOptionState", QuestionInfoData.class, int.class);
        update.setAccessible(true);
        update.invoke(adapter, q, index);
    }

    /**
     * Question 1 is left unanswered, so it must not appear in the result.
     */
    @Test
    public void answersToLaterQuestionsAreAllSubmitted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransactionQuestionListAdapter adapter = new TransactionQuestionListAdapter(activity);
        List<QuestionInfoData> questions = new ArrayList<>();
        questions.add(question("1", "A", "B"));
        questions.add(question("2", "A", "B"));
        questions.add(question("3", "A", "B"));
        adapter.onRefresh(questions);

        // The user answers the second and third questions, leaving the first for later.
        pick(adapter, questions.get(1), 1);
        // The index picks an option: question 2 at index 1 gets "B", and question 3 at index 0
        // gets "A".
        pick(adapter, questions.get(2), 0);

        // Each answered question appears as `topicNo#optionNo|` in list order, giving "2#B|" plus
        // "3#A|".
        assertEquals("2#B|3#A|", adapter.getTradeAnswerResult());
    }

    @Test
    public void questionWithoutOptionsIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransactionQuestionListAdapter adapter = new TransactionQuestionListAdapter(activity);
        // The helper always creates an options list, so the null is set afterwards.
        QuestionInfoData noOptions = question("1");
        noOptions.options = null;
        List<QuestionInfoData> questions = new ArrayList<>();
        questions.add(noOptions);
        adapter.onRefresh(questions);

        // A null convertView makes the adapter inflate a fresh row for the option-less question.
        assertNotNull(adapter.getView(0, null, new FrameLayout(activity)));
    }
}
