/*
 * Implements SNMPRestApiIf for this switch with fixed strings: REST paths, attribute names and
 * two-way lookups between value spellings. The path builders are composed from one another, so
 * changing a base path such as Snmpv3Users or snmpTrapDests also moves every path derived from it.
 * In every converter, an unknown value maps to null.
 */
package com.belderel.mlnx_isd_plugin.snmp;

import com.belderel.mlnx_isd_plugin.BaseRestApi;

public class SnmpMlnxSierraRestApi extends BaseRestApi implements SNMPRestApiIf
{

	/**
	 * These are the switch-side community access values. The two community-state converters map
	 * them to and from "enable_read_only" and "enabled".
	 */
	public static final String MLNX_SNMP_STATE_READ_WRITE = "rw";
	public static final String MLNX_SNMP_STATE_READ_ONLY  = "ro";

	@Override
	public String snmpProtocolState()
	{
		return "/snmp/enable";
	}

	@Override
	public String Snmpv3Users()
	{
		return "/snmp/v3/users";
	}

	@Override
	public String Snmpv3User(String aUser)
	{
		// For example, aUser "admin" gives "/snmp/v3/users/admin". The name is inserted exactly as
		// given, with no URL encoding.
		return String.format("%s/%s", Snmpv3Users(), aUser);
	}

	@Override
	public String UserSetStatus()
	{
		return "/access/sets/enable";
	}
	
	@Override
	public String actionAuthPassword()
	{
		// Unlike the relative paths above, the action and chassis paths carry the full /mlnxos/v1
		// prefix.
		return "/mlnxos/v1/action/chassis/snmp/v3_users/auth_key";
	}

	@Override
	public String actionPrivacyPassword()
	{
		return "/mlnxos/v1/action/chassis/snmp/v3_users/privacy_key";
	}
	
	@Override
	public String attrHashType()
	{
		return "hash_type";
	}
	
	@Override
	public String attrPrivType()
	{
		return "privacy_type";
	}
	
	public String attrPrivKey()
	{
		return "privacy_key";
	}
	
	public String attrAuthKey()
	{
		return "auth_key";
	}
	
	@Override
	public String attrUserName()
	{
		return "username";
	}

	@Override
	public String snmpCommunities()
	{
		return "/snmp/access/communities";
	}

	@Override
	public String snmpTrapDests()
	{
		return "/snmp/trapsink/sink";
	}

	@Override
	public String snmpTrapDest(String aIp)
	{
		return String.format("%s/%s", snmpTrapDests(), aIp);
	}

	/**
	 * Adds a trailing v3 segment after the address, for example "/snmp/trapsink/sink/<ip>/v3".
	 */
	public String snmpTrapDestV3(String aIp)
	{
		return String.format("%s/%s/%s", snmpTrapDests(), aIp, "v3");
	}
	
	@Override
	public String attrCommunity()
	{
		return "community";
	}

	@Override
	public String attrType()
	{
		return "type";
	}

	@Override
	public String attrEnable()
	{
		return "enable";
	}

	@Override
	public String attrTrapUser()
	{
		return "user";
	}

	@Override
	public String attrPort()
	{
		return "port";
	}

	@Override
	public String v3TrapAttrPrefix()
	{
		return "v3/";
	}

	@Override
	public String attrInformEngineId()
	{
		return "inform_engine_id";
	}
	
	/**
	 * The no-argument and one-argument overloads each spell out the base path. A change to one
	 * must be repeated in the other.
	 */
	public String Snmpv3UserChassis()
	{
		return "/mlnxos/v1/chassis/snmp/users";
	}
	
	public String Snmpv3UserContextEngineID(String aUser)
	{
		// For user "admin" this gives "/mlnxos/v1/chassis/snmp/users/admin/v3/inform_engine_id".
		// The attribute name is reused as the last path segment.
		return Snmpv3UserChassis(aUser) + "/v3/" + attrInformEngineId();
	}
	
	public String Snmpv3UserChassis(String aUser)
	{
		return "/mlnxos/v1/chassis/snmp/users/" + aUser;
	}

	@Override
	public String getIBMComunityStateByMlnxCommunityState(String aState)
	{
		// A null input, or any value other than "ro" or "rw", gives null.
		if (aState == null)
		{
			return null;
		}
		
		if (aState.equals(MLNX_SNMP_STATE_READ_ONLY))
		{
			return "enable_read_only";
		}
		if (aState.equals(MLNX_SNMP_STATE_READ_WRITE))
		{
			return "enabled";
		}
		return null;
	}

	public String getCommunityPath(String aCommunity)
	{
		return String.format("%s/%s", snmpCommunities(), aCommunity);
	}

	public String getCommunityAccess(String aCommunity)
	{
		// For example, community "public" gives "/snmp/access/communities/public/access_type".
		return String.format("%s/%s/%s", snmpCommunities(), aCommunity, "access_type");
	}

	@Override
	public String getMlnxComunityStateByIBMCommunityState(String aState)
	{
		if (aState == null)
		{
			return null;
		}
		
		if (aState.equals("enable_read_only"))
		{
			return MLNX_SNMP_STATE_READ_ONLY;
		}
		if (aState.equals("enabled"))
		{
			return MLNX_SNMP_STATE_READ_WRITE;
		}
		return null;
	}

	@Override
	public String mlnx2IbmPrivacyTypeConvertor(String aMlnxPrivacyType)
	{
		// These four converters call equals on the argument, so a null input throws
		// NullPointerException instead of returning null. Matching is case-sensitive, so "DES"
		// passed here returns null.
		if (aMlnxPrivacyType.equals("des"))
		{
			return "DES";
		}
		if (aMlnxPrivacyType.equals("aes-128"))
		{
			return "AES";
		}
		return null;
	}

	@Override
	public String mlnx2IbmHashTypeConvertor(String aMlnxHashType)
	{
		if (aMlnxHashType.equals("md5"))
		{
			return "MD5";
		}
		if (aMlnxHashType.equals("sha"))
		{
			return "SHA";
		}
		return null;
	}

	@Override
	public String ibm2MlnxPrivacyTypeConvertor(String aIBMPrivacyType)
	{
		if (aIBMPrivacyType.equals("DES"))
		{
			return "des";
		}
		if (aIBMPrivacyType.equals("AES"))
		{
			return "aes-128";
		}
		return null;
	}

	@Override
	public String ibm2MlnxHashTypeConvertor(String aIBMHashType)
	{
		if (aIBMHashType.equals("MD5"))
		{
			return "md5";
		}
		if (aIBMHashType.equals("SHA"))
		{
			return "sha";
		}
		return null;
	}
}
