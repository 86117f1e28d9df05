package com.tencent.portfolio.transaction.account.data;

import java.io.Serializable;

/**
 * A broker (券商) of the account-opening list and the trade bulletins; serializable, as the
 * last used broker is written to a file.
 */
public class AccountQsData implements Serializable {
    public String qsId; // 券商ID
    public String name; // 券商名称
    public String subtitle;
    public String desc;
    public String commission;
    public String logoSmall;
    public String mTradeLogoNormal; // 券商交易界面logo
    public String h5url; // 跳转H5的url
    public boolean isJumpH5; // 是否跳转H5
    public boolean isDefault; // 是否默认券商
    public String imageDefinition;
    public String videoDefinition;
    public boolean isSelected; // 列表中是否选中
}
