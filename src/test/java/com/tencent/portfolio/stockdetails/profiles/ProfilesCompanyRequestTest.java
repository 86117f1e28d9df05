package com.tencent.portfolio.stockdetails.profiles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The company's executives page: the profile table and the holdings-change table come back as
 * two lists, each row's cells matched to the table's column keys; a failing reply code gives -1.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesCompanyRequestTest {

    @Test
    public void executiveTablesMatchCellsToColumns() {
        String body = "{\"code\":\"0\",\"data\":{\"info\":["
                + "{\"title\":\"高管简介\",\"column\":[\"name\",\"zhiwu\",\"chigushu\",\"xinchou\"],"
                + "\"list\":[[\"Li\",\"CEO\",\"1000\",\"2.5M\"],[\"Wang\",\"CFO\"]]},"
                + "{\"title\":\"高管增减持\",\"column\":[\"biandongren\",\"date\",\"biandongshuliang\",\"chengjiaojunjia\"],"
                + "\"list\":[[\"Li\",\"2024-03-01\",\"-200\",\"10.5\"]]}"
                + "]}}";
        CompanyExecutiveData data = (CompanyExecutiveData)
                new ProfilesCompanyRequest(null).inThreadParseResponseData(0, body);

        assertEquals(2, data.executives.size());
        // The list's four columns show the executive's name, title, holding and pay.
        assertEquals("Li", data.executives.get(0).date);
        assertEquals("CEO", data.executives.get(0).name);
        assertEquals("1000", data.executives.get(0).amountOfChange);
        assertEquals("2.5M", data.executives.get(0).averagePrice);
        assertEquals("CFO", data.executives.get(1).name);
        assertEquals(null, data.executives.get(1).amountOfChange);

        assertEquals(1, data.positions.size());
        assertEquals("2024-03-01", data.positions.get(0).getDate());
        assertEquals("Li", data.positions.get(0).getName());
        assertEquals("-200", data.positions.get(0).getAmountOfChange());
        assertEquals("10.5", data.positions.get(0).getAveragePrice());

        assertEquals(-1, new ProfilesCompanyRequest(null).inThreadParseResponseData(0, "{\"code\":\"1\"}"));
    }
}
