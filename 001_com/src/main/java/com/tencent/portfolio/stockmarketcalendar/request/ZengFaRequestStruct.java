/*
 * Forms the getBigEventBydate request URL, with this struct's fixed type value, in two steps.
 * prepareRequestData selects a template using PConfiguration.__env_use_release_server_urls, and
 * fillUrlParams fills in the page number and date afterwards.
 */
package com.tencent.portfolio.stockmarketcalendar.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.utils.TPReqLoginStruct;

/**
 * 增发新股
 */

public class ZengFaRequestStruct extends TPReqLoginStruct {

    @Override
    protected void prepareRequestData() {

        mRequestStruct.url = PConfiguration.__env_use_release_server_urls?
                "http://quotes.example/appstock/news/noticeList/getBigEventBydate?page=%d&n=300&type=4&date=%s"
                :
                "http://203.0.113.10/quotes.example/appstock/news/noticeList/getBigEventBydate?page=%d&n=300&type=4&date=%s";
    }

    public void fillUrlParams(int pagenum,String startDate) {

        if(null==startDate)return;
        if(null==mRequestStruct)return;
        if(null==mRequestStruct.url)return;

        // This requires prepareRequestData to have run first. For example, pagenum 4 fills %d as
        // page=4, and the date string goes into %s as given.
        mRequestStruct.url = String.format(mRequestStruct.url, pagenum,startDate);

    }
}
