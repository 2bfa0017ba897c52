/*
 * Holds one meter record as exchanged with the SOAP service and exposes its thirteen fields by
 * position so ksoap2 serialization can read and write them. getPropertyCount, getProperty,
 * getPropertyInfo and setProperty share one index order, from 0 for MeterId to 12 for BillNum. A
 * field moved in one switch must move in all four, or values land under the wrong element names.
 * register maps the MetersV3 element in the service namespace to this class so replies deserialize
 * into it.
 */
package com.evdarel.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MetersV3 extends BaseObject {
  public int MeterId;
  public String MeterName;
  public String CustomerNo;
  public String EngineerNumber;
  public String AccountNo;
  public String DailyNo;
  public String RegionNo;
  public String BranchNumber;
  public ElectComapny company;
  public int StartDay;
  public int EndDay;
  public String PaymentNo;
  public String BillNum;

  /**
   * Returns the field at the given position, boxing the int fields; an index outside 0 to 12
   * yields null.
   */
  public Object getProperty(int index) {
    switch(index)
    {
      case 0: return this.MeterId;
      case 1: return this.MeterName;
      case 2: return this.CustomerNo;
      case 3: return this.EngineerNumber;
      case 4: return this.AccountNo;
      case 5: return this.DailyNo;
      case 6: return this.RegionNo;
      case 7: return this.BranchNumber;
      case 8: return this.company;
      case 9: return this.StartDay;
      case 10: return this.EndDay;
      case 11: return this.PaymentNo;
      case 12: return this.BillNum;
    }
    return null;
  }

  public int getPropertyCount() {
    return 13;
  }

  /**
   * Fills the caller's PropertyInfo with the element name and type for a position. Names must
   * match the service's element names exactly, including the lowercase company, and an index
   * outside 0 to 12 leaves info untouched.
   */
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    switch(index)
    {
      case 0:
          info.name = "MeterId";
          info.type = PropertyInfo.INTEGER_CLASS;
          break;
      case 1:
          info.name = "MeterName";
          info.type = String.class;
          break;
      case 2:
          info.name = "CustomerNo";
          info.type = String.class;
          break;
      case 3:
          info.name = "EngineerNumber";
          info.type = String.class;
          break;
      case 4:
          info.name = "AccountNo";
          info.type = String.class;
          break;
      case 5:
          info.name = "DailyNo";
          info.type = String.class;
          break;
      case 6:
          info.name = "RegionNo";
          info.type = String.class;
          break;
      case 7:
          info.name = "BranchNumber";
          info.type = String.class;
          break;
      case 8:
          info.name = "company";
          info.type = ElectComapny.class;
          break;
      case 9:
          info.name = "StartDay";
          info.type = PropertyInfo.INTEGER_CLASS;
          break;
      case 10:
          info.name = "EndDay";
          info.type = PropertyInfo.INTEGER_CLASS;
          break;
      case 11:
          info.name = "PaymentNo";
          info.type = String.class;
          break;
      case 12:
          info.name = "BillNum";
          info.type = String.class;
          break;
    }
  }

  /**
   * Stores a decoded value by position; an unknown index is ignored.
   */
  public void setProperty(int index, Object value) {
    switch(index)
    {
      case 0:
        // Int fields go through toString and parseInt, so an Integer 42 and the text "42" both
        // give 42, while non-numeric text throws NumberFormatException.
        this.MeterId=Integer.parseInt(value.toString());
        break;
      case 1:
        this.MeterName=(String) value;
        break;
      case 2:
        this.CustomerNo=(String) value;
        break;
      case 3:
        this.EngineerNumber=(String) value;
        break;
      case 4:
        this.AccountNo=(String) value;
        break;
      case 5:
        this.DailyNo=(String) value;
        break;
      case 6:
        this.RegionNo=(String) value;
        break;
      case 7:
        this.BranchNumber=(String) value;
        break;
      case 8:
        // The company element is read as text and turned into an ElectComapny through its valueOf
        // with that text.
        this.company=ElectComapny.valueOf(value.toString());
        break;
      case 9:
        this.StartDay=Integer.parseInt(value.toString());
        break;
      case 10:
        this.EndDay=Integer.parseInt(value.toString());
        break;
      case 11:
        this.PaymentNo=(String) value;
        break;
      case 12:
        this.BillNum=(String) value;
        break;
    }
  }

  public void register(SoapSerializationEnvelope envelope)
  {
    envelope.addMapping("http://tempuri.org/", "MetersV3", this.getClass());
  }
}
