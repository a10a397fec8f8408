/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * Codes the VLAN wizard's checks return.
 */
public class VlanVendorConstants
{
	public static final int VLAN_EXTERNAL_PORT_ERR = 1;
	public static final int VLAN_INTERFACE_ID_ERR = 2;
	public static final int VLAN_INTERNAL_PORT_ERR = 3;
	public static final int VLAN_MM_PORT_ERR = 4;
	public static final int VLAN_ID_ERR = 5;
	public static final int VLAN_NAME_MAX_LEN_ERR = 6;
}
