package com.tencent.portfolio.tradex.hs.account.data;

/**
 * Holds identity document fields as strings; idCode is the one field the comments mark for
 * encrypted transfer.
 */
public class IDCardInfoData {
    public String custName;	//客户姓名
    public String idAddr;	//身份证地址
    public String idIssAgcy;	//身份证发证机关
    public String idBegDate;	//身份证起始日期
    public String idExpDate;	//身份证到期日期
    public String idCode;	//身份证号 需要加密传输
    public String sex;	//性别  0：男 1：女
    public String nationality;	//民族              蒙		两位
    public String citizenship;	//国籍代码        中国代码为CHN
    public String birthday;	//客户生日        yyyy-mm-dd
}
