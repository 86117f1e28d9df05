/*
 * Routes the outcome of a finished news request to the object that asked for it. The two static
 * methods hold no state: each compares reqStruct.reqHashCode with a fixed set of codes, casts
 * reqUnit.request and reqUnit.delegate to the request class and delegate interface tied to that
 * code, stops the request's worker thread and calls the delegate's error or loaded callback with
 * the tags and codes carried in reqStruct. A code that matches no branch is ignored, so no thread
 * is stopped and no delegate is told. The types stored in reqUnit and reqStruct must agree with
 * the casts for their code, or a ClassCastException is thrown.
 */
package com.tencent.portfolio.news2.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;
import com.tencent.portfolio.news2.data.stocknews.StockNewsData;

import java.util.ArrayList;

public class CStockDetailNews2CallCenterSub {
    // Stops the failed request's worker thread and reports the failure to its delegate.
    static void notifyFailure(TPAsyncRequest.AsyncRequestStruct reqStruct, CStockDetailNews2CallCenter.RequestUnit reqUnit) {
        // The request and the delegate are each null-checked on their own, so a unit without a
        // request still reaches its delegate. This branch reads reqTag1 as a String, while every
        // branch below that reads it unboxes it as an Integer.
        if (reqStruct.reqHashCode == -14478587) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();
            if (null != delegate) {
                delegate.onJiankuangError((String) reqStruct.reqTag1, reqStruct.connectionCode, reqStruct.requestCode);
            }
        }


