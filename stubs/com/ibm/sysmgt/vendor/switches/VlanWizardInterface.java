/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * What the host's VLAN wizard asks before it reaches a switch.
 */
public interface VlanWizardInterface
{
	String getErrorDescription(int aErrorCode, Locale aLocale);

	String getDefaultInterfaceId();

	String getDefaultVlanId();

	String getMaximumInterfaceId();

	String getMaximumVlanId();

	String getMinimumInterfaceId();

	String getMinimumVlanId();

	String[] getSupportedConnectionProtocol();

	String[] getSupportedExternalPortNumbers();

	String[] getSupportedGVRPStatus();

	String[] getSupportedInternalPortNumbers();

	String[] getSupportedMMPortNumbers();

	String[] getSupportedSNMPV3AuthenticationProtocol();

	String[] getSupportedSNMPV3PrivacyProtocol();

	String[] getSupportedVlanConfigParameterKeys();

	String[] getSupportedVlanEgressPortConfigParameterKeys();

	String[] getSupportedVlanEgressPortState();

	String getSupportedVlanParametrsToString();

	String[] getSupportedVlanPortAcceptFrameType();

	String[] getSupportedVlanPortConfigParameterKeys();

	String[] getSupportedVlanPortGVRPStatus();

	String[] getSupportedVlanPortIngressFiltering();

	String[] getSupportedVlanStates();

	String[] getSupportedVlanTypes();

	int validateExternalPortNumber(String aPortNumber);

	int validateInterfaceId(String aInterfaceId);

	int validateInternalPortNumber(String aPortNumber);

	int validateMMPortNumber(String aPortNumber);

	int validateSNMPAuthenticationPassword(String aPassword);

	int validateSNMPPrivacyPassword(String aPassword);

	int validateSNMPProfileName(String aProfileName);

	int validateVlanId(String aVlanId);

	int validateVlanName(String aVlanName);

	int validateVlanPVID(String aPvid);

	int verifyVlanConfiguration(HashMap aVlanConfig);

	int verifyVlanDelete(String aVlanId);

	int verifyVlanEgressPortConfiguration(String aAddress, List aEgressPortsList);

	int verifyVlanPortConfiguration(HashMap aVlanPortConfig);
}
