/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.snmp;

import java.util.Locale;

/**
 * What the host's SNMPv3 wizard asks before it reaches a switch.
 */
public interface Snmpv3WizardInterface
{
	String getErrorDescription(int aMsgId, Locale aLocale);

	String getIANAPrefix();

	int getMaxNumberOfSnmpv3NotificationDestinations();

	int getMaxNumberOfSnmpv3UserNames();

	String[] getSupportedAccessType();

	String[] getSupportedMessageProcessingModel();

	String[] getSupportedSecurityLevel();

	String[] getSupportedSnmpv3AuthenticationProtocols();

	String[] getSupportedSnmpv3PrivacyProtocols();

	String[][] getSupportedSnmpv3UserFixedAccessTypes();

	boolean isInformConfigAtAgentLevel();

	boolean isInformConfigAtNotificationLevel();

	boolean isInformSupported();

	boolean isNotificationIndexEqualsToUserIndex();

	boolean isSnmpv3AgentStateChangable();

	boolean isSnmpv3Supported();

	boolean isSnmpv3UserNotificationStateChangeSupported();

	boolean isUserIndexBased();

	boolean isUserIndexConfigurable(int aIndex);

	int validateSnmpv3AuthenticationPassword(String aPassword, String aProtocol);

	int validateSnmpv3PrivacyPassword(String aPassword, String aProtocol);

	int validateSnmpv3UserName(String aUserName);
}
