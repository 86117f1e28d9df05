/*
 * A portfolio group named by id and name, with flags for the markets it holds and a total market
 * value; equality and hashing use only id and name.
 */
package com.tencent.portfolio.profitloss2.v2.data;

public class GroupData
{
    public boolean hasUs;
    public boolean hasHs;
    public boolean hasHk;
    public boolean hasFund;
    public String id;
    public String name;
    public double totalMarketValue;
    
    public GroupData(String id, String name)
    {
        this.id = id;
        this.name = name;
    }
    public GroupData() {}
    
    /** 
     * 用于 GroupData对象 判断相等
     * @see #hashCode()
     */  
    @Override  
    public boolean equals(Object obj) 
    {  
        // Two groups are equal only when the other's id is non-null and equals this id, and the
        // names are equal or both null; hashCode combines the same two fields, so the two methods
        // stay consistent.
        if(!(obj instanceof GroupData)) {
            return false;  
        }
        GroupData otherGroup = (GroupData) obj;  
        
        if(null == otherGroup.id) {
            return false;
        }
        if(otherGroup.id.equals(this.id) && (null == otherGroup.name ? null == this.name : otherGroup.name.equals(this.name))) {
            return true;
        }
        return false;  
    }  
      
    /** 
     * 用作hash取值，例如HashMap中  
     * @see #equals 
     */  
    @Override  
    public int hashCode()  
    {   
        return 10  
               * ((null == name) ? 0 : name.hashCode())  
               + ((null == id) ? 0 : id.hashCode());  
    }  
}
