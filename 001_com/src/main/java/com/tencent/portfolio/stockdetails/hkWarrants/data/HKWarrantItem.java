/*
 * Holds one row of a warrant list. Each field is bound to a JSON key through SerializedName, so
 * Java names such as warrant_code differ from keys such as code.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class HKWarrantItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 3913969500953991746L;

    @SerializedName("code")
	public String warrant_code;
	@SerializedName("name")
	public String warrant_name;
	@SerializedName("warrant_type")
	public String type;
	@SerializedName("price")
	public String current_price;
	/**
	 * From price_ratio onward most values are TNumber; code, name, warrant_type, price and
	 * period_end are kept as plain strings.
	 */
	@SerializedName("price_ratio")
	public TNumber zdf;
	@SerializedName("turnover")
	public TNumber turn_volume;
	@SerializedName("iv")
	public TNumber IV;
	@SerializedName("ent_ratio")
	public TNumber EntRatio;
	@SerializedName("call_level")
	public TNumber CallLevelPrice;
	@SerializedName("call_level_dis")
	public TNumber CallLevelPriceDis;
	@SerializedName("lever")
	public TNumber Lever;
	@SerializedName("lever_ratio")
	public TNumber LeverRatio;
	@SerializedName("volume")
	public TNumber Volume;	/**< 发行量. */
	@SerializedName("in_ex_price")
	public TNumber InExPrice;	/**< 内外在价值. */
	@SerializedName("premium")
	public TNumber Premium;		/**< 溢价. */
	@SerializedName("still_out_ratio")
	public TNumber StillOutRatio; /**< 未行使比例. */
	@SerializedName("exercise_price")
	public TNumber ExercisePrice; /**< 执行价格. */
	@SerializedName("period_end")
	public String periodEnd;
}
