/*
 * Supplies the resource paths and parameter names for a switch's REST management API as plain
 * strings. Each method either returns a fixed literal or drops its argument into a fixed template.
 * The interface paths are built on MLNX_SWITCH_IFC_STR, the only prefix shared through a constant.
 * The getters fall into groups: protocol enable flags, user entries, VLANs, interface VLAN
 * settings and ifindex lookups. Action paths come with separate getters for the names of their
 * parameters.
 */
package com.belderel.mlnx_isd_plugin.Switch;

import com.belderel.mlnx_isd_plugin.snmp.SnmpMlnxSierraRestApi;

public class SwitchHardwareMlnxSierraRestApi extends SnmpMlnxSierraRestApi implements SwitchHardwareRestApiIf
{
	/**
	 * Name of the default VSR. The VLAN and interface paths below spell the same segment
	 * literally. It is an instance field, so reading it needs an object.
	 */
	public final String VSR_DEFAULT = "vsr-default";
	/**
	 * The prefix of the interface paths below.
	 */
	public static final String MLNX_SWITCH_IFC_STR = "/mlnxos/v1/vsr/vsr-default/interfaces/";

	/**
	 * Joins the SSH server base with the /enable leaf to give "/ssh/server/enable". The HTTP and
	 * Telnet getters below use the same base-plus-leaf pattern.
	 */
	public String sshProtocolState()
	{
		String baseProtocolStr = "/ssh/server";
		final String SSH_ENABLE_STR = "/enable";
		String retStr = baseProtocolStr + SSH_ENABLE_STR;
		return retStr;
	}

	public String httpProtocolState()
	{
		String baseProtocolStr = "/web/httpd/http";
		final String HTTP_ENABLE_STR = "/enable";
		String retStr = baseProtocolStr + HTTP_ENABLE_STR;
		return retStr;
	}

	public String telnetProtocolState()
	{
		String baseProtocolStr = "/xinetd/service/telnet";
		final String TELNET_ENABLE_STR = "/enable";
		String retStr = baseProtocolStr + TELNET_ENABLE_STR;
		return retStr;
	}

	/**
	 * Common parent for the per-user paths, so user and userEnable both stay under the same
	 * branch.
	 */
	private String userPath()
	{
		return "/auth/passwd/user";
	}

	/**
	 * For "admin" this yields "/auth/passwd/user/admin". The name is inserted unescaped, and a
	 * null name becomes the text "null".
	 */
	public String user(String aUserName)
	{
		String retStr = String.format("%s/%s", userPath(), aUserName);
		return retStr;
	}

	/**
	 * Password-change action path; the two getters after it return the names of its username and
	 * password parameters.
	 */
	public String actionUserPassword()
	{
		String retStr = "/mlnxos/v1/action/chassis/users/password";
		return retStr;
	}

	public String actionUserPasswordParamUser()
	{
		String retStr = "username";
		return retStr;
	}

	public String actionUserPasswordParamPwd()
	{
		String retStr = "password";
		return retStr;
	}

	public String userEnable(String aUserName)
	{
		String retStr = String.format("%s/%s/enable", userPath(), aUserName);
		return retStr;
	}

	public String setTime()
	{
		String retStr = "/time/set/datetime";
		return retStr;
	}

	public String setTimeParamTime()
	{
		String retStr = "datetime";
		return retStr;
	}

	public String assignedVlanId()
	{
		String retStr = "/mlnxos/v1/vsr/vsr-default/vlans";
		return retStr;
	}

	/**
	 * Places the id between the VLAN collection path and a fixed trailing segment that is kept
	 * verbatim.
	 */
	public String vlanConfig(String vlanId)
	{
		String retStr = "/mlnxos/v1/vsr/vsr-default/vlans/" + vlanId + "/***";
		return retStr;
	}

	/**
	 * Returns a relative leaf that starts with a slash, not a full path. getSetVlanNameStr builds
	 * its full name path without using it.
	 */
	public String vlanName()
	{
		String retStr = "/name";
		return retStr;
	}

	public String getAddVlanStr()
	{
		String retStr = "/mlnxos/v1/vsr/vsr-default/vlans/add";
		return retStr;
	}

	public String getSetVlanNameStr(String vlanId)
	{
		String retStr = "/mlnxos/v1/vsr/vsr-default/vlans/" + vlanId + "/name";
		return retStr;
	}

	/**
	 * Bare parameter keys rather than paths; each getter in this run returns its key unchanged.
	 */
	public String getVlanListParamStr()
	{
		String retStr = "vlan_list";
		return retStr;
	}

	public String getVlanIdNumberParamStr()
	{
		String retStr = "vlan_id_number";
		return retStr;
	}

	public String getVlanIdParamStr()
	{
		String retStr = "vlan_id";
		return retStr;
	}

	public String getVlanIdsParamStr()
	{
		String retStr = "vlan_ids";
		return retStr;
	}

	public String getVlanNameParamStr()
	{
		String retStr = "vlan_name";
		return retStr;
	}

	/**
	 * Example: ifc "Eth1/1" gives "/mlnxos/v1/vsr/vsr-default/interfaces/Eth1/1/vlans/mode". A
	 * slash inside ifc adds path levels because nothing is escaped.
	 */
	public String getIfcVlanMode(String ifc)
	{
		String retStr = MLNX_SWITCH_IFC_STR + ifc + "/vlans/mode";
		return retStr;
	}

