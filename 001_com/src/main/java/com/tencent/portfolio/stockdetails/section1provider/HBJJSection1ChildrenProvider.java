/*
 * Supplies the news rows of a money-fund section from a StockDetailsNewsBuilder, keyed by the
 * current section type. Section type 1 lists news items plus one trailing footer row used for
 * pull-to-load-more; other types show their rows once the builder's load state is 1, and a tip row
 * before that. The loading flag is set whenever a request starts and cleared by the error and
 * result callbacks; it drives the footer display and gates hasMoreData. setStockData must be
 * called before loadData or loadMore.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * Description 货币基金的news视图构建者
 *
 */
public class HBJJSection1ChildrenProvider implements IRequestNotify,IChildrenComponent,IPullToLoadMoreData {
    private Context context=null;
    private BaseStockData stockData=null;
    private IAdapterNotify adapterNotify=null;
    private StockDetailsNewsBuilder newsBuilder=null;
    private int sectionType=0;
    /**
     * True from the start of a request until onRequestCode or onRequestResult.
     */
    private boolean loading=false;
    private SocialListViewFooterView footerView;

    public HBJJSection1ChildrenProvider(Context con, IAdapterNotify iAdapterNotify) {
        super();
        context=con;
        adapterNotify=iAdapterNotify;
        newsBuilder=new StockDetailsNewsBuilder(con,this,20,0);

        // Created eagerly; getChildView creates a new one only if this becomes null.
        footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }


    /** 设置行情数据 当构造ChildProvider后需要及时设置行情数据 */
    public void setStockData(BaseStockData stock){
        stockData=stock;
    }


    /** 加载新闻 */
    public void loadData(int secType,boolean isFirstLoad) {
        sectionType = secType;
        // Requests only on a first load or when the builder has no items for this type, otherwise
        // the cached items are reused.
        if (isFirstLoad||!newsBuilder.hasItems(sectionType)){
            newsBuilder.loadNewsForType(stockData,sectionType,isFirstLoad);
            loading=true;
        }else{
            loading=false;
        }
        // Refreshes in both branches so a loading tip or the cached rows show at once.
        adapterNotify.refreshData();
    }

    public void release() {
        if (null!=newsBuilder){
            newsBuilder.cancelRequests();
        }
    }


    ///////////////////////////////////////////////////////////////////////
    // 数据获取
    //

    /** 子视图总个数 */
    @Override
    public int getChildCount() {
        // getChildViewType and getChildView do not repeat this null check.
        if (newsBuilder==null){
            return 0;
        }
        int count=newsBuilder.getItemCount(sectionType);
        // Type 1 with 20 items gives 21 rows, the last being the footer; type 0 with 20 items
        // gives 20; any type with no items gives 1 tip row.
        if (this.sectionType==1&&count>0){
            count++;//增加了一行新闻列表下滑加载
        }
        if (0==count){
            count=1;
        }
        return count;
    }

    /** 根据指定位置获取对应的view type */
    @Override
    public int getChildViewType(int position) {
        int type=2;//TIPS类型cell
        int count  = newsBuilder.getItemCount(sectionType);
        int loadState = newsBuilder.getLoadState(sectionType);
        // For type 1, positions below the item count are news rows and the next position is the
        // footer; with no items it is a tip. Other types use 7 for every position in load state 1
        // and 2 otherwise.
        if (this.sectionType == 1) {
            if (count >0 && position < count) {//一般的新闻cell
                type = 1;
            } else if (count >0 ) {//有新闻cell才展示下拉加载
                type = 19;
            }
        } else {
            if (loadState == 1) {
                type = 7;
            }
        }
        return type;
    }

