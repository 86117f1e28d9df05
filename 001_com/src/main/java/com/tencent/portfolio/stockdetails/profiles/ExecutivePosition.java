/*
 * Holds one list row of the executives page: date, name, change amount and average price, stored
 * as strings exactly as set. The adapter treats a change amount starting with '-' as a fall.
 */
package com.tencent.portfolio.stockdetails.profiles;

public class ExecutivePosition {
    private String date;
    private String name;
    private String amountOfChange;
    private String averagePrice;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmountOfChange() {
        return amountOfChange;
    }

    public void setAmountOfChange(String amountOfChange) {
        this.amountOfChange = amountOfChange;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }
}
