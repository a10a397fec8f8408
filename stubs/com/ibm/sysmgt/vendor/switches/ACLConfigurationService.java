/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * What the host asks of a switch's access control lists.
 */
public interface ACLConfigurationService
{
	String getVersion();

	IngressACLConfiguration[][] getIngressACLConfigurations(String[] aPortIds, String[] aVlanIds) throws VendorException;

	void setIngressACLConfigurations(IngressACLConfiguration[][] aConfigs, String[] aPortIds, String[] aVlanIds) throws VendorException;

	EgressACLConfiguration[][] getEgressACLConfigurations(String[] aPortIds, String[] aVlanIds) throws VendorException;

	void setEgressACLConfigurations(EgressACLConfiguration[][] aConfigs, String[] aPortIds, String[] aVlanIds) throws VendorException;

	int getMaxACLIndex();

	int getMaxIPv6ACLIndex();

	int getMaxIpv4ACLIndex();

	String[] getSupportedProtocolFilters();

	int[] getUsedIPv4ACLIndexes();

	int[] getUsedIPv6ACLIndexes();
}
