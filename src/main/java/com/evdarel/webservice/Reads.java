/*
 * Holds one meter reading, made of its meter id, last value and creation time, exposed at
 * positions 0 to 2 for ksoap2 serialization. register maps the Reads element in the service
 * namespace to this class, and the four accessors must keep the same index order.
 */
package com.evdarel.webservice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Reads extends BaseObject {
  public int MeterId;
  public int LastValue;
  public Date CreationDate;

  public Object getProperty(int index) {
    switch(index)
    {
      case 0: return this.MeterId;
      case 1: return this.LastValue;
      case 2: return this.CreationDate;
    }
    return null;
  }

  public int getPropertyCount() {
    return 3;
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
          // The timestamp is read as year-month-day, a literal T, then 24-hour time to seconds.
          // Locale.US keeps parsing independent of the device locale, and text after the seconds
          // is left unread by parse.
          SimpleDateFormat  ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
          this.CreationDate=ft.parse(value.toString());
        }
        catch (Exception ex)
        {
          // On a parse failure the trace is printed and CreationDate keeps its previous value, so
          // deserialization of the rest of the reading goes on.
          ex.printStackTrace();
        }
        break;
    }
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "Reads", this.getClass());
  }
}
