/*
 * Empty base type that pager operation payloads, such as GroupOperationConfirmProfitData, extend.
 */
package com.tencent.portfolio.groups;

class GroupPagerOperationData {
}