	public String getResetToDefaultsStr()
	{
		String retStr = "/mgmtd/db/new_in_place";
		return retStr;
	}

	public String getDeleteVlanStr()
	{
		String retStr = "/mlnxos/v1/vsr/vsr-default/vlans/delete";
		return retStr;
	}

	public String getVlanModeActionStr()
	{
		String retStr = "/iss/actions/vlan/interface-switchport/mode";
		return retStr;
	}

	public String getVlanPvidActionStr()
	{
		String retStr = "/iss/actions/vlan-native-ports";
		return retStr;
	}

	public String getVlanPvidOperationParamStr()
	{
		String retStr = "operation";
		return retStr;
	}

	public String getSwitchNameParamStr()
	{
		String retStr = "switch_name";
		return retStr;
	}

	public String getVlanModeParamStr()
	{
		String retStr = "mode";
		return retStr;
	}

	/**
	 * Takes an int, so a VLAN id of 10 becomes ".../vlans/10/vlan_if_index" through string
	 * concatenation.
	 */
	public static String getVlanInterfaceIdStr(int vlanId)
	{
		String retStr = "/mlnxos/v1/vsr/vsr-default/vlans/" + vlanId + "/vlan_if_index";
		return retStr;
	}

	public String getInterfaceifindexParamStr()
	{
		String resStr = "interface_ifindex";

		return resStr;
	}

	/**
	 * Slot and port become two consecutive segments, so "1" and "5" give
	 * ".../ethernet-default/1/5/ifindex". getLagIfIndexStr does the same for a port-channel
	 * number.
	 */
	public static String getIfIndexStr(String slot, String port)
	{
		String resStr = "/iss/state/map/externalports/switch/ethernet-default/" + slot + "/" + port + "/ifindex";

		return resStr;
	}

	public static String getLagIfIndexStr(String lag)
	{
		String resStr = "/iss/state/map/lag-num/switch/ethernet-default/port-channel/" + lag + "/ifindex";

		return resStr;
	}

	public String getIfcVlanPvid(String ifc)
	{
		String retStr = MLNX_SWITCH_IFC_STR + ifc + "/vlans/pvid";
		return retStr;
	}

	/**
	 * Ends with a slash, unlike the add and delete paths that follow, so any appended text becomes
	 * a child of the allowed list.
	 */
	public String getIfcAllowedVlan(String ifc)
	{
		String retStr = MLNX_SWITCH_IFC_STR + ifc + "/vlans/allowed/";
		return retStr;
	}

	public String getAddAllowedVlansStr(String ifc)
	{
		String retStr = MLNX_SWITCH_IFC_STR + ifc + "/vlans/allowed/add";
		return retStr;
	}

	public String getRemoveAllowedVlansStr(String ifc)
	{
		String retStr = MLNX_SWITCH_IFC_STR + ifc + "/vlans/allowed/delete";
		return retStr;
	}

	public String portState(String ifc)
	{
		String retStr = MLNX_SWITCH_IFC_STR + ifc + "/enabled";
		return retStr;
	}

	public String getAddVlanIfcStr()
	{
		String retStr = "/mlnxos/v1/vsr/vsr-default/interfaces/add_vlan_interface";
		return retStr;
	}

	public String getVsrParamStr()
	{
		String retStr = "vsr_name";
		return retStr;
	}

	/**
	 * Uses the /mlnxos/v1/config/ prefix instead of MLNX_SWITCH_IFC_STR, so it differs from
	 * getVlanInterfaceActionStr for the same index. The net-mask getter uses the same prefix.
	 */
	public String getVlanIpAddrStr(String vlanIfIndex)
	{
		String retStr = "/mlnxos/v1/config/vsr/vsr-default/interfaces/" + vlanIfIndex + "/ipv4/ip_address";
		return retStr;
	}

	public String getVlanNetMaskStr(String vlanIfIndex)
	{
		String retStr = "/mlnxos/v1/config/vsr/vsr-default/interfaces/" + vlanIfIndex + "/ipv4/net_mask";
		return retStr;
	}

	public String getInterfaceActionStr()
	{
		String resStr = "/iss/actions/vlan/interface";

		return resStr;
	}

	public String getVlanInterfaceActionStr(String vlanIfcId)
	{
		String resStr = MLNX_SWITCH_IFC_STR + vlanIfcId + "/ipv4/set_address";
		return resStr;
	}

	public String getIpAddressParamStr()
	{
		String resStr = "ip_address";

		return resStr;
	}

	public String getNetMaskParamStr()
	{
		String resStr = "net_mask";

		return resStr;
	}

	/**
	 * Static helpers on the shared prefix: index "5" gives ".../interfaces/5/type" here and
	 * ".../interfaces/5/physical_location" in the next method.
	 */
	public static String getInterfacesTypeStr(String ifIndex)
	{
		String retStr = MLNX_SWITCH_IFC_STR + ifIndex + "/type";
		return retStr;
	}

	public static String getInterfacesModPort(String ifIndex)
	{
		String resStr = MLNX_SWITCH_IFC_STR + ifIndex + "/physical_location";

		return resStr;
	}

	/**
	 * Interface type labels; because they are static, all instances share them and they can be
	 * read without an object.
	 */
	public static String ETH_TYPE = "eth";
	public static String LAG_TYPE = "lag";
}
