/*
 * Data item tagged with the set sub-operation to apply: modify, delete, create or reset. The
 * name-only constructor stores an empty string value for operations that send no value.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

public class MlnxSetRequestNodeDataItem extends MlnxNodeDataItem
{
	static public enum SubOperation
	{
		modify("modify"),
		delete("delete"),
		create("create"),
		reset("reset");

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

	/**
	 * Never defaulted: each constructor takes it from the caller and stores it as given.
	 */
	private SubOperation operation;

	public MlnxSetRequestNodeDataItem(String name, TMType type, String value,
			SubOperation aOperation)
	{
		super(name, type, value);
		operation = aOperation;
	}

	public SubOperation getOperation()
	{
		return operation;
	}

	public MlnxSetRequestNodeDataItem(String name, boolean value,
			SubOperation aOperation)
	{
		super(name, value);
		operation = aOperation;
	}

	public MlnxSetRequestNodeDataItem(String name, SubOperation aOperation)
	{
		super(name, "");
		operation = aOperation;
	}

	public MlnxSetRequestNodeDataItem(String name, String value,
			SubOperation aOperation)
	{
		super(name, value);
		operation = aOperation;
	}

}
