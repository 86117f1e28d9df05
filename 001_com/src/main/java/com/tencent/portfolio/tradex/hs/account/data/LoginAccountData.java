/*
 * Holds one customer's account profile (identity document, certificate, contact, tax-residence and
 * status fields) and moves it between Android components as a Parcelable. The fields are public
 * strings that start as "" plus two int flags. writeToParcel writes 46 strings, then the ints
 * selfBenefit and selfControl, then 11 more strings. The private Parcel constructor, reached
 * through CREATOR, reads the same 59 values back in the same order. AccountTradeParsarUtil builds
 * instances from a JSON reply through the public constructor and then assigns the fields one by
 * one.
 */
package com.tencent.portfolio.tradex.hs.account.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginAccountData implements Parcelable {

    /**
     * Every string field starts as "", so a freshly built object has no null fields; only a null
     * assigned later, and then carried through the parcel, can make one null.
     */
    public String acctStatus ="";   //账户状态
    public String refNo ="";        //参考编号
    public String certApplyType ="";    //证书申请类型
    public String occuTypeName  ="";    //职业/专业类型名称
    public String custNetcafePwd ="";   //客户网证密码
    public String idType ="";       //证件类型
    public String occuType ="";     //职业/专业类型
    public String extOrg ="";       //对外机构(智能卡)
    public String intOrg ="";       //对内机构
    public String idCode ="";       //证件号码
    public String nationality ="";  //国籍
    public String apptChnl ="";     //预约渠道
    public String idBeginDate ="";  //证件生效日期
    public String errNum ="";       //错误次数(智能卡)
    public String appoStatus ="";   //预约状态
    public String idIssAgcy =""     ;//证件发证机关
    public String custId  ="";      //客户ID
    public String phone   ="";      //电话2
    public String tel  ="";         //电话1
    public String sex =""        ;  //性别
    public String p7cret  ="";     //网证
    public String citizenship ="";  //非居民类型
    public String certSn  ="";     //证书序列号
    public String openNewCustCode ="";   //开户转跳指令
    public String chkStatus  ="";        //审核状态
    public String certStatus ="";        //证书状态
    public String commonName ="";        //证书CN项
    public String certDn     ="";        //证书DN信息
    public String birthday   ="";        //生日
    public String zipCode    ="";        //邮编
    public String bankAcct   ="";        //银行帐号
    public String companyId  ="";        //工作单位
    public String address    ="";        //联系地址
    public String apptStatus ="";        //预约状态(智能卡)
    public String industry   ="";       //所属机构名称
    public String custName   ="";        //客户姓名
    public String certType   ="";        //证书类型
    public String recommend  ="";        //推荐人ID
    public String idAddr     ="";        //身份证地址
    public String idZipCode  ="";        //证件邮编
    public String education  ="";        //学历
    public String authCode   ="";        //授权码(智能卡)
    public String selfPhase  ="";        //自助阶段
    public String idExpDate  ="";        //证件有效期
    public String ocrName    ="";        //OCR扫描的姓名
    public String ocrCode    ="";        //OCR扫描的证件号
    /**
     * Stored as an int, not a string, so it is written with writeInt and read with readInt; the
     * parser fills it with optInt, which gives 0 when the key is missing.
     */
    public int selfBenefit =0;           //是否终极受益人
    public int selfControl =0;           //是否实际控制人

    public String badRecord = "";       //不良记录
    public String badRecordDesc = "";   //不良记录描述

    public String taxType = "";           //税务标签
    public String englishName = "";       //英文姓名
    public String currentPlace = "";      //现居住地址
    public String birthPlace = "";        //出生地
    public String birthDate = "";         //出生日期
    public String taxCountry = "";        //税务国家代号
    public String taxNumber = "";         //税务号码
    public String reasonType = "";        //原因类型
    public String reason = "";            //原因内容

    /**
     * Leaves every field at its default; the JSON parser uses this constructor and then sets the
     * fields directly.
     */
    public LoginAccountData() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, since a Parcel holds no field
     * names. If one read is dropped or moved, every later field takes its neighbour's value, and
     * reading an int where a string was written misreads the stream from that point on.
     */
    private LoginAccountData(Parcel in) {
        acctStatus = in.readString();
        refNo = in.readString();
        certApplyType = in.readString();
        occuTypeName = in.readString();
        custNetcafePwd = in.readString();
        idType = in.readString();
        occuType = in.readString();
        extOrg = in.readString();
        intOrg = in.readString();
        idCode = in.readString();
        nationality = in.readString();
        apptChnl = in.readString();
        idBeginDate = in.readString();
        errNum = in.readString();
        appoStatus = in.readString();
        idIssAgcy = in.readString();
        custId = in.readString();
        phone = in.readString();
        tel = in.readString();
        sex = in.readString();
        p7cret = in.readString();
        citizenship = in.readString();
        certSn = in.readString();
        openNewCustCode = in.readString();
        chkStatus = in.readString();
        certStatus = in.readString();
        commonName = in.readString();
        certDn = in.readString();
        birthday = in.readString();
        zipCode = in.readString();
        bankAcct = in.readString();
        companyId = in.readString();
        address = in.readString();
        apptStatus = in.readString();
        industry = in.readString();
        custName = in.readString();
        certType = in.readString();
        recommend = in.readString();
        idAddr = in.readString();
        idZipCode = in.readString();
        education = in.readString();
        authCode = in.readString();
        selfPhase = in.readString();
        idExpDate = in.readString();
        ocrName = in.readString();
        ocrCode = in.readString();
        // These two reads must stay readInt at positions 47 and 48, after ocrCode and before
        // badRecord, to match the two writeInt calls.
        selfBenefit = in.readInt();
        selfControl = in.readInt();
        badRecord = in.readString();
        badRecordDesc = in.readString();
        taxType = in.readString();
        englishName = in.readString();
        currentPlace = in.readString();
        birthPlace = in.readString();
        birthDate = in.readString();
        taxCountry = in.readString();
        taxNumber = in.readString();
        reasonType = in.readString();
        reason = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * hands off to the private constructor, and newArray makes an empty typed array of the
     * requested size.
     */
    public static final Creator<LoginAccountData> CREATOR = new Creator<LoginAccountData>() {
        public LoginAccountData createFromParcel(Parcel in) {
            return new LoginAccountData(in); }
        public LoginAccountData[] newArray(int size) {
            return new LoginAccountData[size];}
    };

    /**
     * Write order is the wire format: a field added here must be read at the same position, with
     * the same type, in the Parcel constructor. For example, a new string written after reason
     * must also be read after reason.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acctStatus);
        dest.writeString(refNo);
        dest.writeString(certApplyType);
        dest.writeString(occuTypeName);
        dest.writeString(custNetcafePwd);
        dest.writeString(idType);
        dest.writeString(occuType);
        dest.writeString(extOrg);
        dest.writeString(intOrg);
        dest.writeString(idCode);
        dest.writeString(nationality);
        dest.writeString(apptChnl);
        dest.writeString(idBeginDate);
        dest.writeString(errNum);
        dest.writeString(appoStatus);
        dest.writeString(idIssAgcy);
        dest.writeString(custId);
        dest.writeString(phone);
        dest.writeString(tel);
        dest.writeString(sex);
        dest.writeString(p7cret);
        dest.writeString(citizenship);
        dest.writeString(certSn);
        dest.writeString(openNewCustCode);
        dest.writeString(chkStatus);
        dest.writeString(certStatus);
        dest.writeString(commonName);
        dest.writeString(certDn);
        dest.writeString(birthday);
        dest.writeString(zipCode);
        dest.writeString(bankAcct);
        dest.writeString(companyId);
        dest.writeString(address);
        dest.writeString(apptStatus);
        dest.writeString(industry);
        dest.writeString(custName);
        dest.writeString(certType);
        dest.writeString(recommend);
        dest.writeString(idAddr);
        dest.writeString(idZipCode);
        dest.writeString(education);
        dest.writeString(authCode);
        dest.writeString(selfPhase);
        dest.writeString(idExpDate);
        dest.writeString(ocrName);
        dest.writeString(ocrCode);
        // selfBenefit and selfControl go out as ints; every other value in this method is a
        // string.
        dest.writeInt(selfBenefit);
        dest.writeInt(selfControl);
        dest.writeString(badRecord);
        dest.writeString(badRecordDesc);
        dest.writeString(taxType);
        dest.writeString(englishName);
        dest.writeString(currentPlace);
        dest.writeString(birthPlace);
        dest.writeString(birthDate);
        dest.writeString(taxCountry);
        dest.writeString(taxNumber);
        dest.writeString(reasonType);
        dest.writeString(reason);
    }
}
