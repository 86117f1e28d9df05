/*
 * Serializable line of detail text with an attached list of strings.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import java.io.Serializable;
import java.util.List;

public class DetailLine implements Serializable {

    public String value;
    public List<String> hotList;
}