    /**
     * 根据指定的位置获取对应的视图
     * @param position          列表位置
     * @param convertView       视图
     * */
    @Override
    public View getChildView(int position, View convertView) {
        int type=getChildViewType(position);
        if (type==19){
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            convertView = footerView.getSocialListViewFooterView();
            // While a request runs the footer shows its loading state; otherwise it shows the end
            // wording when hasMoreData2 is false.
            if(loading){
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            }else{
                boolean ret=!hasMoreData2();
                footerView.setIsAllItemsEnd(ret);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(ret);
            }
        }else if (type==1||type==7) {
            // Types 1 and 7 are both built by the builder, with null and -1 as the last two
            // arguments.
            convertView=newsBuilder.getChildView2(position,sectionType,convertView,null,-1);
        } else if (type==2){
            int count  = newsBuilder.getItemCount(sectionType);
            int loadState = newsBuilder.getLoadState(sectionType);
            // Load state 0 gives tip kind 1, 2 gives 3, 3 gives 2, 4 gives 5, 5 gives 8, and state
            // 1 or any other state gives 2 when empty and 4 otherwise.
            switch(loadState) {
                case 0:
                    convertView= ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;
                case 1:
                    if (count == 0) {
                        convertView= ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        convertView= ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
                case 2:
                    convertView= ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                    break;
                case 3:
                    convertView= ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;
                case 4:
                    convertView= ChildCommonTipsView.getOrCreateTipsView(context, 5, convertView);
                    break;
                case 5:
                    convertView= ChildCommonTipsView.getOrCreateTipsView(context, 8, convertView);
                    break;
                default:
                    if (count == 0) {
                        convertView= ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    } else {
                        convertView= ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    }
                    break;
            }
        } else {
            convertView=null;
        }
        return convertView;
    }


    ///////////////////////////////////////////////////////////////////////
    // 下拉加载更多
    //

    @Override
    public void onPullProgress(int deltaY,int maxY,int headerHeight) {
        // Only section type 1 has a footer, so scroll progress is passed on only then.
        if (sectionType==1&&footerView!=null){
            footerView.setOnScrollParamsMethod(deltaY,maxY,headerHeight);
        }
    }

    /** 是否有更多新闻资讯可以加载 */
    @Override
    public boolean hasMoreData() {
        boolean hasMore=false;
        if (footerView!=null){
            // All four must hold: the footer reports the load position, state is not 5, no request
            // is running, and more than 3 rows exist, so type 1 needs at least 3 items plus the
            // footer.
            hasMore=footerView.isScrollToLoadPosition(1);
            hasMore=hasMore&&hasMoreData2();
            hasMore=hasMore&&!loading;
            hasMore=hasMore&&getChildCount()>3;
        }
        return hasMore;
    }

    public boolean hasMoreData2(){
        int sta=-1;
        if (newsBuilder!=null){
            sta=newsBuilder.getLoadState(sectionType);

            // The subtraction makes the result false only for load state 5; a missing builder
            // gives -1 and so true.
            sta=sta-5;
        }
        return sta!=0;
    }

    /** 加载更多新闻资讯 */
    @Override
    public void loadMore() {
        if (null!=newsBuilder){
            // Setting loading keeps hasMoreData false until a callback clears it, which stops
            // repeated load-more calls.
            newsBuilder.refreshNews(stockData,sectionType,false,true);
            loading=true;
        }
    }


    ///////////////////////////////////////////////////////////////////////
    // 生命周期相关回调
    //

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    /**
     * 点击时重新加载或打开新闻详情
     * @param position 列表位置
     * @param childView 视图对象
     * */
    @Override
    public void bindChildView(int position, View childView) {
        int type=getChildViewType(position);
        if (type==2){
            int sta=newsBuilder.getLoadState(sectionType);
            // A tip tapped in load state 2 retries; with isFirstLoad false, loadData refetches
            // only while the builder has no items.
            if (sta==2){//点击再试一次
                loadData(sectionType,false);
            }
        }else if (type==1){
            if (null!=newsBuilder){
                newsBuilder.openNewsDetail(sectionType,position,childView);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////
    // 子页面构造器回调
    //

    /** 数据回调，当数据变化时通知适配器更新视图等 */
    @Override
    public void onRequestRefresh() {
        if (adapterNotify!=null){
            adapterNotify.refreshData();
        }
    }

    /** 数据回调，请求错误时 */
    @Override
    public void onRequestCode(int code) {
        // Clearing loading before the refresh lets the footer leave its loading state.
        loading=false;
        if (adapterNotify!=null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    /**
     * 数据回调，请求成功时
     *
     * @param mark  标记，标识当前是属于哪一部分的数据回调
     * @param start 开始位置
     * @param count 总数
     * */
    @Override
    public void onRequestResult(int mark,int start,int count){
        // Cleared before notifying so the footer redrawn by this refresh shows wording, not the
        // spinner.
        loading=false;
        if (adapterNotify!=null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, start, count);
        }
    }

    /**
     * 数据回调，请求完成后
     * @param index 当前ChildrenProvider位置
     * @param haveNews 是否加载到新闻
     */
    @Override
    public void onRequestFinished(int index,boolean haveNews){
        if (null!=adapterNotify){
            // Passes index and haveNews on unchanged and leaves the loading flag as it is.
            adapterNotify.notifyItemRangeChangedPartial(2,index,haveNews);
        }
    }


}
