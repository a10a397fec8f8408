/*
 * Declares the SNMP strings this plugin needs from a REST API. These are resource paths (some
 * built from a user name or a trap-destination address), attribute keys used in requests, and
 * converters between the switch's and the management layer's spellings of community states, hash
 * types and privacy types.
 */
package com.belderel.mlnx_isd_plugin.snmp;

import com.belderel.mlnx_isd_plugin.BaseRestApiIf;

public interface SNMPRestApiIf extends BaseRestApiIf
{
	String snmpProtocolState();
	
	String Snmpv3Users();

	String Snmpv3User(String aUser);

	String UserSetStatus();

	String snmpCommunities();

	String attrCommunity();

	String snmpTrapDests();

	String snmpTrapDest(String aIp);

	String attrType();
	
	String attrEnable();
	
	String attrTrapUser();
	
	String attrPort();
	
	String v3TrapAttrPrefix();
	
	String attrHashType();
	
	String attrPrivType();
	
	String actionPrivacyPassword();
	
	String actionAuthPassword();
	
	String attrUserName();
	
	String attrInformEngineId();

	/**
	 * The converters come in one-way pairs, and each method below has a reverse partner.
	 */
	String getIBMComunityStateByMlnxCommunityState(String aState);

	String getMlnxComunityStateByIBMCommunityState(String aState);

	String mlnx2IbmPrivacyTypeConvertor(String aMlnxPrivacyType);

	String mlnx2IbmHashTypeConvertor(String aMlnxHashType);

	String ibm2MlnxPrivacyTypeConvertor(String aIBMPrivacyType);
	
	String ibm2MlnxHashTypeConvertor(String aIBMHashType);
}
