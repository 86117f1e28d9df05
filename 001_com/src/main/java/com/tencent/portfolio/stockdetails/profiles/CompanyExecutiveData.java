/*
 * Carries the executives and positions lists of one result, both starting empty.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.util.ArrayList;

public class CompanyExecutiveData {
    ArrayList<CompanyExecutives> executives = new ArrayList<>();
    ArrayList<ExecutivePosition> positions = new ArrayList<>();
}
