/*
 * Action item whose index name carries the action and whose attributes become string-typed
 * key-value arguments.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

public class MlnxActionNodeDataItem extends MlnxNodeObject
{
			
	public MlnxActionNodeDataItem(MlnxNodeDataItem item)
	{
		super(item);
	}

	public MlnxActionNodeDataItem(String indexName)
	{
		super(new MlnxNodeDataItem(indexName, ""));
	}

	public void addAttribute(String aKey, String aValue)
	{
		super.addAttribute(aKey, new MlnxNodeDataItem(aKey, aValue));
	}
}
