/*
 * Describes one contract item, built by GetContractRequest through the public constructor, and is
 * Parcelable so it can travel between Android components. The private Parcel constructor must read
 * the nine strings in exactly the order writeToParcel writes them, because a Parcel carries no
 * field names. CREATOR is the hook Android uses to rebuild single instances and arrays.
 */
package com.tencent.portfolio.tradex.hs.account.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractParams implements Parcelable{
    public String contractCls = ""; //合同类别(RZ：融资融券合同 OP：期权合同 BTB：北交所风险揭示书 P：其它):当类别为 P 时，再进行单独处理
    public String recordId = ""; //合同记录编号
    public String contractFilePath = ""; //合同文件长链接(须请求添加 token 才能有效)
    public String agreementName = ""; //合同名称
    public String contractsId = ""; //合同 id,合同类别为 P 时此字段才有效
    public String contractText = ""; //合同文本,当前端需要编辑后再提交时，使用此字段，而不是使用 file_path
    public String contractVersion = ""; //合同版本号
    public String contractTypeName = ""; //合同类型名称
    public String contractType = ""; //合同类型(合同文本,当它为 2 或 3 时，需要请求上传合同)

    /**
     * Reads the fields in writeToParcel's order. A new field has to be added at the same position
     * in both methods, or every later field shifts into the wrong slot.
     */
    private ContractParams(Parcel in) {
        contractCls = in.readString();
        recordId = in.readString();
        contractFilePath = in.readString();
        agreementName = in.readString();
        contractsId = in.readString();
        contractText = in.readString();
        contractVersion = in.readString();
        contractTypeName = in.readString();
        contractType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractCls);
        dest.writeString(recordId);
        dest.writeString(contractFilePath);
        dest.writeString(agreementName);
        dest.writeString(contractsId);
        dest.writeString(contractText);
        dest.writeString(contractVersion);
        dest.writeString(contractTypeName);
        dest.writeString(contractType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<ContractParams> CREATOR = new Creator<ContractParams>() {
        @Override
        public ContractParams createFromParcel(Parcel in) {
            return new ContractParams(in);
        }

        @Override
        public ContractParams[] newArray(int size) {
            return new ContractParams[size];
        }
    };

    /**
     * Used by the parser, which sets the fields afterward; until then each field is an empty
     * string.
     */
    public ContractParams(){

    }
}
