package com.tencent.portfolio.tradex.hs.account.data;

/**
 * Filled by GetQsOrgRequest; latitude and longitude stay strings, so callers must parse them
 * before doing any maths.
 */
public class QsOrgInfoData {
    public String orgCode;	//机构代码
    public String orgCls;	//机构类别
    public String orgName;	//机构代码名称
    public String orgFullName;	//机构全称
    public String zipCode;	//邮政编码
    public String parentOrg;	//上级机构
    public String areaNo;	//地区代码
    public String province;	//个人地址代码_省/市
    public String city;	//个人地址代码_地/市/县
    public String area;	//个人地址代码_乡
    public String areaAddr;	//注册地址描述
    public String qsId;	//证券代码
    public String latitude;	//纬度（百度google）
    public String longitude;	//经度（百度google）
    public String tel;	//电话号码
}
