-- The local stock database that SmartDBDataModel unpacks from assets/qqstock.mp3 (this file as
-- SQLite, gzipped, made by the build: tools/sqlite-gz) to databases/QQStockSB7.db, and that
-- SmartDBDataProvider (authority com.tencent.portfolio.table) serves: a stock's name, type and
-- pinyin by its code. Codes are StockCode.toString(12) in lower case; the three US indices are
-- kept without their dot (usdji, usixic, usinx). Types as the code reads them (BaseStockData):
-- GP-A, GP-A-KCB, GP-A-CYB (A shares), GP (HK and US shares), ZS (indices), ETF, LOF, KJ (funds).

-- the provider's open helper is at version 1
PRAGMA user_version = 1;

-- _id for the provider's values_table/# rows; stockCode unique, so that the incremental update's
-- insert-or-replace replaces a stock's row
CREATE TABLE values_table (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    stockCode TEXT NOT NULL UNIQUE,
    stockName TEXT,
    pinyin TEXT,
    mtype TEXT
);

INSERT INTO values_table (stockCode, stockName, pinyin, mtype) VALUES
    ('sh600036', '招商银行', 'zsyh', 'GP-A'),
    ('sz000001', '平安银行', 'payh', 'GP-A'),
    ('sh688001', '华兴源创', 'hxyc', 'GP-A-KCB'),
    ('sz300001', '特锐德', 'trd', 'GP-A-CYB'),
    ('sh000001', '上证指数', 'szzs', 'ZS'),
    ('sz399001', '深证成指', 'szcz', 'ZS'),
    ('sh510300', '沪深300ETF', 'hs300etf', 'ETF'),
    ('sz160105', '南方积配', 'nfjp', 'LOF'),
    ('jj000001', '华夏成长混合', 'hxczhh', 'KJ'),
    ('hk00700', '腾讯控股', 'txkg', 'GP'),
    ('hkhsi', '恒生指数', 'hszs', 'ZS'),
    ('usaapl.oq', '苹果', 'pg', 'GP'),
    ('usdji', '道琼斯', 'dqs', 'ZS');

-- SmartDBDataModel.isNeedExtractData takes a file under 512000 bytes for a broken extraction and
-- unpacks it again on every start: the file keeps that much room as free pages (no auto-vacuum)
CREATE TABLE room (b BLOB);
INSERT INTO room VALUES (zeroblob(512000));
DROP TABLE room;
