/*
 * Provides lazily loaded settings from a properties resource, plus fixed limits and capability
 * flags grouped by feature in nested classes. getProperty loads the file on its first call and
 * reads from the shared static Properties after that. SwitchGen.getUniqueName reads one key
 * through getProperty. The port tables in SwitchGen list the interface names that the port parsing
 * helpers expect, such as "Eth1/22". The management ports "mgmt0" and "mgmt1" also appear in those
 * tables.
 */
package com.belderel.mlnx_isd_plugin;

import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;

public class GlobalDefs 
{
	/**
	 * Stays null until the first getProperty or loadProps call. getProperty uses the null check to
	 * decide whether it must load the file.
	 */
	protected static Properties m_confProps = null;
	/**
	 * Public and not final, so any code can change this shared timeout at runtime.
	 */
	public static int connTimeout = 12000;
	
	public static void loadProps() 
	{
		// The map is assigned before loading starts. If the read throws IOException, the map stays
		// empty but non-null, so later getProperty calls return null and never retry the load.
		m_confProps = new Properties();
		// The name has no leading slash, so Class.getResourceAsStream resolves it inside this
		// class's package. Try-with-resources closes the stream.
		try (InputStream in = GlobalDefs.class.getResourceAsStream("conf.properties")) {
			m_confProps.load(in);
		} catch (IOException e) {
			String msg = "Could not load propety file.";
			Logger.logMessage(Level.SEVERE, msg);
		}
	}
	
	/**
	 * Returns null when the key is absent or when the file could not be read.
	 */
	public static String getProperty(String key) 
	{
		if (m_confProps == null) 
		{
			loadProps();
		}
		
		return m_confProps.getProperty(key);
	}
	
	public static class SwitchGen
	{
		public static final String  SWITCH_MARKETING_NAME                = "IBM Flex System EN6131 40Gb Ethernet Switch"; 
		public static final String  DEFAULT_SWITCH_NAME                  = "ethernet-default"; 
		public static final boolean isIPConfigSupported                  = false;  
		public static final boolean isDHCPSupported                      = true; 
		public static final boolean isResetToDefaultsSupported           = true;   
		public static final boolean isBOFMSupported                      = false; 
		public static final boolean isProtectedModeSupported             = false;  
		public static final boolean isConfigRequiredForPRMSupport        = false;    
		public static final String  DATE_FORMAT                          = "yyyy/MM/dd HH:mm:ss";
		/**
		 * 18 entries, Eth1/15 through Eth1/32.
		 */
		public static final String  EXTERNAL_PORT_NUMBERS[] = { "Eth1/15","Eth1/16","Eth1/17","Eth1/18",
			                                                    "Eth1/19","Eth1/20","Eth1/21","Eth1/22",
			                                                    "Eth1/23","Eth1/24","Eth1/25","Eth1/26",
			                                                    "Eth1/27","Eth1/28","Eth1/29","Eth1/30",
			                                                    "Eth1/31","Eth1/32"                       };


		/**
		 * 14 entries, Eth1/1 through Eth1/14. Together with the external list, this covers Eth1/1
		 * through Eth1/32 with no overlap.
		 */
		public static final String  INTERNAL_PORT_NUMBERS[]= { "Eth1/1","Eth1/2","Eth1/3",  "Eth1/4", 
		                                                       "Eth1/5", "Eth1/6","Eth1/7",  "Eth1/8", 
		                                                       "Eth1/9", "Eth1/10","Eth1/11","Eth1/12", 
		                                                       "Eth1/13","Eth1/14"                       };
					
		/**
		 * 34 entries: every internal and external port, followed by both management ports from
		 * MNG_PORTS.
		 */
		public static final String  SUPPORTED_IF[]       = { "Eth1/1","Eth1/2","Eth1/3",  "Eth1/4", 
		                                                       "Eth1/5", "Eth1/6","Eth1/7",  "Eth1/8", 
		                                                       "Eth1/9", "Eth1/10","Eth1/11","Eth1/12", 
		                                                       "Eth1/13","Eth1/14","Eth1/15","Eth1/16",
		                                                       "Eth1/17","Eth1/18","Eth1/19","Eth1/20",
		                                                       "Eth1/21","Eth1/22","Eth1/23","Eth1/24",
		                                                       "Eth1/25","Eth1/26","Eth1/27","Eth1/28",
		                                                       "Eth1/29","Eth1/30","Eth1/31","Eth1/32",
		                                                       "mgmt0","mgmt1"                           };
						
