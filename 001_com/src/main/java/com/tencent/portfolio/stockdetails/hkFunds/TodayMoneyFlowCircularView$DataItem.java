package com.tencent.portfolio.stockdetails.hkFunds;
