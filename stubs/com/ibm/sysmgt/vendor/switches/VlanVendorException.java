/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * A VLAN failure; its level is one of the VLAN error codes below.
 */
public class VlanVendorException extends VendorException
{
	private static final long serialVersionUID = 1L;

	public static final int VLAN_ID_OUT_OF_RANGE = 1;
	public static final int VLAN_ID_INVALID = 2;
	public static final int VLAN_PORT_INVALID = 3;
	public static final int VLAN_CONFIG_IMPOSSIBLE = 4;
	public static final int VLAN_UNKNOWN_EGRESS_STATE = 5;
	public static final int VLAN_PVID_INVALID = 6;

	public VlanVendorException(int aLevel, String aMessage)
	{
		super(aMessage);
		setExceptionLevel(aLevel);
	}

	public VlanVendorException(String aMessage)
	{
		super(aMessage);
	}
}
