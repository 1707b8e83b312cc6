/*
 * Wraps a code, a message and one service list entry, and implements Parcelable so the wrapper can
 * be passed between Android components.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceListItem implements Parcelable
{

    private int code;
    private String message;
    private ServiceList.ResultBean.ListBean result;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public ServiceList.ResultBean.ListBean getResult()
    {
        return result;
    }

    public void setResult(ServiceList.ResultBean.ListBean result)
    {
        this.result = result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only result is written, and the Parcel constructor reads only result back, so after a
        // round trip code is 0 and message is null; the two methods must be changed together to
        // keep their read and write order in step.
        dest.writeParcelable(this.result, flags);
    }

    public ServiceListItem()
    {
    }

    protected ServiceListItem(Parcel in)
    {
        // Passes ListBean's class loader so the nested Parcelable class can be found when
        // unparceling.
        this.result = in.readParcelable(ServiceList.ResultBean.ListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServiceListItem> CREATOR = new Parcelable.Creator<ServiceListItem>()
    {
        @Override
        public ServiceListItem createFromParcel(Parcel source)
        {
            return new ServiceListItem(source);
        }

        @Override
        public ServiceListItem[] newArray(int size)
        {
            return new ServiceListItem[size];
        }
    };
}
