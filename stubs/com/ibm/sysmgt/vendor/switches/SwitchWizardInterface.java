/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

import java.util.Locale;

/**
 * What the host's switch wizard asks before it reaches a switch.
 */
public interface SwitchWizardInterface
{
	String getDefaultPassword();

	String getDefaultUserId();

	String getErrorDescription(int aErrorCode, Locale aLocale) throws VendorException;

	int getMaxErrorCodesSupported();

	int getMaxNumberOfSNMPCommunityNames();

	int getMaxNumberOfSNMPTrapDestinations();

	String getNLSString(String aKey, Locale aLocale);

	String[] getSupportedExternalPortStates();

	String[] getSupportedMgmtProtocols();

	String[] getSupportedProtocolStates(String aProtocol);

	String getSwtichName(Locale aLocale);

	String getUniqueName();

	int getVersion();

	boolean isDHCPAvailable();

	boolean isNewUserCreationSupported();

	int validatePassword(String aPassword);

	int validateSNMPCommunityName(String aCommunity);

	int validateUserId(String aUserId);
}
