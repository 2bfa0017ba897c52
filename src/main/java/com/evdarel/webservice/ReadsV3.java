/*
 * Carries the same reading fields as Reads plus ImageUrl at position 3, for the ReadsV3 element
 * that register maps to this class. Positions 0 to 2 and their conversions match Reads, and
 * getProperty, getPropertyInfo and setProperty must all keep the order 0 to 3 that
 * getPropertyCount's 4 covers.
 */
package com.evdarel.webservice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ReadsV3 extends BaseObject {
  public int MeterId;
  public int LastValue;
  public Date CreationDate;
  public String ImageUrl;

  public Object getProperty(int index) {
    switch(index)
    {
      case 0: return this.MeterId;
      case 1: return this.LastValue;
      case 2: return this.CreationDate;
      case 3: return this.ImageUrl;
    }
    return null;
  }

  public int getPropertyCount() {
    return 4;
  }

  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    switch(index)
    {
      case 0:
          info.name = "MeterId";
          info.type = PropertyInfo.INTEGER_CLASS;
          break;
      case 1:
          info.name = "LastValue";
          info.type = PropertyInfo.INTEGER_CLASS;
          break;
      case 2:
          info.name = "CreationDate";
          info.type = Date.class;
          break;
      case 3:
          info.name = "ImageUrl";
          info.type = String.class;
          break;
    }
  }

  public void setProperty(int index, Object value) {
    switch(index)
    {
      case 0:
        this.MeterId=Integer.parseInt(value.toString());
        break;
      case 1:
        this.LastValue=Integer.parseInt(value.toString());
        break;
      case 2:
        try
        {
          // Expects year-month-day, a literal T, then 24-hour time to seconds, parsed with
          // Locale.US so the device locale has no effect.
          SimpleDateFormat  ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
          this.CreationDate=ft.parse(value.toString());
        }
        catch (Exception ex)
        {
          // A bad timestamp only prints its trace, leaving CreationDate as it was.
          ex.printStackTrace();
        }
        break;
      case 3:
        // ImageUrl is cast directly, so the value must already be a String or null.
        this.ImageUrl=(String) value;
        break;
    }
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "ReadsV3", this.getClass());
  }
}
