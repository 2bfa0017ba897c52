/*
 * Lists the companies a meter can belong to. Each constant carries a string equal to its own name;
 * fromValue maps a string back to a constant and falls back to a default.
 */
package com.evdarel.webservice;

public enum ElectComapny
{
	NorthCairo("NorthCairo"),

	SouthCairo("SouthCairo"),

	Alex("Alex"),

	MiddleEgypt("MiddleEgypt"),

	UpperEgypt("UpperEgypt"),

	NorthDelta("NorthDelta"),

	SouthDelta("SouthDelta"),

	Canal("Canal"),

	Behirah("Behirah");
	private final String value;

	ElectComapny(String v)
	{
		value = v;
	}

	/**
	 * A case-sensitive linear scan. A null or unmatched input such as "alex" returns getDefault,
	 * which is NorthCairo, instead of throwing.
	 */
	public static ElectComapny fromValue(String v)
	{
		for (ElectComapny c : ElectComapny.values())
		{
			if (c.value.equals(v))
			{
				return c;
			}
		}
		return  getDefault();		
	}

	public String toValue()
	{
		return value;
	}

	public static ElectComapny getDefault()
	{
		return  NorthCairo;
	}
}
