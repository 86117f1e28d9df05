package com.tencent.portfolio.tradehk.boci.data;

/**
 * 交易流水数据
 *
 */

public class BOCITradeHistoryRecord
{
    /**
     * All values are kept as the raw strings received, so numeric fields such as price, quantity
     * and amount must be parsed by callers.
     */
    public String date;                //date		    交易日期
    /**
     * Holds one of the ENG, CHT or CHS texts; the three per-language variants below are filled
     * separately.
     */
    public String description;         //description 交易描述	ENG或CHT或CHS
    public String descriptionENG;      //description 交易描述	ENG
    public String descriptionCHS;      //description 交易描述	CHS
    public String descriptionCHI;      //description 交易描述	CHT
    public String symbol;              //symbol	    证券代码
    public String name;                //name	    ENG或CHT或CHS  证券中英文简称
    public String nameCHI;             //name	       CHT         证券中英文简称	(繁体)
    public String nameCHS;             //name          CHS         证券中英文简称(简体)
    public String price;               //price	    成交价格
    public String quantity;            //quantity	    成交股数/份数
    public String amount;              //amount	    交易金额
    public String currency;            //currency	    币种

    /**
     * Same language rule as description and name: one of ENG, CHT or CHS, with the per-language
     * copies kept in the two fields below.
     */
    public String remark;              //remark		ENG或CHT或CHS    备注
    public String remarkCHI;		   //remark		    CHT		    备注 (繁体)
    public String remarkCHS;	       //remark		    CHS	        备注 (简体)


    @Override
    public String toString() {

        // Lists every field in declaration order; unset fields print as "null" through string
        // concatenation.
        return	  "BOCITradeHistoryRecord==<"

                + "date: " + date
                + " ; " +  "description: " + description
                + " ; " +  "descriptionENG: " + descriptionENG
                + " ; " +  "descriptionCHS: " + descriptionCHS
                + " ; " +  "descriptionCHI: " + descriptionCHI
                + " ; " +  "symbol: " + symbol
                + " ; " +  "name: " + name
                + " ; " +  "nameCHI: " + nameCHI
                + " ; " +  "nameCHS: " + nameCHS
                + " ; " +  "price: " + price
                + " ; " +  "quantity: " + quantity
                + " ; " +  "amount: " + amount
                + " ; " +  "currency: " + currency
                + " ; " +  "remark: " + remark
                + " ; " +  "remarkCHI: " + remarkCHI
                + " ; " +  "remarkCHS: " + remarkCHS
                + " ; "
                + ">=="	;

    }

}
