/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.snmp;

import com.ibm.sysmgt.vendor.switches.VendorException;

import java.net.InetAddress;

/**
 * What the host asks of a switch's SNMPv3 agent, users and notifications.
 */
public interface Snmpv3HardwareInterface
{
	String getSnmpv3AgentState() throws VendorException;

	void setSnmpv3AgentState(String aState) throws VendorException;

	String[] getSnmpv3UserNames() throws VendorException;

	Snmpv3Profile[] getAllSnmpv3UserProfiles() throws VendorException;

	void setSnmpv3Users(Snmpv3Profile[] aListOfUser, String[][] anAccessType) throws VendorException;

	void setSnmpv3UserProfile(int anUserId, Snmpv3Profile aUser) throws VendorException;

	void deleteSnmpv3Users(String[] aListOfUserToDelete) throws VendorException;

	String[][] getSnmpv3UserAccessTypes(String[] aUserNames) throws VendorException;

	void setSnmpv3UserAccessTypes(String[] aUserNames, String[][] anAccessType) throws VendorException;

	boolean isInformEnabled();

	void addSnmpNotifications(SnmpNotification[] aNotifications) throws VendorException;

	SnmpNotification[] getSnmpNotifications(String[] aListOfUser) throws VendorException;

	void deleteSnmpNotification(InetAddress aIpAddress, String aUsername) throws VendorException;
}
