/*
 * Turns a data item into an object whose own name and value act as its index, plus a string-keyed
 * map of attribute items. safeGetAttrValue returns a caller default and logs a warning when a key
 * is absent.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.HashMap;
import java.util.Map;

public class MlnxNodeObject extends MlnxNodeDataItem
{
	private Map<String, MlnxNodeDataItem> attributes =
			new HashMap<String, MlnxNodeDataItem>();

	/**
	 * Returns the live map, so changes a caller makes to it change this object.
	 */
	public Map<String, MlnxNodeDataItem> getAttributes()
	{
		return attributes;
	}

	public MlnxNodeObject(MlnxNodeDataItem item)
	{
		super(item);
	}

	/**
	 * A repeated key replaces the earlier item.
	 */
	public void addAttribute(String aKey, MlnxNodeDataItem aItem)
	{
		attributes.put(aKey, aItem);
	}

	public String getIndexName()
	{
		return super.getName();
	}

	public String getIndexValue()
	{
		return super.getValue();
	}

	public MlnxNodeDataItem getAttribute(String aName)
	{
		if (attributes == null)
		{
			return null;
		}
		return attributes.get(aName);
	}

	public String safeGetAttrValue(String aName, String aDefaultValue)
	{
		MlnxNodeDataItem item = getAttribute(aName);
		if (item == null)
		{
			Logger.logMessageWarning(String.format("safeGetAttrValue: Attribute %s was requested but not found, returning default value", aName == null ? "NO_ATTR_NAME" : aName));
			return aDefaultValue;
		}
		// An item that is present but has a null value returns null, not the default.
		return item.getValue();
	}
}
