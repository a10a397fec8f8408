/*
 * Answers the SNMPv3 wizard's capability and validation queries for this switch. Most capability
 * answers are read from GlobalDefs.Snmp: the IANA prefix, limits, roles, models, security levels,
 * protocols, and the inform and index flags. The exceptions are
 * isNotificationIndexEqualsToUserIndex, which is fixed at false, and
 * getSupportedSnmpv3UserFixedAccessTypes, which returns null. Validators return 0 for accepted
 * input and a nonzero code otherwise, and getErrorDescription converts a code to text through
 * ErrorHandler.tranlateError. Every method except getSupportedSnmpv3UserFixedAccessTypes logs its
 * own name first.
 */
package com.belderel.mlnx_isd_plugin.snmp;

import com.ibm.sysmgt.vendor.snmp.Snmpv3WizardInterface;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Snmpv3WizardMlnxSierra implements Snmpv3WizardInterface
{

	@Override
	public String getErrorDescription(int aMsgId, Locale locale)
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// The locale argument is not used, so the same text is returned for every requested
		// language.
		return ErrorHandler.tranlateError(aMsgId);
	}

	@Override
	public String getIANAPrefix()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// The enterprise number is returned as decimal text.
		return Integer.toString(GlobalDefs.Snmp.IANA_ENTERPRISE_NUM);
	}

	@Override
	public int getMaxNumberOfSnmpv3NotificationDestinations()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.MAX_SNMPV3_NOTIFICATION_DESTS;
	}

	@Override
	public int getMaxNumberOfSnmpv3UserNames()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.MAX_SNMPV3_USERS;
	}

	@Override
	public String[] getSupportedAccessType()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// The GlobalDefs array reference itself is returned, so a caller that writes into it
		// changes the answer for all later calls.
		return GlobalDefs.Snmp.SNMPV3_USER_ROLES;
	}

	@Override
	public String[] getSupportedMessageProcessingModel()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.SNMP_MSG_PROCESSING_MODULES;
	}

	@Override
	public String[] getSupportedSecurityLevel()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.SNMPV3_SECURITY_LEVELS;
	}

	@Override
	public String[] getSupportedSnmpv3AuthenticationProtocols()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.SNMPV3_AUTH_PROTOCOLS;
	}

	@Override
	public String[] getSupportedSnmpv3PrivacyProtocols()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.SNMPV3_PRIV_PROTOCOLS;
	}

	@Override
	public String[][] getSupportedSnmpv3UserFixedAccessTypes()
	{
		// Returns null without a log entry. Callers must treat null as meaning no fixed access
		// types.
		return null;
	}

	@Override
	public boolean isInformConfigAtAgentLevel()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isInformSupportedAgentLevel;
	}

	@Override
	public boolean isInformConfigAtNotificationLevel()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isInformSupportedNotifLevel;
	}

	@Override
	public boolean isInformSupported()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isInformSupported;
	}

	@Override
	public boolean isNotificationIndexEqualsToUserIndex()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return false;
	}

	@Override
	public boolean isSnmpv3AgentStateChangable()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isSnmpv3AgentStateChangable;
	}

	@Override
	public boolean isSnmpv3Supported()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isSnmpv3Supported;
	}

	@Override
	public boolean isSnmpv3UserNotificationStateChangeSupported()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isNotificationStateChangable;
	}

	@Override
	public boolean isUserIndexBased()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isUserIndexed;
	}

	@Override
	public boolean isUserIndexConfigurable(int aIndex)
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// The index argument is ignored, so every index gets the same answer.
		return GlobalDefs.Snmp.isUserIndexChangable;
	}

	@Override
	public int validateSnmpv3AuthenticationPassword(String aPassword, String aProtocol)
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// The protocol is not considered, so authentication and privacy passwords follow the same
		// rule. A failed check gives 8.
		return GlobalDefs.Snmp.validateSnmpv3Password(aPassword) ? 0 : 8;
	}

	@Override
	public int validateSnmpv3PrivacyPassword(String aPassword, String aProtocol)
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.validateSnmpv3Password(aPassword) ? 0 : 8;
	}

	/**
	* Returns error code if the given aUserName not valid and 0 if valid
	*/
	@Override
	public int validateSnmpv3UserName(String aUserName)
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		
		// Null is checked first so the length calls below never dereference it. A null name gives
		// 3.
		if (aUserName == null)
		{
			return 3;
		}

		// Length is checked before content, so an over-long name gives 2 even if it also contains
		// characters the pattern would match.
		if (aUserName.length() < GlobalDefs.Snmp.SNMPV3_USER_MIN_LEN)
		{
			return 1;
		}
		else if (aUserName.length() > GlobalDefs.Snmp.SNMPV3_USER_MAX_LEN)
		{
			return 2;
		}
	
		// The pattern is compiled on every call. find() succeeds if any part of the name matches,
		// so the regex acts as a search for rejected characters rather than a whole-name rule. A
		// match gives 6.
		Pattern communityPattern = Pattern.compile(GlobalDefs.Snmp.SNMPV3_USER_CHARACTERS_REGEX);
		Matcher match = communityPattern.matcher(aUserName);
		if (match.find() == true)
        {
            return 6;
        }

    	return 0;
	}

}
