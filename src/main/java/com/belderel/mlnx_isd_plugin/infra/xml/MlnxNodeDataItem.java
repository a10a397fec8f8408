/*
 * Holds one typed name-value pair as text, which the request builders write as name, type and
 * value elements. The constructors cover a boolean stored as true or false, a plain string, an int
 * rendered in decimal, an explicit type with a string value, and a field-by-field copy. TMType
 * supplies the type names written into the type element.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

public class MlnxNodeDataItem
{
	static public enum TMType
	{
		uint8("uint8"), 
		int8("int8"), 
		uint16("uint16"), 
		int16("int16"), 
		uint32("uint32"), 
		int32("int32"), 
		uint64("uint64"), 
		int64("int64"), 
		bool("bool"), 
		float64("float64"), 
		float32("float32"), 
		/**
		 * Named TMchar because char is a Java keyword; its written text is still char.
		 */
		TMchar("char"), 
		ipv4addr("ipv4addr"), 
		ipv4prefix("ipv4prefix"), 
		macaddr802("macaddr802"), 
		date("date"), 
		time_sec("time_sec"), 
		time_ms("time_ms"), 
		time_us("time_us"), 
		datetime_sec("datetime_sec"),
		datetime_ms("datetime_ms"), 
		datetime_us("datetime_us"), 
		duration_sec("duration_sec"), 
		duration_ms("duration_ms"), 
		duration_us("duration_us"), 
		none("none"), 
		any("any"), 
		btype("btype"),
		attribute("attribute"), 
		utf8_string("utf8_string"), 
		binary("binary"),
		string("string"), 
		oid("oid"), 
		link("link"),
		name("name"), 
		hostname("hostname"), 
		uri("uri"), 
		charlist("charlist"), 
		regex("regex"), 
		globpattern("globpattern");

		/**
		 * toString returns this text, so the type element gets, for example, char for TMchar.
		 */
		private final String text;

		private TMType(final String text)
		{
			this.text = text;
		}

		@Override
		public String toString()
		{
			return text;
		}
	}

	public TMType type;

	String name;
	String value;

	public MlnxNodeDataItem(String name, TMType type, String value)
	{
		super();
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public TMType getType()
	{
		return type;
	}

	public void setType(TMType type)
	{
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public MlnxNodeDataItem(String name, boolean value)
	{
		super();
		this.name = name;
		this.type = TMType.bool;
		// Stored as the exact text true or false, which is what getBoolValue compares against.
		this.value = value ? "true" : "false";
	}

	public MlnxNodeDataItem(String name, String value)
	{
		super();
		this.name = name;
		this.type = TMType.string;
		this.value = value;
	}

	/**
	 * Copies the three fields one by one; item must be non-null.
	 */
	public MlnxNodeDataItem(MlnxNodeDataItem item)
	{
		super();
		this.name = item.name;
		this.type = item.type;
		this.value = item.value;
	}

	public MlnxNodeDataItem(String name, TMType type, int value)
	{
		super();
		this.name = name;
		this.type = type;
		// Integer.toString renders decimal, so 42 becomes "42"; the given type is kept as passed.
		this.value = Integer.toString(value);
	}

	public boolean isBoolean()
	{
		// Checks only the type, not whether the value actually reads true or false.
		if (type == TMType.bool)
		{
			return true;
		}
		return false;
	}

	public boolean getBoolValue()
	{
		// Exact, case-sensitive match: TRUE, 1 or null all give false.
		if (value != null && value.equals("true"))
		{
			return true;
		}
		return false;
	}

}
