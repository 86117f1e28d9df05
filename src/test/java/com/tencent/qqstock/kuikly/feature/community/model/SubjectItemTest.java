/*
 * Decodes a SubjectBean from JSON with kotlinx serialization, wraps it in a SubjectItem and checks
 * the SubjectType derived from type, status, owner and news fields. Type 12 with status 1 and
 * owner 1 gives turn, type 4 with a news id gives turnNews, and type 4 alone gives shortType.
 */
package com.tencent.qqstock.kuikly.feature.community.model;

import static org.junit.Assert.assertEquals;

import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectItemTest {

    /**
     * Each call decodes a fresh bean, so the cases share no state.
     */
    private static SubjectType typeOf(String json) {
        SubjectBean bean = Json.Default.decodeFromString(SubjectBean.Companion.serializer(), json);
        return new SubjectItem(bean).getSubjectType();
    }

    @Test
    public void decodedSubjectIsClassifiedFromTypeStatusAndNews() {
        assertEquals(SubjectType.turn, typeOf("{\"subject_id\":\"s1\",\"type\":\"12\",\"status\":\"1\",\"owner\":\"1\"}"));
        assertEquals(SubjectType.turnNews, typeOf("{\"type\":\"4\",\"news_id\":\"a_9_b\",\"title\":\"T\"}"));
        assertEquals(SubjectType.shortType, typeOf("{\"type\":\"4\"}"));
        // a deleted post of an absent owner is removed whatever its type
        assertEquals(SubjectType.removed, typeOf("{\"type\":\"12\",\"status\":\"2\",\"owner\":\"0\"}"));
    }
}
