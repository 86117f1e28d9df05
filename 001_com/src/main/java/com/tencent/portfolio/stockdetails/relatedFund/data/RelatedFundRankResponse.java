/*
 * Wraps the ranking payload in a single data field, which stays null until it is assigned.
 */
package com.tencent.portfolio.stockdetails.relatedFund.data;

/**
 * 关联基金排行的response
 */
public class RelatedFundRankResponse {
    public RelatedFundRankJson data;
}
