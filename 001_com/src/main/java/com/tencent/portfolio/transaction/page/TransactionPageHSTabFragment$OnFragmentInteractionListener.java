package com.tencent.portfolio.transaction.page;

/**
 * Host activities must implement this; onAttach throws otherwise.
 */
public interface TransactionPageHSTabFragment$OnFragmentInteractionListener {
}
