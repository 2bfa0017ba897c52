/*
 * Parent of the response types: marks them KvmSerializable and supplies the namespace their
 * register methods use.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseObject implements KvmSerializable
{
	protected static final String NAMESPACE = "http://tempuri.org/";
}
