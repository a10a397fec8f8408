/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * What the host asks of a switch's VLANs.
 */
public interface VlanHardwareInterface
{
	void login(String aIP, String aUser, String aPwd) throws VlanVendorException;

	void login(String aUser, String aPwd) throws VlanVendorException;

	void login(String aIP, String aUser, String aPwd, Set aPorts, Set aVlans) throws VlanVendorException;

	void logout() throws VlanVendorException;

	Set<String> getAssignedVlanId() throws VlanVendorException;

	HashMap<String, String> getVlanConfig(String aVlanId) throws VlanVendorException;

	void setVlanConfig(HashMap aConfigMap) throws VlanVendorException;

	void deleteVlan(String aVlanId) throws VlanVendorException;

	void setVlanToDefault(String aVlanId) throws VlanVendorException;

	List<HashMap<String, String>> getVlanEgressPortConfig(String aVlanId) throws VlanVendorException;

	void setVlanEgressPortConfig(String aVlanId, List aVlanEgressConfigList) throws VlanVendorException;

	HashMap<String, String> getVlanPortConfig(String aPort) throws VlanVendorException;

	void setVlanPortConfig(List aConfigList) throws VlanVendorException;

	String getGVRPStatus() throws VlanVendorException;

	void setGVRPStatus(String aGvrpStatus) throws VlanVendorException;
}