		public static final String MNG_PORTS[]           = { "mgmt0", "mgmt1" };
		
		/**
		 * Holds the same "Eth" value as the private PORT_PREFIX in MlnxSierraUtils. Port names
		 * carry this before the slot/port part.
		 */
		public static final String  PORT_PREFIX  = "Eth";
    
    /**
     * Returns whatever the "smdef" key holds, or null if the key or the file is missing.
     */
    public static String getUniqueName() 
    {
    	return GlobalDefs.getProperty("smdef");
    }
		
	}
	
	/**
	 * This is an inner class, not a static one. Its constants are still reached as
	 * GlobalDefs.User.X with no instance.
	 */
	public class User 
	{
		public static final String DEFAULT_PWD      = "admin";
		public static final String DEFAULT_USR      = "admin";
		public static final int    MIN_LEN          = 1;
		public static final int    MAX_LEN          = 24;
		/**
		 * The class is negated, so the pattern matches one character that falls outside the
		 * allowed set. Any match marks a disallowed character.
		 */
		public static final String USER_CHARACTERS_REGEX = "[^A-Za-z0-9-,._]";
		public static final boolean isUserCreateSupport = true;		
	}
	
	public static class  Snmp
	{
		public static final int    DEFAULT_TRAP_PORT = 162;
		public static final int    MAX_COMMUNITIES  = 2;
        public static final int    MAX_TRAP_DEST    = 16;

        /**
         * Also a negated class: a match flags a character that is not allowed in a community
         * string.
         */
        public static final String COMMUNITY_CHARACTERS_REGEX = "[^A-Za-z0-9-=\\[\\];,.~@#$%^&*()_+{}|:<>?]"; 
        public static final int    IANA_ENTERPRISE_NUM = 33049;
        
        public static final int    MAX_SNMPV3_USERS = 100;
        public static final int    MAX_SNMPV3_NOTIFICATION_DESTS = 100;
        
        public static final String SNMPV1_TRAP_TYPE = "trap-v1";
        public static final String SNMPV2_TRAP_TYPE = "trap-v2c";
        public static final String SNMPV3_NOTIF_TYPE = "trap-v3";
        public static final String SNMPV3_INFORM_TYPE = "inform-v3";
        
        public static final String SNMPV3_USER_ROLES[] = {"enable_read_only","enabled"};
        public static final String SNMPV3_SECURITY_LEVELS[] = {"authPriv"};
        public static final String SNMP_MSG_PROCESSING_MODULES[] = {"SNMPv1","SNMPv2c","SNMPv3"};
        public static final String SNMPV3_AUTH_PROTOCOLS[] = {"NONE", "MD5", "SHA"};
        public static final String SNMPV3_PRIV_PROTOCOLS[] = {"NONE", "AES", "DES"};
        public static final boolean isInformSupported = true;
       
        public static final boolean isInformSupportedAgentLevel = false;
        public static final boolean isInformSupportedNotifLevel = true;

		public static final boolean isSnmpv3AgentStateChangable = false;
        public static final boolean isSnmpv3Supported = true;
        public static final boolean isNotificationStateChangable = false;
        public static final boolean isUserIndexChangable = false;
        public static final boolean isUserIndexed = false;
        public static final boolean isInformEnabled = true;
        /**
         * The only rule validateSnmpv3Password checks.
         */
        public static final int     SNMPV3_PASSWORD_MIN_LEN = 8;
        public static final int     SNMPV3_USER_MIN_LEN = 1;
        public static final int     SNMPV3_USER_MAX_LEN = 24;
        public static final String  SNMPV3_USER_CHARACTERS_REGEX = "[^A-Za-z0-9-,._]";
        
        /**
         * Checks length only, not content. Null gives false. "abcdefg" (7 characters) gives false.
         * "abcdefgh" (8 characters) gives true.
         */
        public static boolean validateSnmpv3Password(String aPassword)
        {
        	if (aPassword == null)
        	{
        		return false;
        	}
        	
        	if (aPassword.length() >= Snmp.SNMPV3_PASSWORD_MIN_LEN)
        	{
        		return true;
        	}
        	
        	return false;
        }
	}
	
	public class  VPI 
	{
		public static final int VERSION = 1;
	}

