/*
 * Builds the relative REST paths and attribute key names used to create and delete IPv4 ACLs and
 * their rules and to bind them to interfaces. Composite paths are made by joining the IPv4 list
 * path or a per-interface path with the "/add" and "/delete" suffixes from AddAction and
 * DeleteAction. Changing one of those building blocks changes every path built from it.
 */
package com.belderel.mlnx_isd_plugin.acl;

import com.belderel.mlnx_isd_plugin.BaseRestApi;

/**
 * This class contains all the information about modifying ACLs on
 * a Belderel switch with Sierra OS wrapped by REST API.
 */
public class ACLMlnxSierraRestApi extends BaseRestApi implements ACLRestApiIf {
	
	
	@Override
	public String AddAction() {
		return "/add";
	}
	
	@Override
	public String DeleteAction() {
		return "/delete";
	}

	@Override
	public String ACLIPv4() {
		return "/mlnxos/v1/vsr/vsr-default/acls/ipv4_lists";
	}

	public String ACLIPv4List(String ifIndex) {
		// The argument is appended as a path segment under the list path, so "5" gives
		// "/mlnxos/v1/vsr/vsr-default/acls/ipv4_lists/5".
		return ACLIPv4()+"/"+ifIndex;
	}
	
	@Override
	public String AddACLIPv4() {
		return ACLIPv4()+AddAction();
	}

	@Override
	public String DeleteACLIPv4() {
		return ACLIPv4()+DeleteAction();
	}

	@Override
	public String attrACLName() {
		return "acl_name";
	}

	@Override
	public String InterfaceACLs(String aIfIndex) {
		// Same path as PortACL but without the trailing "/ipv4" segment.
		return String.format("%s/interfaces/%s/acls",MLNX_VSR_BASE_URI, aIfIndex);
	}
	
	@Override
	public String RulesAttributeGroup() {
		return "/rules";
	}
	
	@Override
	public String PortACL(String aIfIndex){
		return String.format("%s/interfaces/%s/acls/ipv4",MLNX_VSR_BASE_URI, aIfIndex);
	}

	@Override
	public String BindACL2Port(String aIfIndex){
		// For aIfIndex "3" this yields the inherited MLNX_VSR_BASE_URI followed by
		// "/interfaces/3/acls/ipv4/add".
		return PortACL(aIfIndex)+AddAction();
	}
	
	@Override
	public String UnBindACL2Port(String aIfIndex){
		return PortACL(aIfIndex)+DeleteAction();
	}
	
	@Override
	public String attrSeqNum(){
		return "sequence_num";
	}
	
	@Override
	public String DeleteRuleIPv4(String aAclName) {
		// The format adds a slash only before the ACL name, because RulesAttributeGroup and
		// DeleteAction carry their own leading slashes. For example, "web" gives
		// ".../ipv4_lists/web/rules/delete".
		return String.format("%s/%s%s%s",ACLIPv4(),aAclName,RulesAttributeGroup(),DeleteAction());
	}
	
	@Override
	public String AddRuleIPv4(String aAclName) {
		return String.format("%s/%s%s%s",ACLIPv4(),aAclName,RulesAttributeGroup(),AddAction());
	}
	
	////////////// Rule Attributes
	
	@Override
	public String attrRuleAclAction(){
		return "acl_action_name";
	}
	
	@Override
	public String attrRuleDestIp(){
		return "destination_ip";
	}
	
	@Override
	public String attrRuleDestIpMask(){
		return "destination_ip_mask";	
	}

	@Override
	public String attrRuleDestPort(){
		return "destination_port";
	}
	

	@Override
	public String attrRuleProtocol(){
		return "protocol";
	}
	

	@Override
	public String attrRuleRuleType(){
		return "rule_type";
	}
	

	@Override
	public String attrRuleSeqNum(){
		// Same key as attrSeqNum.
		return "sequence_num";
	}
	

	@Override
	public String attrRuleSourceIp(){
		return "source_ip";
	}
	

	@Override
	public String attrRuleSourceIpMask(){
		return "source_ip_mask";
	}
	
	@Override
	public String attrRuleSourcePort(){
		return "source_port";
	}	

	///////////////// VALUES
	
	@Override
	public String AclValueNone(){
		return "none";
	}
	
	@Override
	public String AclValueAny(){
		return "any";
	}
	
	
}
