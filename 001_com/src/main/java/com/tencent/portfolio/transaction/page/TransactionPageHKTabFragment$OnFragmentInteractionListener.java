package com.tencent.portfolio.transaction.page;

/**
 * Empty interface with no methods; the fragment only stores and clears a reference of this type.
 */
public interface TransactionPageHKTabFragment$OnFragmentInteractionListener {}
