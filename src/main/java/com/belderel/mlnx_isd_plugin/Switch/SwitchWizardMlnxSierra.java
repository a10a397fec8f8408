package com.belderel.mlnx_isd_plugin.Switch;

import com.ibm.sysmgt.vendor.switches.SwitchVendorConstants;
import com.ibm.sysmgt.vendor.switches.SwitchWizardInterface;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gives fixed answers to the wizard's capability queries. The validate methods return 0 on success
 * and a nonzero code otherwise.
 */
public class SwitchWizardMlnxSierra implements SwitchWizardInterface {
	
	public SwitchWizardMlnxSierra(){
		Logger.logMethodVisit(ErrorHandler.getMethodName());
	}
 	/**
	 * The get the default password used by the switch
	 */
	public String getDefaultPassword() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
        return(GlobalDefs.User.DEFAULT_PWD); 
	}

	/**
	 * Returns the switch's Manufacturer's default UserId
	 */
	public String getDefaultUserId() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
        return(GlobalDefs.User.DEFAULT_USR); 
	}

	/**
	 * Returns the description of the given switch error code
	 */
           
	public String getErrorDescription(int aErrorCode, Locale aLocale)
			throws VendorException {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return ErrorHandler.tranlateError(aErrorCode);
	}
	
	
	/**
	 * Returns the max number of Error codes that is support by the 
	 * JAR irregardless of vendors codes.
	 */
	
	public int getMaxErrorCodesSupported()
	{
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		// The count comes from the vendor constants array, not from the translations ErrorHandler
		// provides.
		return SwitchVendorConstants.ERROR_CODE_ARRAY.length;		
	}

	

	/**
	 * This method returns the maximum number of community names supported by the
	 * switch.
	 */
	public int getMaxNumberOfSNMPCommunityNames() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.MAX_COMMUNITIES; 
	}
	
	/**
	 * This method returns the maximum number of SNMP trap destinations supported by the
	 * switch.
	 */
	public int getMaxNumberOfSNMPTrapDestinations(){
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.MAX_TRAP_DEST;
	}

	/**
	 * No NLS strings are provided; always returns null.
	 */
	public String getNLSString(String key, Locale aLocale) {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return null;
	}

	/**
	 * Returns the SupportedExternalPortStates string array
	 */
	public String[] getSupportedExternalPortStates() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
        // A new array is built on each call, so a caller that changes it affects no one else.
        String[] portStates = {"enabled","disabled"}; 
		return portStates;
	}

	/**
	 * Returns the supported management protocols
	 */
	public String[] getSupportedMgmtProtocols() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		String[] mgmtProtocols = {"SNMP", "HTTP", "Telnet", "SSH"};
		return mgmtProtocols;
	}

	/**
	 * Returns the supported management protocol states for 
	 * the specified protocol.
	 */
	public String[] getSupportedProtocolStates(String aProtocol) {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		// Names must match exactly, including case, the entries of getSupportedMgmtProtocols. Any
		// other name, such as "ssh", returns null. A null aProtocol throws NullPointerException.
		String[] mgmtProtocolStates = null;
		if ( (aProtocol.equals("HTTP")) || (aProtocol.equals("Telnet")) || (aProtocol.equals("SSH")) ) {
            mgmtProtocolStates = new String[2];
            mgmtProtocolStates[0] = "enabled";
            mgmtProtocolStates[1] = "disabled";
		}
		else if (aProtocol.equals("SNMP")) {
            mgmtProtocolStates = new String[4];
            mgmtProtocolStates[0] = "enabled";
            mgmtProtocolStates[1] = "disabled";
            mgmtProtocolStates[2] = "enable_read_only";
            mgmtProtocolStates[3] = "enabled";
		}
		return mgmtProtocolStates; 	

	}

	/**
	 * Returns the Switch model name 
	 */
	public String getSwtichName(Locale aLocale) {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.SWITCH_MARKETING_NAME;
	}

	/**
	 * Returns the unique name used to identify the vendor of this plugin.
	 */
	public String getUniqueName() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.getUniqueName();	
	}

	/**
	 * Always returns 1. The plugin version is only written to the log.
	 */
	public int getVersion() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
        Logger.logPluginVersion();
        return GlobalDefs.VPI.VERSION;
	}

	/**
	 * Returns true if the Switch device supports DHCP;
	 */
	public boolean isDHCPAvailable() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.isDHCPSupported;
	}

	public boolean isNewUserCreationSupported()
	{
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.User.isUserCreateSupport;
	}

	/**
	 * Validates a password value: only a null password is rejected.
	 */
	public int validatePassword(String aPassword) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
		// Only null is rejected, so an empty password returns 0.
		if ( aPassword == null ) {
			return 10;
		} 		
		return 0;
	}

	
	/**
	 * Validates community name values: the name must not be null and may
	 * contain only letters, digits and the special characters listed in the pattern.
	 */
	public int validateSNMPCommunityName(String aCommunity) {        
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        
        // If the community name passed in is NULL return a value indicating
        // the community name is null.
        if ( aCommunity == null ) return 17;

        // Matches any character that is not allowed in a community name.
        Pattern communityPattern = Pattern.compile(GlobalDefs.Snmp.COMMUNITY_CHARACTERS_REGEX);
        Matcher match = communityPattern.matcher(aCommunity);

        // find() scans the whole name, so one disallowed character anywhere returns 20. An empty
        // name has nothing to find and returns 0.
        if (match.find()) {
            return 20;
        } else {
            return 0;
        }
    } 
	
	
	/**
	 * Validates a user id value according to : Must be between 1 to 24 characters
	 * & cannot contain blank spaces.
	 */
	public int validateUserId(String aUserId) {
		Logger.logMethodVisit(ErrorHandler.getMethodName());

		// The checks run in this order, so null returns 3 before any length check. An empty id
		// returns 1, and a 25-character id returns 2.
		if (aUserId == null) {
			return 3;
		}

		if (aUserId.length() < GlobalDefs.User.MIN_LEN) {
			return 1;
		}

		if (aUserId.length() > GlobalDefs.User.MAX_LEN) {
			return 2;
		}

		// User names can contain
		// Upper- and lower-case letters (A, a, B, b, ...)
		// Digits (0, 1, 2, ...)
		// Underscore, period, comma or hyphen
		// Semi-colons are not allowed in user names.
		Pattern userNamePattern = Pattern.compile(GlobalDefs.User.USER_CHARACTERS_REGEX);
		Matcher match = userNamePattern.matcher(aUserId);

		// A space is outside the allowed set, so "a b" returns 6.
		if (match.find()) {
			return 6;
		}

		// For example, "user_1.a" passes and returns 0.
		return 0;
	}

}
