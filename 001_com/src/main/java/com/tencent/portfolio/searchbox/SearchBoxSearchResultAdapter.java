/*
 * Feeds a pinned-section list with search results split into a stock section followed by a board
 * section. Each section is a pinned header row, then its data rows, then, when the section holds
 * more than five entries and has not been expanded, a trailing "expand more" row. The section
 * sizes come from the two lists and the two expanded flags, and every position test uses them, so
 * getCount, getItemViewType and the item lookups agree on one layout. getView picks a type for the
 * position and hands off to the header, data or expand builder. Clicking an expand row sets its
 * flag, hides the keyboard and rebuilds the list. The public context and eventListener fields are
 * used without null checks while rows are built, so both must be set before the list is shown.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView.PinnedSectionListAdapter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.groups.data.SimpleGroupInfo;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.SimpleGroupDataChangeUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class SearchBoxSearchResultAdapter extends BaseAdapter implements PinnedSectionListAdapter {
    
    /**
     * Rows shown per section before the expand row appears; a list must exceed this count to be
     * collapsible.
     */
    private static final int MAX_ITEM_COUNT = 5;
    /**
     * View type ids, also stored as the tags of header rows. They must stay within 0 to
     * getViewTypeCount() minus 1. STOCK_HEADER is also compared with positions as the value 0, the
     * first list position.
     */
    private static final int STOCK_HEADER = 0;
    private static final int STOCK_VIEW = 1;
    private static final int STOCK_EXPAND = 2;
    private static final int BOARD_HEADER = 3;
    private static final int BOARD_VIEW = 4;
    private static final int BOARD_EXPAND = 5;
    
    public Context context;
    public SearchBoxView.SearchBoxViewEventListener eventListener;
    
    /**
     * Adapter-owned lists; setData clears and refills them rather than keeping the caller's lists.
     */
    private ArrayList<BaseStockData> stockList = new ArrayList<BaseStockData>();
    private ArrayList<BaseStockData> boardList = new ArrayList<BaseStockData>();
    
    /**
     * Each flag becomes true once the user taps that section's expand row; setData resets both.
     */
    boolean stockExpanded = false;
    boolean boardExpanded = false;
    
    /**
     * Pixel width available for the group membership text built in setStockGroupText.
     */
    private int maxTextWidth = 0;
    
    private View.OnClickListener addClickListener;
    
    public SearchBoxSearchResultAdapter(View.OnClickListener addClickListener){
        // maxTextWidth is the screen width minus the padding, left icon, arrow icon and add icon
        // widths. For example, a 1080 px screen with widths of 30, 60, 40 and 60 px leaves 890 px.
        Resources re = PConfiguration.sApplicationContext.getResources();
        int padding = re.getDimensionPixelOffset(R.dimen.search_box_padding);
        int imageWidth = re.getDimensionPixelOffset(R.dimen.search_box_leftimg_width);
        int arriveWidth = re.getDimensionPixelOffset(R.dimen.search_box_arriveIcon_width);
        int addWidth = re.getDimensionPixelOffset(R.dimen.search_box_addIcon_width);
        maxTextWidth = (int) (JarEnv.sScreenWidth - padding - imageWidth - arriveWidth - addWidth);
        this.addClickListener = addClickListener;
    }
    
    /**
     * Collapses both sections and replaces both lists; a null argument leaves that list empty.
     * Always returns true and does not notify the list by itself.
     */
    public boolean setData(ArrayList<BaseStockData> stockList, ArrayList<BaseStockData> boardList){
        stockExpanded = false;
        boardExpanded = false;
        
        this.stockList.clear();
        this.boardList.clear();
        if (stockList != null) {
            this.stockList.addAll(stockList);
        }
        if (boardList != null) {
            this.boardList.addAll(boardList);
        }
        return true;
    }
    
    /**
     * The view's tag holds the header type, so a recycled view is reused only when it was built
     * for the same header.
     */
    protected View getHeaderView(View convertView, ViewGroup parent, int itemType){
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if(convertView != null){
            // only reuse a header view of the same type
            if (!(convertView.getTag() instanceof Integer && ((Integer) convertView.getTag()).intValue()== itemType)) {
                convertView = null;
            }
        }
        if(convertView == null && inflater != null){
            convertView = inflater.inflate(R.layout.searchbox_list_header, parent, false);
            convertView.setTag(itemType);
        }
        TextView title = (TextView) convertView.findViewById(R.id.searchbox_list_header_title);
        View expandBtn = convertView.findViewById(R.id.searchbox_list_header_expandbtn);
        // The stock header never shows the expand button; the board header shows it only when a
        // stock section sits above it.
        if (itemType == STOCK_HEADER) {
            title.setText("股票");
            expandBtn.setVisibility(View.GONE);
        }
        else{
            title.setText("板块");
            if(getStockSectionSize() > 0){
                expandBtn.setVisibility(View.VISIBLE);
            }
            else{
                expandBtn.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    /**
     * Recycled views are recognised by a tag equal to the layout id.
     */
    protected View getExpandStocksView(View convertView, ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if(convertView != null){
            if (!(convertView.getTag() instanceof Integer && ((Integer) convertView.getTag()).intValue()== R.layout.searchbox_list_expand_more)) {
                convertView = null;
            }
        }
        if(convertView == null && inflater != null){
            convertView = inflater.inflate(R.layout.searchbox_list_expand_more, parent, false);
            convertView.setTag(R.layout.searchbox_list_expand_more);
            convertView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The flag makes getStockSectionSize grow from 7 to one plus the full list
                    // length, which moves the board section down. notifyDataSetChanged makes the
                    // list query the count and types again.
                    stockExpanded = true;
                    hideKeyboard();
                    notifyDataSetChanged();
                }
                
            });
        }
        TextView title = (TextView) convertView.findViewById(R.id.searchbox_list_header_title);
        title.setText("展开更多股票");
        return convertView;
    }
    
    /**
     * Same as the stock expand row, but the click sets boardExpanded, which lengthens only the
     * board section.
     */
    protected View getExpandBoardsView(View convertView, ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if(convertView != null){
            if (!(convertView.getTag() instanceof Integer && ((Integer) convertView.getTag()).intValue()== R.layout.searchbox_list_expand_more)) {
                convertView = null;
            }
        }
        if(convertView == null && inflater != null){
            convertView = inflater.inflate(R.layout.searchbox_list_expand_more, parent, false);
            convertView.setTag(R.layout.searchbox_list_expand_more);
            convertView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    boardExpanded = true;
                    hideKeyboard();
                    notifyDataSetChanged();
                }
                
            });
        }
        TextView title = (TextView) convertView.findViewById(R.id.searchbox_list_header_title);
        title.setText("展开更多板块");
        return convertView;
    }
    
    protected View getDataView(int position, View convertView, ViewGroup parent, int itemType) {
        boolean isHotStock = eventListener.shouldIntercept();
        // Dropping one skips the section header. For stocks, position 1 becomes index 0. For
        // boards, getBoardItem then subtracts the stock section size, and the one removed here
        // accounts for the board header. With 8 stocks (section size 7), board position 8 becomes
        // 7, then 0, the first board.
        if(position > 0){
            position--;
        }
        if (convertView != null ) {
            if(!(convertView.getTag() instanceof Integer && convertView.getTag() instanceof BaseStockData)){
                convertView = null;
            }
        }
        
        BaseStockData stockcode;
        if(BOARD_VIEW == itemType ){
            stockcode = (BaseStockData) getBoardItem(position);
        }
        else{
            stockcode = (BaseStockData) getStockItem(position);
        }
        // The row is inflated without a parent. Its click passes the BaseStockData held in the tag
        // to eventListener.onHotStockClick, with 0 as the second argument. A failing inflate is
        // caught and leaves convertView null, which ends in the exception below.
        if (convertView == null) {
            try {
                // stock item
                convertView = LayoutInflater.from(context).inflate(R.layout.searchbox_search_result_item, null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view){
                        Object tag = view.getTag();
                        if (null != eventListener && tag instanceof BaseStockData) {
                            eventListener.onHotStockClick((BaseStockData) tag, 0);
                        }
                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (stockcode != null && convertView != null) {
            // The tag is reset to the current entry on every bind, so the click listener reports
            // the row's present data.
            convertView.setTag(stockcode);
            ImageView typeLogo = (ImageView) convertView.findViewById(R.id.searchbox_list_icon);
            if (typeLogo != null) {
                Drawable drawable = null;
                // 根据市场类型选择图标
                int marketType = stockcode.mStockCode.getMarketType();
                if (marketType == 2) {
                    drawable = SkinResourcesUtils.getDrawable(R.drawable.search_stock_icon_hk);
                }
                else if (marketType == 3) {
                    drawable = SkinResourcesUtils.getDrawable(R.drawable.search_stock_icon_us);
                }
                typeLogo.setImageDrawable(drawable);
            }
            
            TextView stockName = (TextView) convertView.findViewById(R.id.searchbox_list_stockname);
            if(stockName != null){
                // The name is limited to the screen width less 150 dp, with 14 passed as the text
                // size.
                TextViewUtil.setAndShrinkTextSize(stockName, JarEnv.sScreenWidth - JarEnv.dip2pix(150.0F), stockcode.mStockName, 14);
            }
            
            TextView stockCode = (TextView) convertView.findViewById(R.id.searchbox_list_stockcode);
            if (stockCode != null) {
                // 4 is BOARD_VIEW. Board rows show the code in format 11. Stock rows go through
                // setStockGroupText, which may replace the code with group membership text.
                if(4 == itemType){
                    stockCode.setText(stockcode.mStockCode.toString(11));
                }
                else{
                    setStockGroupText(stockCode, stockcode.mStockCode, isHotStock); 
                }
            }
            
            ImageView add = (ImageView) convertView.findViewById(R.id.searchbox_list_added);
            TextView added = (TextView) convertView.findViewById(R.id.searchbox_list_added_text);
            // The add controls appear only on stock rows while eventListener.shouldIntercept() is
            // true; every other row hides both of them.
            if (STOCK_VIEW == itemType && isHotStock) {
                add.setVisibility(View.VISIBLE);
                // The stock is stored on the button's tag so the shared addClickListener can tell
                // which stock was tapped.
                add.setTag(stockcode);
                if (add != null) {
                    add.setVisibility(View.GONE);
                    added.setVisibility(View.GONE);
                    int showState = getGroupMembershipState(stockcode);
                    // State 0 shows the add icon wired to addClickListener. State 1 shows the
                    // "added" text and removes the listener, so the row no longer responds as an
                    // add button.
                    if(0 == showState){
                        add.setVisibility(View.VISIBLE);
                        add.setImageResource(R.drawable.hangqing_icon_custom);
                        added.setVisibility(View.GONE);
                        add.setOnClickListener(addClickListener);
                    }
                    else if(1 == showState){
                        add.setVisibility(View.GONE);
                        added.setVisibility(View.VISIBLE);
                        add.setOnClickListener(null);
                    }
                    else if(2 == showState){
                        add.setVisibility(View.GONE);
                        added.setVisibility(View.GONE);
                    }
                }                
            }
            else{
                add.setVisibility(View.GONE);
                added.setVisibility(View.GONE);
            }
        }
        
        if(convertView == null){
            // Reached when inflation failed above; the message carries the position and the count.
            throw new NullPointerException("SearchBoxView getView() return null when: " + position + "/" + getCount());
        }
        
        return convertView;
    }
    
    /**
     * A section is collapsible only while its list exceeds MAX_ITEM_COUNT and the user has not
     * expanded it.
     */
    private boolean canExpandStocks(){
        return stockList.size() > MAX_ITEM_COUNT && !stockExpanded;
    }

    private boolean canExpandBoards(){
        return boardList.size() > MAX_ITEM_COUNT && !boardExpanded;
    }
    
    /**
     * The stock header, when there is one, is at position 0.
     */
    private boolean isStockHeaderPosition(int position) {
        if (getStockSectionSize() == 0) {
            return false;
        }
        boolean ret = position == STOCK_HEADER;
        return ret;
    }

    /**
     * The board header follows the stock section, or takes position 0 when there are no stocks.
     */
    private boolean isBoardHeaderPosition(int position) {
        boolean ret = false;
        if (getStockSectionSize() == 0) {
            ret = position == STOCK_HEADER;
        }
        else{
            ret = getStockSectionSize() == position;
        }
        return ret;
    }

    /**
     * Stock rows are positions 1 to 5 while collapsed, otherwise 1 to the list size.
     */
    private boolean isStockItemPosition(int position) {
        boolean ret = false;
        if(canExpandStocks()){
            ret = position < 1 + MAX_ITEM_COUNT && position > STOCK_HEADER;
        }
        else{
            ret = position < 1 + stockList.size() && position > STOCK_HEADER;
        }
        return ret;
    }

    /**
     * Only the upper bound is specific to boards, because positions inside the stock section also
     * pass. This relies on getItemViewType testing the stock cases first. With 8 stocks and 3
     * boards the bound is 7+1+3 = 11, and the header takes 7, so positions 8 to 10 are board rows.
     */
    private boolean isBoardItemPosition(int position) {
        boolean ret = false;
        if(canExpandBoards()){
            ret = position < getStockSectionSize() + MAX_ITEM_COUNT + 1 && position > STOCK_HEADER;
        }
        else{
            ret = position < getStockSectionSize() + 1 + boardList.size() && position > STOCK_HEADER;
        }
        return ret;
    }

    /**
     * With a collapsed stock section the expand row is at position 6, after the header and five
     * rows.
     */
    private boolean isExpandStocksPosition(int position) {
        boolean ret = canExpandStocks() && position == MAX_ITEM_COUNT + 1;
        return ret;
    }

    /**
     * The collapsed board expand row follows the stock section, the board header and five rows,
     * e.g. 7+5+1 = 13.
     */
    private boolean isExpandBoardsPosition(int position) {
        boolean ret = canExpandBoards() && position == getStockSectionSize() + MAX_ITEM_COUNT + 1 && position > STOCK_HEADER;
        return ret;
    }
    
    /**
     * The size is 7 while collapsed (header, five rows and the expand row), 0 for an empty list,
     * and otherwise the header plus every entry. For example, 3 stocks give 4.
     */
    private int getStockSectionSize(){
        int stockSectionSize = 0;
        if(canExpandStocks()){
            stockSectionSize = 1 + MAX_ITEM_COUNT + 1;
        }
        else if(stockList.size() == 0){
            stockSectionSize = 0;
        }
        else{
            stockSectionSize = 1 + stockList.size();
        }
        return stockSectionSize;
    }
    
    /**
     * Same rule as getStockSectionSize, applied to the board list and boardExpanded.
     */
    private int getBoardSectionSize(){
        int boardSectionSize = 0;
        if(canExpandBoards()){
            boardSectionSize = 1 + MAX_ITEM_COUNT + 1;
        }
        else if(boardList.size() == 0){
            boardSectionSize = 0;
        }
        else{
            boardSectionSize = 1 + boardList.size();
        }
        return boardSectionSize;
    }
    
    /**
     * The context must be a SearchBoxActivity, because the focused view is read from it. The
     * keyboard is hidden only when some view has focus.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((SearchBoxActivity)context).getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the two header types stay pinned while scrolling.
        if (viewType == STOCK_HEADER || BOARD_HEADER == viewType) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: the stock tests come first because isBoardItemPosition bounds positions
        // only from above. A position that matches no test falls back to STOCK_VIEW.
        int viewtype = STOCK_VIEW;
        if(isStockHeaderPosition(position)){
            viewtype = STOCK_HEADER;
        }
        else if(isStockItemPosition(position)){
            viewtype = STOCK_VIEW;
        }
        else if(isExpandStocksPosition(position)){
            viewtype = STOCK_EXPAND;
        }
        else if(isBoardHeaderPosition(position)){
            viewtype = BOARD_HEADER;
        }
        else if(isBoardItemPosition(position)){
            viewtype = BOARD_VIEW;
        }
        else if(isExpandBoardsPosition(position)){
            viewtype = BOARD_EXPAND;
        }
        return viewtype;
    }

    @Override
    public int getViewTypeCount() {
        // One type for each of the six constants 0 to 5.
        return 6;
    }

    @Override
    public int getCount() {
        // Empty lists add zero, so two empty lists give an empty list.
        int size = getStockSectionSize() + getBoardSectionSize();
        return size;
    }
    
    /*
     * @param stockcode @return 0:未入组,1:已入组
     */
    public int getGroupMembershipState(BaseStockData stockcode) {
        // Returns 1 only when the user is not logged in and exactly one of the user's own groups
        // holds the stock, looked up by its format 12 code. Every other case, including null,
        // gives 0.
        int ret = 0;
        if (stockcode == null) {
            ret = 0;
        } else {
            PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            String symbol = stockcode.mStockCode.toString(12);
            ArrayList<PortfolioGroupData> lists = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(symbol);
            if (lists != null && lists.size() == 1 && !login.isLogin()) {
                ret = 1;
            }
        }
        return ret;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Indexes stockList directly with the raw position, without the header offsets that
        // getDataView applies.
        if(position >= 0 && stockList != null && position < stockList.size()){
            return stockList.get(position);
        }
        else return null;
    }
    
    public Object getStockItem(int position) {
        if(position >= 0 && stockList != null && position < stockList.size()){
            return stockList.get(position);
        }
        else return null;
    }
    
    public Object getBoardItem(int position){
        // Expects a position already reduced by one for the board header, as getDataView passes
        // it; subtracting the stock section size gives the board index.
        position = position - getStockSectionSize();
        if(position >= 0 && boardList != null && position < boardList.size()){
            return boardList.get(position);
        }
        else return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change after setData or an expansion.
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType is called again for each branch, and it gives the same result each time
        // because no state changes in between.
        if(getItemViewType(position) == STOCK_HEADER){
            return getHeaderView(convertView, parent, STOCK_HEADER);
        }
        else if(STOCK_VIEW == getItemViewType(position)){
            return getDataView(position, convertView, parent, STOCK_VIEW);
        }
        else if (STOCK_EXPAND == getItemViewType(position)) {
            return getExpandStocksView(convertView, parent);
        }
        else if (BOARD_HEADER== getItemViewType(position)) {
            return getHeaderView(convertView, parent, BOARD_HEADER);
        }
        else if (BOARD_VIEW == getItemViewType(position)) {
            return getDataView(position, convertView, parent, BOARD_VIEW);
        }
        else if (BOARD_EXPAND == getItemViewType(position)) {
            return getExpandBoardsView(convertView, parent);
        }
        return null;
    }
    
    /**
     * Shows the format 6 code. For logged-in users in hot-stock mode, it then replaces the code
     * with the names of the user's own groups that hold the stock.
     */
    private void setStockGroupText(TextView tv, StockCode stockCode, boolean isHotStock){
        if(stockCode == null || tv == null) {
            return;
        }
        
        tv.setText(stockCode.toString(6));
        if(!isHotStock) {
            return;
        }
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if(!login.isLogin()) {
            return;
        }
        String symbol = stockCode.toString(12);
        ArrayList<PortfolioGroupData> data = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(symbol);
        ArrayList<SimpleGroupInfo> retList = SimpleGroupDataChangeUtil.INSTANCE.getContainsStockSimpleGroupInfos(symbol,data);
        // An empty group list keeps the plain code.
        if(retList != null && retList.size()==0) {
            tv.setText(stockCode.toString(6));
            return;
        }
        
        Paint paint = tv.getPaint();
        // First attempt: "已在 ", then each name quoted and followed by a space, then "中". This text
        // is used when it measures under maxTextWidth.
        String first = "已在 ";
        for(SimpleGroupInfo info : retList) {
            first += "'"+info.mGroupName + "' ";
        }
        float firstWidth = paint.measureText(first + "中");
        if(firstWidth < maxTextWidth) {
            tv.setText(first + "中");
            return;
        }
        
        // too wide: list as many groups as fit, then "等组合中"
        String second = "已在";
        // Names are added one at a time, and first keeps the longest text whose width with the
        // "等组合中" suffix is still under maxTextWidth. With three groups where only two fit, the
        // result lists those two and then the suffix.
        for(SimpleGroupInfo info : retList) {
            second += "'"+info.mGroupName + "' ";
            float width = paint.measureText(second + "等组合中");
            if(width < maxTextWidth) {
                first = second;
            }
            else {
                break;
            }
        }
        tv.setText(first + "等组合中");
    }
    
}
