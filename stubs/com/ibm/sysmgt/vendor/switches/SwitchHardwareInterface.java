/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

import java.net.InetAddress;

/**
 * What the host asks of a switch once logged in.
 */
public interface SwitchHardwareInterface
{
	void login(String aIP, String aUser, String aPwd) throws VendorException;

	void logout() throws VendorException;

	int getVersion();

	int getMaxErrorLevel();

	byte[] getConfig() throws VendorException;

	void setConfig(byte[] aVpd) throws VendorException;

	String getContact() throws VendorException;

	void setContact(String aContact) throws VendorException;

	String getFirmwareVersion() throws VendorException;

	String getLocation() throws VendorException;

	void setLocation(String aLocation) throws VendorException;

	String getName() throws VendorException;

	void setName(String aName) throws VendorException;

	String getProtocolState(String aProtocol) throws VendorException;

	void setProtocolState(String aProtocol, String aState) throws VendorException;

	String[] getSNMPCommunityNames() throws VendorException;

	void setSNMPCommunityNames(String[] aSnmpCommunities) throws VendorException;

	String[] getSNMPState(String[] aSnmpCommunity) throws VendorException;

	void setSNMPState(String aSnmpCommunity, String aState) throws VendorException;

	InetAddress[][] getSNMPTrapDestinations(String[] aSnmpCommunities) throws VendorException;

	void setSNMPTrapDestinations(String aSnmpCommunity, InetAddress[] aIpAddresses) throws VendorException;

	void setSNMPACL(String aSnmpCommunity, InetAddress[] aIpAddresses) throws VendorException;

	void setSNMPProtocols(String[] aProtocolNames, String[] aNewState, InetAddress[][] aIpAddresses) throws VendorException;

	void setExternalPortState(String aState) throws VendorException;

	void setTime() throws VendorException;

	void setUser(String aUser, String aPwd) throws VendorException;
}
