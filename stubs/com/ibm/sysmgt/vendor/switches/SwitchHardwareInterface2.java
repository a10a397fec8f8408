/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * The second generation of switch calls: addressing, reset and protected mode.
 */
public interface SwitchHardwareInterface2 extends SwitchHardwareInterface
{
	String getGatewayIPAddress(int aVlanID) throws VendorException;

	void setGatewayIPAddress(String aIpAddress, int aVlanTag) throws VendorException;

	String getIPAddress(int aVlanID, int aPortID) throws VendorException;

	void setIPAddress(String aIpAddress, String aNetMask, String[] aPorts, int aVlanID, int aInterfaceId) throws VendorException;

	IPConfig getIPConfig() throws VendorException;

	boolean setIPConfig(IPConfig aConfig) throws VendorException;

	byte getIPConfigMethod() throws VendorException;

	boolean setIPConfigMethod(byte aMethod) throws VendorException;

	void resetToDefaults() throws VendorException;

	int setBackupPort(String aBackupIndex, int aIP, String aBackupAddress, int aPort) throws VendorException;

	void setBackupPortLogin(String aHostName, String aUsername, String aPassword) throws VendorException;

	int activateBackupPort(String aBackupIndex, int aVlanTag) throws VendorException;

	void clearAllBackupPorts(String aBackupIndex) throws VendorException;

	void clearBackupPort(String aBackupIndex, int aVlanTag) throws VendorException;

	String getCurrentIOProtectedModeState() throws VendorException;

	boolean enableProtectedMode(String aIP, String aUser, String aPwd) throws VendorException;

	boolean disableProtectedMode(String aIP, String aUser, String aPwd) throws VendorException;

	void setIOProtectedModeState(String aVlanID, String aState) throws VendorException;

	String getIOProtectedModeState(String aVlanID) throws VendorException;
}
