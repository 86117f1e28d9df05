package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemType;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.skin.SkinConfig;

import java.util.Map;

public class StockPickSearchStrategyItemView extends StockPickSearchBaseItemView {
  private Context mContext;
  private TextView typeText;
  private TextView contentText;
  private TextView nameText;
  private RoundedImageView imageView;
  ///直接存变量，没有初始化时默认显示全部。
  private int fromType = 1001;


  public void setFromType(int fromType) {
    this.fromType = fromType;
  }

  public StockPickSearchStrategyItemView(Context context) {
    super(context);
    mContext = context;
    initViews();
  }

  public StockPickSearchStrategyItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initViews();
  }

  public StockPickSearchStrategyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initViews();
  }

  /**
   * The layout is attached to this view (attachToRoot is true), so the findViewById calls search
   * this view's own children. An id missing from the layout leaves its field null, which bindData
   * checks before writing text.
   */
  private void initViews() {
    LayoutInflater.from(mContext).inflate(R.layout.stock_pick_search_list_item_strategy, this, true);
    nameText = (TextView)findViewById(R.id.stock_pick_search_strategy_name_text);
    contentText = (TextView)findViewById(R.id.stock_pick_search_strategy_content_text);
    typeText = (TextView)findViewById(R.id.stock_pick_search_strategy_type_text);
    imageView = (RoundedImageView)findViewById(R.id.stock_pick_search_strategy_img);
  }

  /**
   * A null item hides the whole row and installs no listener. The map is changed in place on each
   * tap: module and scene are written into it before it is reported, so the caller's map keeps the
   * last values written.
   */
  public void bindData(SearchStockPickItemData data, Map<String, String> map) {
    if(data == null) {
      setVisibility(View.GONE);
      return;
    }
    if(nameText!=null){
      highlightKeywords(nameText,data.getReason(),data.getTags());
    }
    if(contentText!=null){
      highlightKeywords(contentText,data.getDetail(),data.getTags());
    }
    if(typeText!=null){
      typeText.setText(data.getSubtitle());
    }
    // The image is shown only for a form-pick item that has a label. Every other case hides it, so
    // binding this view again does not leave an earlier item's picture visible.
    if(imageView!=null && data.getItemType() == SearchStockPickItemType.FORM_PICK_STOCK_ITEM){
      String label = data.getLabel();
      if(label != null){
        imageView.setVisibility(View.VISIBLE);
        String skinName = SkinConfig.getSkinName();
        StockPickSearchParserUtil util = new StockPickSearchParserUtil();
        // The label, the converted skin name and the running show-mode name are passed to
        // replaceDisplayPatternWithSlash, and the string it returns is the URL that loadImage
        // fetches into the rounded image view.
        skinName = util.toSkinName(skinName);
        String showModeName = BaseUtilsRunningStatus.getInstance().getShowModeName();
        String trueImageUrl = util.replaceDisplayPatternWithSlash(label, skinName, showModeName);
        QLog.d("StockPickSearchBaseItem","下载图片的链接地址为:" + trueImageUrl);
        loadImage(trueImageUrl, imageView);
      }else{
        imageView.setVisibility(View.GONE);
      }
    }else{
      imageView.setVisibility(View.GONE);
    }


    // The listener captures data and map from this call, so each bind replaces it with one for the
    // new item. fromType, by contrast, is read at click time.
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        QLog.d("StockPickSearchBaseItem", "形态选股或者精选策略类型，mathType为4或者7，onClick:触发。" +
            "类型为:" + fromType );
        ///开始埋点
        if(data.getItemType() == SearchStockPickItemType.FORM_PICK_STOCK_ITEM){
          if(fromType == 1001){
            CBossReporter.reportEventName("jichu.sousuoye.zonghetab.xingtaixuangu_click");
            map.put("module","searchModuleAllXuanGu");
            map.put("scene","searchSceneAll");
          }else if(fromType == 1002){
            CBossReporter.reportEventName("jichu.sousuoye.xuangutab.xingtaixuangu_click");
            map.put("module","searchModuleXuanGu");
            map.put("scene","searchSceneXuanGu");
          }
          CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail",map);
          // The item's description becomes the id in the detail path. The JSON names the pattern
          // card key, and RouterUtil encodes it before it is appended to the SHY scheme link.
          String id = data.getDescription();
          String value = "detail?id=" + id;
          String shyInfo = "{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.stockcard_pattern\",\"p_url\":\"" + value + "\",\"p_title\":\"\"}";
          shyInfo = RouterUtil.encode(shyInfo);
          String localUrl = "qqstock://SHY?info=" + shyInfo;
          RouterFactory.getInstance().jumpToScheme(mContext, localUrl);
        }else if(data.getItemType() == SearchStockPickItemType.STRATEGY_ITEM){
          if(fromType == 1001){
            CBossReporter.reportEventName("jichu.sousuoye.zonghetab.jingxuancelue_click");
            map.put("module","searchModuleAllXuanGu");
            map.put("scene","searchSceneAll");
          }else if(fromType == 1002){
            CBossReporter.reportEventName("jichu.sousuoye.xuangutab.jingxuancelue_click");
            map.put("module","searchModuleXuanGu");
            map.put("scene","searchSceneXuanGu");
          }
          CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail",map);
          ///结束埋点
          String id = data.getDescription();
          String value = "detail?id=" + id;
          String shyInfo = "{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.stockcard_system\",\"p_url\":\"" + value + "\",\"p_title\":\"\"}";
          shyInfo = RouterUtil.encode(shyInfo);
          String localUrl = "qqstock://SHY?info=" + shyInfo;
          RouterFactory.getInstance().jumpToScheme(mContext, localUrl);

        }

      }
    });
  }
}
