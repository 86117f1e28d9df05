/*
 * Fetches quotes for a list of stock codes by splitting it into HTTP requests of at most 400 codes
 * each, with up to five full-size requests in flight plus any remainder. It reports every
 * collected PortfolioStockData through one QtCallBack once no request is outstanding. startQuery
 * stores the callback and starts the first requests, and requestBatch counts each started request
 * in pendingCount. onBatchResult runs once per success or failure: it merges the rows, starts the
 * next waiting full batch and fires the callback when pendingCount returns to zero. cancelAll
 * cancels each request started so far.
 */
package com.tencent.portfolio.profitloss2.v2;

import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.groups.request.StocksQtRequest;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchStocksQtRequest
{
  private int maxPerRequest = 400;
  private int maxConcurrent = 5;
  private List<String> stockCodes = new ArrayList();
  private ArrayList<StocksQtRequest> requests = new ArrayList();
  private QtCallBack callback;
  private List<PortfolioStockData> resultList = new ArrayList();
  /**
   * Requests started but not yet answered; the callback fires only when this drops back to zero.
   */
  private int pendingCount = 0;
  /**
   * Index of the next full batch to start, and how many full batches exist; both stay 0 when all
   * codes fit in one request, so onBatchResult then starts nothing more.
   */
  private int nextBatch = 0;
  private int fullBatchCount = 0;
  
  public BatchStocksQtRequest(List<String> paramList)
  {
    // A null list keeps the empty default, so startQuery then returns without sending anything.
    if (paramList != null) {
      this.stockCodes = paramList;
    }
  }
  
  public void cancelAll()
  {
    if (this.requests != null)
    {
      Object localObject = new ArrayList(this.requests).iterator();
      while (((Iterator)localObject).hasNext())
      {
        StocksQtRequest localStocksQtRequest = (StocksQtRequest)((Iterator)localObject).next();
        localStocksQtRequest.cancelRequest();
      }
    }
  }
  
  public void startQuery(QtCallBack paramQtCallBack)
  {
    // Without a callback or without codes, nothing is sent and nothing is reported.
    if ((paramQtCallBack == null) || (this.stockCodes.isEmpty())) {
      return;
    }
    this.callback = paramQtCallBack;
    if (this.stockCodes.size() <= this.maxPerRequest)
    {
      requestBatch(this.stockCodes);
      return;
    }
    // At most maxConcurrent full batches start here; the rest start as earlier ones finish, and
    // the remainder is requested separately
    int fullBatches = this.stockCodes.size() / this.maxPerRequest;
    int remainder = this.stockCodes.size() % this.maxPerRequest;
    int stockCount = this.stockCodes.size();
    int batchIndex = 0;
    while ((batchIndex < fullBatches) && (batchIndex < this.maxConcurrent))
    {
      int batchStart = this.maxPerRequest * batchIndex;
      // Guards subList against an out-of-range slice.
      if (!isRangeValid(batchStart, this.maxPerRequest * (batchIndex + 1), stockCount)) {
        return;
      }
      requestBatch(this.stockCodes.subList(batchStart, this.maxPerRequest * (batchIndex + 1)));
      batchIndex += 1;
    }
    this.nextBatch = batchIndex;
    this.fullBatchCount = fullBatches;
    if (remainder > 0)
    {
      if (!isRangeValid(this.maxPerRequest * fullBatches, this.stockCodes.size(), stockCount)) {
        return;
      }
      requestBatch(this.stockCodes.subList(this.maxPerRequest * fullBatches, this.stockCodes.size()));
    }
  }
  
  private void requestBatch(List<String> paramList)
  {
    // An empty slice is neither counted nor sent, so it cannot hold pendingCount above zero.
    if ((paramList == null) || (paramList.isEmpty())) {
      return;
    }
    // Counted before the request is sent, so the count stays above zero while the request is in
    // flight.
    this.pendingCount += 1;
    TPAsyncRequest.AsyncRequestStruct localAsyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
    // The current time in whole seconds, as text, goes into the r parameter next to the formatted
    // codes in q.
    Object localObject = System.currentTimeMillis() / 1000L;
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("");
    localStringBuilder.append(localObject);
    localObject = localStringBuilder.toString();
    String str = ProfitLossDataManager.formatQueryCodes(paramList);
    localAsyncRequestStruct.url = PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getQtServer() + "/utf8/?r=%s&q=%s&fmt=json", new Object[] { localObject, str }));
    localObject = new StocksQtRequest(new TPAsyncRequest.TPAsyncRequestCallback()
    {
      public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct paramAnonymousAsyncRequestStruct)
      {
        BatchStocksQtRequest.this.onBatchResult(paramAnonymousAsyncRequestStruct);
      }
      
      // A failure still counts as a finished batch that adds no rows, so it does not hold back the
      // callback.
      public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct paramAnonymousAsyncRequestStruct)
      {
        BatchStocksQtRequest.this.onBatchResult(null);
      }
    });
    ((StocksQtRequest)localObject).startHttpThread("mRefreshStockDataReq");
    ((StocksQtRequest)localObject).doRequest(localAsyncRequestStruct);
    // Kept so that cancelAll can reach this request.
    this.requests.add((StocksQtRequest)localObject);
  }
  
  private boolean isRangeValid(int paramInt1, int paramInt2, int paramInt3)
  {
    // True when 0 <= start <= end <= size, the range that subList accepts.
    return (paramInt1 >= 0) && (paramInt2 <= paramInt3) && (paramInt1 <= paramInt2);
  }
  
  private void onBatchResult(TPAsyncRequest.AsyncRequestStruct paramAsyncRequestStruct)
  {
    this.pendingCount -= 1;
    // A response is merged only when it is a non-empty ArrayList whose first item is a
    // PortfolioStockData; rows are appended in completion order.
    if ((paramAsyncRequestStruct != null) && ((paramAsyncRequestStruct.reqResultObj instanceof ArrayList)) && (!((ArrayList)paramAsyncRequestStruct.reqResultObj).isEmpty()) && ((((ArrayList)paramAsyncRequestStruct.reqResultObj).get(0) instanceof PortfolioStockData))) {
      this.resultList.addAll((ArrayList)paramAsyncRequestStruct.reqResultObj);
    }
    // Each finished response frees a slot for one more full batch. Starting that batch before the
    // pendingCount check below keeps the callback from firing while batches remain.
    if (this.nextBatch < this.fullBatchCount)
    {
      int start = this.maxPerRequest * this.nextBatch;
      this.nextBatch += 1;
      if (isRangeValid(start, start + this.maxPerRequest, this.stockCodes.size())) {
        requestBatch(this.stockCodes.subList(start, start + this.maxPerRequest));
      }
    }
    if ((this.pendingCount == 0) && (this.callback != null)) {
      // The accumulated list itself is handed over, not a copy.
      this.callback.onStocksLoaded(this.resultList);
    }
  }
  
  /**
   * Receives all rows gathered from every batch once no request is outstanding.
   */
  abstract interface QtCallBack
  {
    public abstract void onStocksLoaded(List<PortfolioStockData> paramList);
  }
}
