/*
 * Caches the two text views of one group row, so getView can reuse them without repeated lookups.
 */
package com.tencent.portfolio.mygroups;

import android.widget.TextView;

class MyGroupChooseActivity$MyGroupChooseAdapter$ViewHolder
{
  TextView nameView;
  TextView countView;
  final MyGroupChooseActivity$MyGroupChooseAdapter adapter;

  MyGroupChooseActivity$MyGroupChooseAdapter$ViewHolder(MyGroupChooseActivity$MyGroupChooseAdapter adapter)
  {
    this.adapter = adapter;
  }
}
