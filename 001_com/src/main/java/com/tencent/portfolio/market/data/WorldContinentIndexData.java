/*
 * A serializable group of WorldIndexData entries under one continent name, with its own
 * serialVersionUID.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;
import java.util.ArrayList;

public class WorldContinentIndexData implements Serializable {
    private static final long serialVersionUID = 201810170002L;

    public String continent;
    public ArrayList<WorldIndexData> indexList;
}
