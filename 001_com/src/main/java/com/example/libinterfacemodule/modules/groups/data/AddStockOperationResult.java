/*
 * Outcome of adding a stock: an AddStockResultType and a list of Booleans.
 */
package com.example.libinterfacemodule.modules.groups.data;

import java.util.ArrayList;

public class AddStockOperationResult {
    public AddStockResultType resultType = AddStockResultType.SUCCESS;
    public ArrayList<Boolean> results = new ArrayList<>();

    public AddStockOperationResult(AddStockResultType resultType) {
        this.resultType = resultType;
    }

    public AddStockOperationResult(AddStockResultType resultType, ArrayList<Boolean> results) {
        this.resultType = resultType;
        // A null list keeps the empty default, so neither constructor leaves results null.
        if (null != results) {
            this.results = results;
        }
    }
}
