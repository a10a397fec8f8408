package com.belderel.mlnx_isd_plugin.acl;

import com.belderel.mlnx_isd_plugin.BaseRestApiIf;

/**
 * This interface describes the REST API paths and attributes used
 * for modifying ACLs on a Belderel switch.
 */
public interface ACLRestApiIf extends BaseRestApiIf{


	String ACLIPv4();
	String RulesAttributeGroup();
	/**
	 * The Sierra implementation places aIfIndex verbatim as a path segment.
	 */
	String InterfaceACLs(String aIfIndex);
	String AddACLIPv4();
	String DeleteACLIPv4();
	String attrACLName();
	String PortACL(String aIfIndex);
	String BindACL2Port(String aIfIndex);
	String UnBindACL2Port(String aIfIndex);
	/**
	 * These are suffixes appended to other paths, not standalone resources.
	 */
	String AddAction();
	String DeleteAction();
	String attrSeqNum();
	String DeleteRuleIPv4(String aAclName);
	String AddRuleIPv4(String aAclName);
	////////////// Rule Attributes
	String attrRuleAclAction();
	String attrRuleDestIp();
	String attrRuleDestIpMask();
	String attrRuleDestPort();
	String attrRuleProtocol();
	String attrRuleRuleType();
	/**
	 * The Sierra implementation returns the same key as attrSeqNum.
	 */
	String attrRuleSeqNum();
	String attrRuleSourceIp();
	String attrRuleSourceIpMask();
	String attrRuleSourcePort();
	///////////////// VALUES
	String AclValueNone();
	String AclValueAny();

}
