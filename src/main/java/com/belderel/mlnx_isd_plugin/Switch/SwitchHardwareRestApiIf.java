/*
 * Declares the path getters that the switch hardware code relies on, on top of the SNMP paths
 * inherited from SNMPRestApiIf. Only part of the implementing class is exposed this way; getters
 * such as the ifindex or VLAN-name paths are reachable only through the concrete type.
 */
package com.belderel.mlnx_isd_plugin.Switch;

import com.belderel.mlnx_isd_plugin.snmp.SNMPRestApiIf;

public interface SwitchHardwareRestApiIf extends SNMPRestApiIf
{

	String sshProtocolState();

	String user(String aUserName);

	String actionUserPassword();

	String userEnable(String m_userId);

	String actionUserPasswordParamUser();

	String actionUserPasswordParamPwd();

	String setTime();

	String setTimeParamTime();

	String assignedVlanId();

	String vlanConfig(String vlanId);

	String getAddVlanStr();

	String getIfcVlanMode(String ifc);

	String getResetToDefaultsStr();

	String getDeleteVlanStr();

	String getIfcVlanPvid(String ifc);

	String getIfcAllowedVlan(String ifc);

	String getAddAllowedVlansStr(String ifc);

	String getRemoveAllowedVlansStr(String ifc);

	String portState(String m_portNumber);
}
