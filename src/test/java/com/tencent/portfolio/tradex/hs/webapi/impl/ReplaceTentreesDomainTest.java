/*
 * Calls ReplaceTentreesDomain.invoke with two empty JSON objects and records each callback answer
 * as text prefixed with ok or fail. It then requires exactly one answer, and that answer must be a
 * failure.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page always gets an answer, also when it leaves out the options object.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplaceTentreesDomainTest {

    @Test
    public void callWithoutOptionsIsAnswered() throws Exception {
        // Both callbacks append here, so a second answer or a success shows up in the size and
        // prefix checks.
        final List<String> answers = new ArrayList<>();
        WebApiCallback callback = new WebApiCallback() {
            @Override
            public void onSuccess(String functionName, JSONObject object) {
                answers.add("ok " + object);
            }

            @Override
            public void onFail(String functionName, JSONObject object) {
                answers.add("fail " + object);
            }
        };

        // The second argument is the empty options object. The assertions run right after invoke
        // returns, so the answer has to arrive synchronously.
        new ReplaceTentreesDomain(RuntimeEnvironment.getApplication(), "replaceTentreesDomain")
                .invoke(new JSONObject(), new JSONObject(), callback);

        assertEquals(answers.toString(), 1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("fail"));
    }
}
