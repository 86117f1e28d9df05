/*
 * Holds an ID, a name and a type string for one yybId/yybName entry. Id and name have getters and
 * setters. Type has only a setter, so this class exposes it only through toString.
 */
package com.tencent.portfolio.searchbox.data;

public class SearchWInnerListYybData {
    private String yybId;
    private String yybName;
    private String type;

    public String getYybId() {
        return yybId;
    }

    public void setYybId(String yybId) {
        this.yybId = yybId;
    }

    public String getYybName() {
        return yybName;
    }

    public void setYybName(String yybName) {
        this.yybName = yybName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints all three fields in quotes, showing null fields as 'null', so the type value set by
     * setType can be seen in logs.
     */
    @Override
    public String toString() {
        return "SearchWInnerListYybData{" +
                "yybId='" + yybId + '\'' +
                ", yybName='" + yybName + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