        else if (reqStruct.reqHashCode == -14478591) {
            // Here and in the next branch the delegate is told first and the thread is stopped
            // afterwards. The category comes from the request object rather than from reqTag2.
            CStockDetailNewsDataRequest request = (CStockDetailNewsDataRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;

            if (null != delegate) {
                // reqTag1 must hold an Integer: a null tag fails at intValue and any other type
                // fails at the cast.
                delegate.onNewsError(((Integer) reqStruct.reqTag1).intValue(), 0, request.getCategory(),
                        reqStruct.connectionCode,
                        reqStruct.requestCode);
            }

            if (null != request) {
                request.stop_working_thread();
            }
        } else if (reqStruct.reqHashCode == -14478585) {
            // This code pairs with CPortfolioNewsDelegate instead of CStockNews2Delegate, and its
            // stock type is read from the request.
            CStockDetailSNPNewsRequest request = (CStockDetailSNPNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CPortfolioNewsDelegate delegate = (CStockDetailNews2CallCenter.CPortfolioNewsDelegate) reqUnit.delegate;

            if (null != delegate) {
                delegate.onPortfolioNewsError(((Integer) reqStruct.reqTag1).intValue(), 8, request.getStockType(), reqStruct.connectionCode,
                        reqStruct.requestCode);
            }

            if (null != request) {
                // The request is cancelled before its thread is stopped, the same order the
                // success path uses.
                request.cancelRequest();
                request.stop_working_thread();
            }
        } else if (reqStruct.reqHashCode == -14478590) {
            // -14478590 and -14478589 both expect a CStockDetailNewsRequest, as -14478587 does;
            // they differ only in the literal second argument, 1 here and 2 below, and both take
            // their string argument from reqTag2.
            CStockDetailNewsRequest request = (CStockDetailNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();
            if (null != delegate) {
                delegate.onNewsError(((Integer) reqStruct.reqTag1).intValue(), 1, (String) reqStruct.reqTag2,
                        reqStruct.connectionCode,
                        reqStruct.requestCode);
            }
        } else if (reqStruct.reqHashCode == -14478586) {
            // -14478586 and -14478584 are handled the same way and both pass the literal 7, but
            // each expects its own request class, so a unit must carry the class that matches its
            // code.
            StockDetailNewsGGBigEventRequest request = (StockDetailNewsGGBigEventRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();
            if (null != delegate) {
                delegate.onNewsError(((Integer) reqStruct.reqTag1).intValue(), 7, (String) reqStruct.reqTag2,
                        reqStruct.connectionCode,
                        reqStruct.requestCode);
            }
        } else if (reqStruct.reqHashCode == -14478584) {
            StockDetailNewsGGBigEventRequestV2 request = (StockDetailNewsGGBigEventRequestV2) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();
            if (null != delegate) {
                delegate.onNewsError(((Integer) reqStruct.reqTag1).intValue(), 7, (String) reqStruct.reqTag2,
                        reqStruct.connectionCode,
                        reqStruct.requestCode);
            }
        } else if (reqStruct.reqHashCode == -14478589) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();
            if (null != delegate) {
                delegate.onNewsError(((Integer) reqStruct.reqTag1).intValue(), 2, (String) reqStruct.reqTag2,
                        reqStruct.connectionCode,
                        reqStruct.requestCode);
            }
        } else if (reqStruct.reqHashCode == 9) {
            // Code 9 is the speech-list request; a failure hands its delegate no data.
            CNewsSpeechListRequest request = (CNewsSpeechListRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CNewsSpeechListDelegate delegate = (CStockDetailNews2CallCenter.CNewsSpeechListDelegate) reqUnit.delegate;

            if (null != request)
                request.stop_working_thread();

            if (null != delegate) {
                delegate.onNewsSpeechListComplete(null);
            }
        }
    }

    // Stops the finished request's worker thread and hands the parsed result to its delegate.
    static void notifySuccess(TPAsyncRequest.AsyncRequestStruct reqStruct, CStockDetailNews2CallCenter.RequestUnit reqUnit) {
        // reqResultObj is cast to a raw ArrayList without a type check; a null result passes the
        // cast and reaches onJiankuangLoaded as null.
        if (reqStruct.reqHashCode == -14478587) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();
            if (null != delegate) {
                ArrayList newslist = (ArrayList) reqStruct.reqResultObj;
                delegate.onJiankuangLoaded((String) reqStruct.reqTag1, newslist);
            }
        }

        else if (reqStruct.reqHashCode == -14478591) {
            CStockDetailNewsDataRequest request = (CStockDetailNewsDataRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;

            if (null != delegate) {
                // Only this branch checks the result type: if reqResultObj is null or not a
                // StockNewsData, the delegate gets no call at all, although the thread is still
                // stopped below.
                if (reqStruct.reqResultObj instanceof StockNewsData) {
                    StockNewsData stockNewsData = (StockNewsData) reqStruct.reqResultObj;
                    // The same StockNewsData goes in twice, as its news list and as the whole
                    // object, where the other onNewsLoaded calls pass null as the last argument.
                    delegate.onNewsLoaded(((Integer) reqStruct.reqTag1).intValue(), 0, request
                            .getCategory(), stockNewsData
                            .getNewsList(), stockNewsData);
                }
            }
            if (null != request) {
                request.stop_working_thread();
            }
        } else if (reqStruct.reqHashCode == -14478585) {
            CStockDetailSNPNewsRequest request = (CStockDetailSNPNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CPortfolioNewsDelegate delegate = (CStockDetailNews2CallCenter.CPortfolioNewsDelegate) reqUnit.delegate;

            if (null != delegate) {
                // A null response passes the cast and reaches onPortfolioNewsLoaded as null.
                PortfolioNewsResp _response = (PortfolioNewsResp) reqStruct.reqResultObj;
                delegate.onPortfolioNewsLoaded(((Integer) reqStruct.reqTag1).intValue(), 8, request.getStockType(), _response);
            }
            if (null != request) {
                // Cancelled first and then stopped, the same order the failure path uses.
                request.cancelRequest();
                request.stop_working_thread();
            }
        } else if (reqStruct.reqHashCode == -14478590) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();

            if (null != delegate) {
                // The list branches share one shape: stop the thread, then hand on the raw list
                // and reqTag2, with null in place of the StockNewsData argument.
                ArrayList result = (ArrayList) reqStruct.reqResultObj;
                delegate.onNewsLoaded(((Integer) reqStruct.reqTag1).intValue(), 1, (String) reqStruct.reqTag2, result,
                        null);
            }
        } else if (reqStruct.reqHashCode == -14478586) {
            StockDetailNewsGGBigEventRequest request = (StockDetailNewsGGBigEventRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();

            if (null != delegate) {
                // Identical to the -14478584 branch below except for the request class cast above.
                ArrayList result = (ArrayList) reqStruct.reqResultObj;
                delegate.onNewsLoaded(((Integer) reqStruct.reqTag1).intValue(), 7, (String) reqStruct.reqTag2, result,
                        null);
            }
        } else if (reqStruct.reqHashCode == -14478584) {
            StockDetailNewsGGBigEventRequestV2 request = (StockDetailNewsGGBigEventRequestV2) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();

            if (null != delegate) {
                ArrayList result = (ArrayList) reqStruct.reqResultObj;
                delegate.onNewsLoaded(((Integer) reqStruct.reqTag1).intValue(), 7, (String) reqStruct.reqTag2, result,
                        null);
            }
        } else if (reqStruct.reqHashCode == -14478589) {
            CStockDetailNewsRequest request = (CStockDetailNewsRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CStockNews2Delegate delegate = (CStockDetailNews2CallCenter.CStockNews2Delegate) reqUnit.delegate;


            if (null != request)
                request.stop_working_thread();
            if (null != delegate) {
                // The literal 2 is the only thing that sets this call apart from the -14478590
                // branch.
                ArrayList result = (ArrayList) reqStruct.reqResultObj;
                delegate.onNewsLoaded(((Integer) reqStruct.reqTag1).intValue(), 2, (String) reqStruct.reqTag2, result,
                        null);
            }
        } else if (reqStruct.reqHashCode == 9) {
            // Unlike the news branches, this code reads no tags from reqStruct and uses only the
            // result.
            CNewsSpeechListRequest request = (CNewsSpeechListRequest) reqUnit.request;
            CStockDetailNews2CallCenter.CNewsSpeechListDelegate delegate = (CStockDetailNews2CallCenter.CNewsSpeechListDelegate) reqUnit.delegate;

            if (null != request)
                request.stop_working_thread();

            // reqResultObj may be null when parsing failed.
            if (null != delegate) {
                // No cast is applied, so onNewsSpeechListComplete must accept a plain Object.
                delegate.onNewsSpeechListComplete(reqStruct.reqResultObj);
            }
        }
    }
}
