/*
 * Shows a five-star health score with a text badge, restyled from a HealScoreRating. Each
 * constructor inflates the layout and looks up the five star images and the badge. Nothing is
 * styled until setHealScore stores a rating and calls updateRating. updateRating sets each star's
 * background to a light or dark star drawable, and sets the badge's text, text colour and
 * background from DiagnosisViewUtil according to an evaluation tone.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalDataUtil;

public class DiagnosisFundamentalHealthItemView extends LinearLayout {
    /**
     * Star images in display order; updateRating lights the first ones and darkens the rest.
     */
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Badge that holds the rating word, coloured by evaluation tone.
     */
    private TextView scoreText;

    /**
     * Initial value only; the views show it only after setHealScore is called.
     */
    private HSDiagnosisFundamentalDataUtil.HealScoreRating rating = HSDiagnosisFundamentalDataUtil.HealScoreRating.RATING_TYPE_YIBAN;

    public DiagnosisFundamentalHealthItemView(Context context) {
        super(context);
        initViews(context);
    }

    public DiagnosisFundamentalHealthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiagnosisFundamentalHealthItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Replaces the rating and restyles the views at once. A null rating makes the switch in
     * updateRating throw NullPointerException.
     */
    public void setHealScore(final HSDiagnosisFundamentalDataUtil.HealScoreRating rating) {
        this.rating = rating;
        updateRating();
    }

    private void initViews(Context context){
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_fundamental_health_item_score_layout, this, true);
        star1 = (ImageView)findViewById(R.id.health_score_star1);
        star2 = (ImageView)findViewById(R.id.health_score_star2);
        star3 = (ImageView)findViewById(R.id.health_score_star3);
        star4 = (ImageView)findViewById(R.id.health_score_star4);
        star5 = (ImageView)findViewById(R.id.health_score_star5);
        scoreText = (TextView)findViewById(R.id.health_score_image_text);
    }

    /**
     * Maps each rating to a number of light stars and a tone: NONE and YIBAN give 3 and NEUTRAL,
     * JIAORUO gives 1 and BAD, PIANRUO gives 2 and BAD, NIANGHAO gives 4 and GOOD, and YOUXIU
     * gives 5 and GOOD. Each of these branches sets all five stars and the badge, so nothing from
     * an earlier rating is left showing.
     */
    private void updateRating(){
        switch (rating){
            // NONE has no branch of its own and falls through to the three-star neutral display.
            case RATING_TYPE_NONE:
            case RATING_TYPE_YIBAN:{
                star1.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star2.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star3.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star4.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                star5.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                scoreText.setText("一般");
                scoreText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.NEUTRAL));
                scoreText.setBackground(DiagnosisViewUtil.getEvaluationBackground(DiagnosisViewUtil.Evaluation.NEUTRAL));
                break;
            }
            // One light star, the fewest of any branch.
            case RATING_TYPE_JIAORUO:{
                star1.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star2.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                star3.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                star4.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                star5.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                scoreText.setText("较弱");
                scoreText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.BAD));
                scoreText.setBackground(DiagnosisViewUtil.getEvaluationBackground(DiagnosisViewUtil.Evaluation.BAD));
                break;
            }
            case RATING_TYPE_PIANRUO:{
                star1.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star2.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star3.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                star4.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                star5.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                scoreText.setText("偏弱");
                scoreText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.BAD));
                scoreText.setBackground(DiagnosisViewUtil.getEvaluationBackground(DiagnosisViewUtil.Evaluation.BAD));
                break;
            }
            case RATING_TYPE_NIANGHAO:{
                star1.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star2.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star3.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star4.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star5.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_black_star));
                scoreText.setText("良好");
                scoreText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.GOOD));
                scoreText.setBackground(DiagnosisViewUtil.getEvaluationBackground(DiagnosisViewUtil.Evaluation.GOOD));

                break;
            }
            case RATING_TYPE_YOUXIU:{
                star1.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star2.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star3.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star4.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                star5.setBackground(SkinResourcesUtils.getDrawable(R.drawable.health_score_light_star));
                scoreText.setText("优秀");
                scoreText.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(DiagnosisViewUtil.Evaluation.GOOD));
                scoreText.setBackground(DiagnosisViewUtil.getEvaluationBackground(DiagnosisViewUtil.Evaluation.GOOD));
                break;
            }
            // Any other rating value leaves the stars and the badge unchanged.
            default:
                break;
        }
    }
}
