/*
 * Abstract pager adapter base whose ViewGroup entry points cast the container to View and forward
 * to View overloads. Subclasses implement getCount and isViewFromObject. They must also override
 * instantiateItem and destroyItem, because the View forms throw UnsupportedOperationException. The
 * other hooks default to no-ops, a page width of 1.0, no saved state and an item position of -1.
 * Observers live in a DataSetObservable and are added or removed through package-private methods.
 */
package com.tencent.portfolio.guidepage;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
  private DataSetObservable dataSetObservable = new DataSetObservable();
  
  /**
   * Overriding only the View form is enough, since this ViewGroup form forwards to it; overriding
   * neither ends in the exception below.
   */
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    destroyItem((View)container, position, object);
  }
  
  public void destroyItem(View container, int position, Object object)
  {
    throw new UnsupportedOperationException("Required method destroyItem was not overridden");
  }
  
  public void finishUpdate(ViewGroup container)
  {
    finishUpdate((View)container);
  }
  
  public void finishUpdate(View container) {}
  
  public abstract int getCount();
  
  /**
   * Every object gets -1 unless a subclass overrides this to report a changed position.
   */
  public int getItemPosition(Object object)
  {
    return -1;
  }
  
  public float getPageWidth(int position)
  {
    return 1.0F;
  }
  
  public Object instantiateItem(ViewGroup container, int position)
  {
    return instantiateItem((View)container, position);
  }
  
  public Object instantiateItem(View container, int position)
  {
    throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
  }
  
  public abstract boolean isViewFromObject(View view, Object object);
  
  void registerDataSetObserver(DataSetObserver observer)
  {
    this.dataSetObservable.registerObserver(observer);
  }
  
  public void restoreState(Parcelable state, ClassLoader loader) {}
  
  public Parcelable saveState()
  {
    return null;
  }
  
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    setPrimaryItem((View)container, position, object);
  }
  
  public void setPrimaryItem(View container, int position, Object object) {}
  
  public void startUpdate(ViewGroup container)
  {
    startUpdate((View)container);
  }
  
  public void startUpdate(View container) {}
  
  void unregisterDataSetObserver(DataSetObserver observer)
  {
    this.dataSetObservable.unregisterObserver(observer);
  }
}
