/*
 * Parses the finance summary response into a FinanceReportMain on the request's worker thread. The
 * body must be a JSON object whose optional "code" is "0". Its nested data.data object then
 * supplies up to five metric groups, each copied into one of the report's three maps by passing
 * every metric to CPortfolioFinanceRequestUtils. Groups and metrics absent from the response are
 * skipped, so the maps hold only what the server sent.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportMain;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioFinanceMainRequest extends TPAsyncRequest {

    public CPortfolioFinanceMainRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    /**
     * isSuccessReturn is not consulted; success is judged from the body alone. The method returns
     * null for a body that is not JSON (the exception comes before report exists) or for a code
     * other than "0". After any later JSONException, for example a group present but not an
     * object, it returns the partly filled report.
     */
    @Override
    public Object inThreadParseResponseData(int isSuccessReturn, String content) {
        String code = null;
        FinanceReportMain report = null;
        JSONObject req = null;
        try {
            req = new JSONObject(content);
            // A "code" of "1", or any string other than "0", ends parsing with null before a
            // report is created.
            if (req.has("code")) {
                code = req.getString("code");
            }
            // a missing "code" is accepted; only an explicit non-zero code fails
            if (code != null && !"0".equals(code)) {
                return null;
            }
            // Created before "data" is checked, so a success reply without "data" gives an empty
            // report rather than null.
            report = new FinanceReportMain();
            if (req.has("data")) {
                JSONObject data = req.getJSONObject("data");
                // codeType goes into code and latest into name, each "" when absent because
                // optString is used; both are read even if the inner data object is missing.
                report.code = data.optString("codeType");
                report.name = data.optString("latest");
                // The inner object holds the metric groups, and each group below is optional and
                // independent of the others.
                if (data.has("data")) {
                    JSONObject subData = data.getJSONObject("data");
                    // value point: 盈利能力
                    if (subData.has("ylnl")) {
                        // detailItems is created only when this group exists; otherwise the field
                        // keeps whatever FinanceReportMain sets by default.
                        report.detailItems = new HashMap<>();
                        // getJSONObject throws if ylnl is present but not an object, and the catch
                        // below then returns a report holding only code and name.
                        JSONObject ylnl = subData.getJSONObject("ylnl");
                        // EPS
                        if (ylnl.has("EPS")) {
                            JSONObject eps = ylnl.getJSONObject("EPS");
                            // parseFinanceItem expands the metric into one section per key and
                            // catches its own errors, so malformed contents give a partial item
                            // instead of ending the parse.
                            report.detailItems.put("EPS", CPortfolioFinanceRequestUtils.parseFinanceItem(eps));
                        }
                        // ROE
                        if (ylnl.has("ROE")) {
                            JSONObject roe = ylnl.getJSONObject("ROE");
                            report.detailItems.put("ROE", CPortfolioFinanceRequestUtils.parseFinanceItem(roe));
                        }
                        // 销售净利率
                        if (ylnl.has("NetProfitRatio")) {
                            JSONObject netprofit_ylnl = ylnl.getJSONObject("NetProfitRatio");
                            report.detailItems.put("NetProfitRatio", CPortfolioFinanceRequestUtils.parseFinanceItem(netprofit_ylnl));
                        }
                        // ROA
                        if (ylnl.has("ROA")) {
                            JSONObject roa = ylnl.getJSONObject("ROA");
                            report.detailItems.put("ROA", CPortfolioFinanceRequestUtils.parseFinanceItem(roa));
                        }
                    }

                    if (subData.has("cwfx")) {
                        // Unlike the other groups, cwfx goes through parseRatioItem, which also
                        // reads a table_name title list and the ratio operand fields.
                        report.summaryItems = new HashMap<>();
                        JSONObject cwfx = subData.getJSONObject("cwfx");

                        // 流动比率
                        if (cwfx.has("ldbl")) {
                            JSONObject ldbl = cwfx.getJSONObject("ldbl");
                            report.summaryItems.put("ldbl", CPortfolioFinanceRequestUtils.parseRatioItem(ldbl));
                        }
                        // 速动比率
                        if (cwfx.has("sdbl")) {
                            JSONObject sdbl = cwfx.getJSONObject("sdbl");
                            report.summaryItems.put("sdbl", CPortfolioFinanceRequestUtils.parseRatioItem(sdbl));
                        }
                        // 权益乘数
                        if (cwfx.has("qycs")) {
                            JSONObject qycs = cwfx.getJSONObject("qycs");
                            report.summaryItems.put("qycs", CPortfolioFinanceRequestUtils.parseRatioItem(qycs));
                        }
                        // 利息保障倍数
                        if (cwfx.has("lxbzbs")) {
                            JSONObject lxbzbs = cwfx.getJSONObject("lxbzbs");
                            report.summaryItems.put("lxbzbs", CPortfolioFinanceRequestUtils.parseRatioItem(lxbzbs));
                        }
                        // 长期资本比率
                        if (cwfx.has("cqbl")) {
                            JSONObject cqbl = cwfx.getJSONObject("cqbl");
                            report.summaryItems.put("cqbl", CPortfolioFinanceRequestUtils.parseRatioItem(cqbl));
                        }
                    }

                    // value point: 营运能力
                    if (subData.has("yynl")) {
                        // Each metric is keyed in ratioItems by the server's own name, for example
                        // "OperCycle".
                        report.ratioItems = new HashMap<>();
                        JSONObject yynl = subData.getJSONObject("yynl");
                        // 营运周期
                        if (yynl.has("OperCycle")) {
                            JSONObject cycle = yynl.getJSONObject("OperCycle");
                            report.ratioItems.put("OperCycle", CPortfolioFinanceRequestUtils.parseFinanceItem(cycle));
                        }
                        // 总资产周转率
                        if (yynl.has("TotalAssetTRate")) {
                            JSONObject totalasset = yynl.getJSONObject("TotalAssetTRate");
                            report.ratioItems.put("TotalAssetTRate", CPortfolioFinanceRequestUtils.parseFinanceItem(totalasset));
                        }
                        // 存货周转率
                        if (yynl.has("InventoryTRate")) {
                            JSONObject inventory = yynl.getJSONObject("InventoryTRate");
                            report.ratioItems.put("InventoryTRate", CPortfolioFinanceRequestUtils.parseFinanceItem(inventory));
                        }
                        // 应收帐款周转天数
                        if (yynl.has("ARTDays")) {
                            JSONObject artdays = yynl.getJSONObject("ARTDays");
                            report.ratioItems.put("ARTDays", CPortfolioFinanceRequestUtils.parseFinanceItem(artdays));
                        }
                    }
                    if (subData.has("zxzb")) {
                        // yynl and zxzb both write ratioItems and each creates a new map, so when
                        // a response carries both, the zxzb map replaces the yynl entries
                        // entirely.
                        report.ratioItems = new HashMap<>();
                        JSONObject zxzb = subData.getJSONObject("zxzb");
                        // 资本充足率
                        if (zxzb.has("CAR")) {
                            JSONObject car = zxzb.getJSONObject("CAR");
                            report.ratioItems.put("CAR", CPortfolioFinanceRequestUtils.parseFinanceItem(car));
                        }
                        // 不良贷款比率
                        if (zxzb.has("NonPerformingRatio")) {
                            JSONObject npRatio = zxzb.getJSONObject("NonPerformingRatio");
                            report.ratioItems.put("NonPerformingRatio", CPortfolioFinanceRequestUtils.parseFinanceItem(npRatio));
                        }
                        // 拨备覆盖率
                        if (zxzb.has("BLoanCoverRatio")) {
                            JSONObject bloanRatio = zxzb.getJSONObject("BLoanCoverRatio");
                            report.ratioItems.put("BLoanCoverRatio", CPortfolioFinanceRequestUtils.parseFinanceItem(bloanRatio));
                        }
                        // 成本收益比率
                        if (zxzb.has("CostEarningRatio")) {
                            JSONObject costEarn = zxzb.getJSONObject("CostEarningRatio");
                            report.ratioItems.put("CostEarningRatio", CPortfolioFinanceRequestUtils.parseFinanceItem(costEarn));
                        }
                        // 代理买卖证券净收入
                        if (zxzb.has("NetProxySecuIncome")) {
                            JSONObject proxySecu = zxzb.getJSONObject("NetProxySecuIncome");
                            report.ratioItems.put("NetProxySecuIncome", CPortfolioFinanceRequestUtils.parseFinanceItem(proxySecu));
                        }
                        // 代理承销证券净收入
                        if (zxzb.has("NetSubIssueSecuIncome")) {
                            JSONObject subIssueSecu = zxzb.getJSONObject("NetSubIssueSecuIncome");
                            report.ratioItems.put("NetSubIssueSecuIncome", CPortfolioFinanceRequestUtils.parseFinanceItem(subIssueSecu));
                        }
                        // 受托业务净收入
                        if (zxzb.has("NetTrustIncome")) {
                            JSONObject trustIncome = zxzb.getJSONObject("NetTrustIncome");
                            report.ratioItems.put("NetTrustIncome", CPortfolioFinanceRequestUtils.parseFinanceItem(trustIncome));
                        }
                        // 净资本
                        if (zxzb.has("NetCapital")) {
                            JSONObject netcaptial = zxzb.getJSONObject("NetCapital");
                            report.ratioItems.put("NetCapital", CPortfolioFinanceRequestUtils.parseFinanceItem(netcaptial));
                        }
                        // 赚取的保费
                        if (zxzb.has("PremiumsEarned")) {
                            JSONObject premiums = zxzb.getJSONObject("PremiumsEarned");
                            report.ratioItems.put("PremiumsEarned", CPortfolioFinanceRequestUtils.parseFinanceItem(premiums));
                        }
                        // 赔款支出
                        if (zxzb.has("CompensationExpense")) {
                            JSONObject compensation = zxzb.getJSONObject("CompensationExpense");
                            report.ratioItems.put("CompensationExpense", CPortfolioFinanceRequestUtils.parseFinanceItem(compensation));
                        }
                        // 每股内含价值
                        if (zxzb.has("EmbeddedValuePS")) {
                            JSONObject embeddedValue = zxzb.getJSONObject("EmbeddedValuePS");
                            report.ratioItems.put("EmbeddedValuePS", CPortfolioFinanceRequestUtils.parseFinanceItem(embeddedValue));
                        }
                        // 每股新业务价值
                        if (zxzb.has("NewBusinessValuePS")) {
                            JSONObject newBusinessValue = zxzb.getJSONObject("NewBusinessValuePS");
                            report.ratioItems.put("NewBusinessValuePS", CPortfolioFinanceRequestUtils.parseFinanceItem(newBusinessValue));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is passed to the base request's reportException and goes no further.
            // Execution falls through to return report, which is null only if the failure came
            // before it was created.
            this.reportException(e);
        }
        return report;
    }
}
