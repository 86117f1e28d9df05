/*
 * Holds a live stream URL plus an array of recorded segment entries, and can be passed through an
 * Android Parcel or serialized. Each class has a CREATOR that rebuilds it through its protected
 * Parcel constructor. That constructor reads fields in exactly the order writeToParcel writes
 * them, so both must change together. Both classes also implement Serializable, so the nested
 * array can be serialized with its outer object.
 */
package com.tencent.portfolio.shdynamic.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SdLiveVideoInfo
  implements Parcelable, Serializable, Cloneable
{
  /**
   * Parcelable requires this field; createFromParcel delegates to the Parcel constructor and
   * newArray allocates an empty typed array.
   */
  public static final Parcelable.Creator<SdLiveVideoInfo> CREATOR = new Parcelable.Creator()
  {
    @Override
    public Object createFromParcel(Parcel parcel)
    {
      return parseFromParcel(parcel);
    }
    
    @Override
    public Object[] newArray(int paramAnonymousInt)
    {
      return createArray(paramAnonymousInt);
    }
    
    public SdLiveVideoInfo parseFromParcel(Parcel paramAnonymousParcel)
    {
      return new SdLiveVideoInfo(paramAnonymousParcel);
    }
    
    public SdLiveVideoInfo[] createArray(int paramAnonymousInt)
    {
      return new SdLiveVideoInfo[paramAnonymousInt];
    }
  };
  public String liveUrl;
  public SdVodVideoInfo[] vodInfos;
  
  /**
   * Reads liveUrl, then the typed array, matching writeToParcel; a null array written by
   * writeTypedArray reads back as null.
   */
  protected SdLiveVideoInfo(Parcel paramParcel)
  {
    this.liveUrl = paramParcel.readString();
    this.vodInfos = paramParcel.createTypedArray(SdVodVideoInfo.CREATOR);
  }
  
  public SdLiveVideoInfo() {}
  
  @Override
  public int describeContents()
  {
    // 0 means no file descriptors are included.
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.liveUrl);
    paramParcel.writeTypedArray(this.vodInfos, paramInt);
  }
  
  public static class SdVodVideoInfo
    implements Parcelable, Serializable, Cloneable
  {
    /**
     * Rebuilds segment entries for createTypedArray in the outer constructor.
     */
    public static final Parcelable.Creator<SdVodVideoInfo> CREATOR = new Parcelable.Creator()
    {
      @Override
      public Object createFromParcel(Parcel parcel)
      {
        return parseFromParcel(parcel);
      }
      
      @Override
      public Object[] newArray(int paramAnonymousInt)
      {
        return createArray(paramAnonymousInt);
      }
      
      public SdLiveVideoInfo.SdVodVideoInfo parseFromParcel(Parcel paramAnonymousParcel)
      {
        return new SdLiveVideoInfo.SdVodVideoInfo(paramAnonymousParcel);
      }
      
      public SdLiveVideoInfo.SdVodVideoInfo[] createArray(int paramAnonymousInt)
      {
        return new SdLiveVideoInfo.SdVodVideoInfo[paramAnonymousInt];
      }
    };
    public long endTime;
    public long fileSize;
    public long startTime;
    public String vod_url;
    
    /**
     * Order vod_url, startTime, endTime, fileSize must match writeToParcel below.
     */
    protected SdVodVideoInfo(Parcel paramParcel)
    {
      this.vod_url = paramParcel.readString();
      this.startTime = paramParcel.readLong();
      this.endTime = paramParcel.readLong();
      this.fileSize = paramParcel.readLong();
    }
    
    public SdVodVideoInfo() {}
    
    @Override
    public int describeContents()
    {
      return 0;
    }
    
    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
      paramParcel.writeString(this.vod_url);
      paramParcel.writeLong(this.startTime);
      paramParcel.writeLong(this.endTime);
      paramParcel.writeLong(this.fileSize);
    }
  }
}
