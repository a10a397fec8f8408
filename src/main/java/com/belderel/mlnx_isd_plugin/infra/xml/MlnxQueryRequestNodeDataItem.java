/*
 * Names one item to query, with a sub-operation of get (the default) or iterate. The query builder
 * writes only its name and this sub-operation.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

public class MlnxQueryRequestNodeDataItem extends MlnxNodeDataItem
{

	static public enum SubOperation
	{
		get("get"),
		iterate("iterate");

		private final String text;

		private SubOperation(final String text)
		{
			this.text = text;
		}

		@Override
		public String toString()
		{
			return text;
		}
	}

	private SubOperation operation = SubOperation.get;

	public MlnxQueryRequestNodeDataItem(String name)
	{
		// Resolves to the (String, String) constructor, leaving the type as string and the value
		// null.
		super(name, null);
	}

	public SubOperation getOperation()
	{
		return operation;
	}

	public void setOperation(SubOperation subOperation)
	{
		this.operation = subOperation;
	}

}
