package com.tencent.portfolio.bannerbubble.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.floatoperation.AdBubbleId;
import com.tencent.portfolio.floatoperation.AdScene;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for one ad entry; every field is public and may be null, since nothing here
 * sets a default.
 */
public class AdBean implements Serializable {
    public String ad_type;
    public String adid;
    /**
     * Start and end of the ad's showing period, epoch seconds as strings.
     */
    public String beginTime;
    public String endTime;
    public String bg_color;
    public String btn_pic;
    /**
     * Button text of a text ad (the response's "btn_text", as the Kuikly pankou AdBean reads it).
     */
    @SerializedName("btn_text")
    public String btnText;
    public String close_pic;
    public String feedback;
    /**
     * Only long field; the other scalars are kept as strings.
     */
    public long hold_second;
    public String id;
    public String imgB;
    public String imgW;
    public String imgurl;
    public String index;
    public String link;
    public String name;
    /**
     * Short name and extra name line of a fund ad (the response's "short_name" and "name_ext", as
     * the Kuikly pankou AdBean reads them).
     */
    @SerializedName("short_name")
    public String shortName;
    @SerializedName("name_ext")
    public String nameExt;
    /**
     * The hot-stock ad's experiment parameters: gpjj "gp" shows it in the stock list, "jj" in the
     * fund list.
     */
    @SerializedName("abt_params")
    public AbtParams abtParams;
    public ArrayList<String> name_list;
    public ArrayList<String> notshowScodes;
    public String report_info;
    public String report_only;
    public ArrayList<String> reportinfo_list;
    public ArrayList<String> showMarket;
    public ArrayList<String> showScodes;
    public String show_scene;
    public String target;
    public String target_id;
    public String targetpath;
    public String text;
    public ArrayList<String> text_list;
    public String arrow_direction;
    public String arrow_position;
    public String close_place;
    public String icon_pic;
    public String loop;
    public long oper_wait_ms;
    public String property;
    public String show_place;
    public ArrayList<CurtainIpoBean> mCurtainIpo;
    public CurtainIpoProfitBean mCurtainIpoProfit;
    /**
     * Resolved from show_scene and target_id when the ads arrive; not part of the JSON.
     */
    public transient AdScene adScene;
    public transient AdBubbleId adBubbleId;
}