	public static class Vlan
	{
	    public static final int DEFAULT_VLAN_ID = 1;
	    /**
	     * An interface id must fall between MIN_INTERFACE_ID (0) and this value.
	     */
	    public static final int MAX_INTERFACE_ID = 17920;
	    public static final int MAX_VLAN_ID = 4095;
	    public static final int MIN_INTERFACE_ID = 0;
	    public static final int MIN_VLAN_ID = 1;
	    public static final String VLAN_TYPES_ARR[] = {"Permanent", "Desirable Trunk Port"};
	    public static final String STATES_ARR[] = {"enabled" };
	    public static final String EGRES_PORT_CONFIG_PARAM_ARR[] ={ "Port Number","Egress State" };
	    public static final String EGRES_PORT_STATE_ARR[] = {"Tagged", "Untagged"};
	    public static final String PORT_CONFIG_PARAM_ARR[] = {"Port Number", "PVID", "Vlan Ids", "Acceptable Frame Type"};
	    public static final String PORT_INGRESS_FILTER_ARR[] = {"enabled"};
	    public static final String PORT_GVRP_STATUS_ARR[] = {"disabled"};
	    public static final String CONFIG_PARAM_KEYS_ARR[]	= {"Vlan Id", "Vlan Name"};
	    public static final String DEFAULT_IF_ID = "1"; 
	    public static final int NAME_LENGTH = 40;
	    public static final String ACCEPT_ACCESS = "access";
	    public static final String ACCEPT_HYBRID = "hybrid";
	    /**
	     * Holds no entries.
	     */
	    public static final String PORT_ACCEPT_FRAME_TYPE[] = new String[] {};
	    
	    public static final String TRUNK = "trunk";
	    public static final String ACCESS_DCB = "access-dcb";
	}

	 
	public static class ACL
	{
	    public static final int MAX_ACL_INDEX_IPv4 = 24000;
	    /**
	     * Set to zero, so the largest IPv6 ACL index is zero.
	     */
	    public static final int MAX_ACL_INDEX_IPv6 = 0;
	    public static final String PROTOCOLS[] = {"TCP", "UDP", "ANY"};
	}
	
	public static class LAG
	{
		/**
		 * Marks LAG names such as "Po2". MlnxSierraUtils tests for this prefix to choose LAG
		 * handling over Ethernet port handling.
		 */
		public static final String LAG_STR               = "Po";
		public static final String HASH_INPUT_DPORT      = "DESTINATIONPORT";
		public static final String HASH_INPUT_SPORT      = "SOURCEPORT";
		public static final String HASH_INPUT_SPORT_DPORT= "SOURCEPORT+DESTINATIONPORT";

    	public static final int    MAX_PORTS_IN_LAG	= 16;
		public static final int    MAX_LAG_ID = 4096;
		public static final int	   MIN_LAG_ID = 1;
		public static final String LAG_TYPES[]  = {"dynamic" };
		public static final String LAG_HASH_ALOGHITMS[]    = {"DEFAULT"};
		/**
		 * The last three entries reuse the port hash constants declared above.
		 */
		public static final String LAG_HASH_INPUTS[]       = {"DESTINATIONIP","SOURCEIP","SOURCEIP+DESTINATIONIP","DESTINATIONMAC","SOURCEMAC","SOURCEMAC+DESTINATIONMAC",HASH_INPUT_DPORT,HASH_INPUT_SPORT,HASH_INPUT_SPORT_DPORT};
		public static final String LACP_MODES[]            = {"active","off","on","passive"};
		public static final String LAG_STATES[]           = {"enabled","disabled"};
		public static final String LAG_SCOPES[]           = {"SCOPE_SWITCH"};
		public static final String LAG_PARAMS[]           = {"lag-type","lag-state"};
	}
    
	public static class QOS
	{
	    /**
	     * Sentinel for limits that do not apply. The three capability methods below each return
	     * false.
	     */
	    private static final int NOT_SUPPORTED = -1;
	    public static final int MAX_RATE_LIMIT = NOT_SUPPORTED;
	    public static final int MIN_RATE_LIMIT = NOT_SUPPORTED;

	    public static final boolean isRateLimitSupported()
	    {
	        return false;
	    }
	    
	    public static final boolean isBWGSupported()
	    {
	        return false;
	    }

	    public static final boolean isPacketPrioritySupported()
	    {
	        return false;
	    }
	}

    public static class SFlow 
    {
    	public static final String SFLOW_NOT_SUPPORTED_ERROR = "SFlow not supported by switch";
    }
}
