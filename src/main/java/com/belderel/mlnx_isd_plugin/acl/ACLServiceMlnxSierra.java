/*
 * Reads and writes IPv4 ingress ACLs on a switch reached over HTTP, using XML requests. Reads go
 * through getACLs: it fetches the ACL list, then sends one batched POST for every ACL's rule group
 * and turns each result into an ACL that holds ACLRule objects. getIngressACLConfigurations and
 * getUsedIPv4ACLIndexes flatten those rules into external indexes of ACL name times 1000 plus rule
 * sequence number, and the external-config builder reverses this with a modulo. Writes find, for
 * each port, the ACL named after the port's interface index and queue unbind, delete, create,
 * rule-delete, rule-add and bind actions, which setIngressACLConfigurations sends together in one
 * POST. Egress reads return null entries and egress writes are rejected.
 */
package com.belderel.mlnx_isd_plugin.acl;

import com.ibm.sysmgt.vendor.switches.ACLConfigurationService;
import com.ibm.sysmgt.vendor.switches.EgressACLConfiguration;
import com.ibm.sysmgt.vendor.switches.HostFilter;
import com.ibm.sysmgt.vendor.switches.IngressACLConfiguration;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.MlnxSierraUtils;
import com.belderel.mlnx_isd_plugin.Switch.SwitchWizard2MlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.Logger;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxActionNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeObject;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlDoRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

/**
 * Declares one field of its own, the path provider; every device call goes through the inherited
 * send methods using paths built from that provider.
 */
public class ACLServiceMlnxSierra extends HttpConnectionMlnxSierra implements
	ACLConfigurationService {

    /**
     * Device value for a rule port that is not set; buildRules turns it into port 0.
     */
    public static final String NONE = "none";

    /**
     * Supplies every device path and attribute name used here; the constructor creates it.
     */
    private ACLMlnxSierraRestApi													m_restApiProvider;

    /**
     * Rule verdicts. toString gives the capitalized text used as the external action value, and it
     * is also compared case-insensitively with the device's rule_type attribute.
     */
    private enum RuleType {
	permit("Permit"), deny("Deny"), unknown("Unknown");

	private final String	text;

	private RuleType(final String text) {
	    this.text = text;
	}

	@Override
	public String toString() {
	    return text;
	}
    };

    /**
     * One rule in neutral form. UNSET_STR and UNSET_INT mark fields that were never filled. Later
     * these become the device's any or none values, or they leave a rule's sequence number open
     * for getNextSeqNum.
     */
    private class ACLRule {

	private static final String	MLNX_PROTOCOL_UDP	= "udp";
	private static final String	MLNX_PROTOCOL_TCP	= "tcp";
	private static final String	MLNX_PROTOCOL_IP	= "ip";
	static final String			UNSET_STR			= "UNSET";
	public static final int		UNSET_INT			= -1;

	/**
	 * Converts the Belderel protocol name to the IBM protocol name
	 */
	private String getProtocolIBMString() {
	    // Any protocol other than udp or tcp, including the default ip and a null protocol, is
	    // reported as ANY.
	    String res = "ANY";
	    if (m_protocol != null) {
		if (m_protocol.equals(MLNX_PROTOCOL_UDP)) {
		    res = "UDP";
		}
		else if (m_protocol.equals(MLNX_PROTOCOL_TCP)) {
		    res = "TCP";
		}
	    }
	    return res;
	}

	/**
	 * Null maps to ip. A value other than TCP or UDP, such as ANY, leaves m_protocol unchanged and
	 * is logged, so a fresh rule keeps its ip default and ip survives a round trip through
	 * getProtocolIBMString.
	 */
	private void setProtocolfromIBMString(final String aProtocol) {
	    if (aProtocol == null) {
		m_protocol = MLNX_PROTOCOL_IP;
		return;
	    }
	    if (aProtocol.equals("TCP")) {
		m_protocol = MLNX_PROTOCOL_TCP;
	    }
	    else if (aProtocol.equals("UDP")) {
		m_protocol = MLNX_PROTOCOL_UDP;
	    }
	    else {
		Logger.logMessageWarning("setProtocolfromIBMString(): protocol " + aProtocol + " is invalid. Setting rule with protocol " + m_protocol);
	    }
	}

	/**
	 * These defaults describe an empty rule: an unknown type fails validate, the protocol is ip,
	 * and the UNSET markers stand for any address or no port.
	 */
	private RuleType	m_RuleType	= RuleType.unknown;
	private int			m_seqNum	= UNSET_INT;
	private String		m_protocol	= MLNX_PROTOCOL_IP;
	private String		m_sourceIP = UNSET_STR;
	private String		m_sourceMask = UNSET_STR;
	private int			m_sourcePort	= UNSET_INT;
	private String		m_destIP = UNSET_STR;
	private String		m_destMask = UNSET_STR;
	private int			m_destPort	= UNSET_INT;



	boolean validate() {
	    Logger.logMessageInfo("validate(): validating rule sequence number: " + m_seqNum);
	    if (m_RuleType == RuleType.unknown) {
		Logger.logMessage(Level.WARNING, "validate(): Failed. rule type: " + m_RuleType);
		return false;
	    }
	    if (!m_sourceIP.equals(UNSET_STR) && m_sourceMask.equals(UNSET_STR)) {
		Logger.logMessage(Level.WARNING, "validate(): Failed. source ip: " + m_sourceIP
			+ " source mask:" + m_sourceMask);
		return false;
	    }
	    if (!m_destIP.equals(UNSET_STR) && m_destMask.equals(UNSET_STR)) {
		Logger.logMessage(Level.WARNING, "validate(): Failed. destination ip: "
			+ m_destIP + " destination mask:" + m_destMask);
		return false;
	    }
	    return true;
	}

	public int getSeqNum() {
	    return m_seqNum;
	}
    }

    /**
     * An ACL and its rules, either read from the device or built from external configs. ACLs
     * created by this class are named after the port's interface index, so numeric names map to
     * external indexes through RULE_SEQ_FACTOR.
     */
    private class ACL {

	private String				m_ACLName;
	/**
	 * Rules in the order buildRules added them: ascending sequence number when read from the
	 * device, input order when built from external configs.
	 */
	List<ACLRule>	m_ACLRule;
	/**
	 * External index = ACL name * 1000 + sequence number, so a sequence number of 1000 or more
	 * would fall into the next ACL's range. Example: ACL 12, rule 5 gives 12005.
	 */
	public static final int		RULE_SEQ_FACTOR = 1000;	// How many
																	// rules per
																	// Port
	private static final int	NO_ACL_INDEX	= 25000;

	public ACL(final String aName) {
	    m_ACLName = aName;
	    m_ACLRule = new ArrayList<>();
	}

	/**
	 * Converts device rule objects keyed by path. Each sequence number comes from the object's
	 * index value, and a non-numeric index throws NumberFormatException out of this method. If any
	 * rule fails validate, the call returns false and m_ACLRule is left unchanged. Null input
	 * leaves the ACL empty.
	 */
	public boolean buildRules(final Map<String, MlnxNodeObject> aRules) {
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
	    if (aRules == null) {
		return true;
	    }
	    // The TreeMap orders rules by sequence number; a second rule with the same number replaces
	    // the first.
	    TreeMap<Integer, ACLRule> rulesMap = new TreeMap<Integer, ACLRule>();
	    for (MlnxNodeObject item : aRules.values()) {
		if (item == null) {
		    continue;
		}
		ACLRule rule = new ACLRule();
		rule.m_seqNum = Integer.parseInt(item.getIndexValue());
		MlnxNodeDataItem dataItem = item.getAttribute("rule_type");
		if (dataItem != null) {
		    // An unrecognised type is only logged here; the rule stays unknown and fails validate
		    // below.
		    if (dataItem.getValue().equalsIgnoreCase(RuleType.permit.toString())) {
			rule.m_RuleType = RuleType.permit;
		    }
		    else if (dataItem.getValue().equalsIgnoreCase(RuleType.deny.toString())) {
			rule.m_RuleType = RuleType.deny;
		    }
		    else {
			Logger.logMessageWarning(String.format("Unidentified rule type %s for rule %d",
				dataItem.getValue(), rule.m_seqNum));
		    }
		}
		dataItem = item.getAttribute("protocol");
		if (dataItem != null) {
		    rule.m_protocol = dataItem.getValue();
		}
		dataItem = item.getAttribute("source_ip");
		if (dataItem != null) {
		    rule.m_sourceIP = dataItem.getValue();
		}
		dataItem = item.getAttribute("destination_ip");
		if (dataItem != null) {
		    rule.m_destIP = dataItem.getValue();
		}
		dataItem = item.getAttribute("source_ip_mask");
		if (dataItem != null) {
		    rule.m_sourceMask = dataItem.getValue();
		}
		dataItem = item.getAttribute("destination_ip_mask");
		if (dataItem != null) {
		    rule.m_destMask = dataItem.getValue();
		}
		dataItem = item.getAttribute("source_port");
		if (dataItem != null) {
		    String value = dataItem.getValue();
		    // The device's none port becomes 0, whereas an absent attribute leaves UNSET_INT (-1).
		    if (value.equals(NONE))
		    {
			rule.m_sourcePort = 0;
		    } else
		    {
			rule.m_sourcePort = Integer.parseInt(value);
		    }
		}
		dataItem = item.getAttribute("destination_port");
		if (dataItem != null) {
		    String value = dataItem.getValue();
		    if (value.equals(NONE))
		    {
			rule.m_destPort = 0;
		    } else
		    {
			rule.m_destPort = Integer.parseInt(value);
		    }
		}
		// validation
		if (!rule.validate()) {
		    Logger.logMessageWarning("buildRules(): validation failed for rule sequence number: "
			    + rule.getSeqNum() + ". Not adding rule to list.");
		    return false;
		}
		rulesMap.put(rule.getSeqNum(), rule);
	    }
	    Logger.logMessageInfo("buildRules(): Adding " + rulesMap.size() + " to rules array.");
	    // Rules are appended to m_ACLRule in ascending sequence order, after any rules already
	    // there.
	    for ( ACLRule rule : rulesMap.values())
	    {
	    	m_ACLRule.add(rule);
	    }
	    return true;
	}

	/**
	 * Converts external configs. Each action must be exactly Permit or Deny (case-sensitive),
	 * otherwise the call returns false and the rules already added stay in m_ACLRule. Null entries
	 * are skipped, and rules keep their input order.
	 */
	public boolean buildRules(final IngressACLConfiguration[] aRules) {
	    /*
	     * do nothing if aRules is null (and don't return false)
	     */
	    if (aRules == null) {
		return true;
	    }
	    for (IngressACLConfiguration ibmRule : aRules) {
		if (ibmRule != null) // null rule is not really there
		{
		    ACLRule rule = new ACLRule();
		    if (ibmRule.getAction().equals("Permit")) {
			rule.m_RuleType = RuleType.permit;
		    }
		    else if (ibmRule.getAction().equals("Deny")) {
			rule.m_RuleType = RuleType.deny;
		    }
		    else {
			Logger.logMessageWarning(String.format(
				"Unidentified rule type %s for rule %d", ibmRule.getAction(),
				ibmRule.getACLIndex()));
			return false;
		    }
		    // Keeps only the per-ACL part of the external index: 12005 % 1000 = 5.
		    rule.m_seqNum = ibmRule.getACLIndex() % RULE_SEQ_FACTOR;
		    rule.setProtocolfromIBMString(ibmRule.getProtocolFilter());
		    // A null address or mask leaves UNSET_STR in place, which buildCreateACLRulesReq sends
		    // as any.
		    if (ibmRule.getSourceFilter() != null) {
			if (ibmRule.getSourceFilter().getAddress() != null)
			{
			    rule.m_sourceIP = ibmRule.getSourceFilter().getAddress();
			}
			if (ibmRule.getSourceFilter().getMask() != null)
			{
			    rule.m_sourceMask = ibmRule.getSourceFilter().getMask();
			}
			// Port 0 counts as unset here, so the rule keeps UNSET_INT and is later sent as none.
			if (ibmRule.getSourceFilter().getPort() != 0)
			{
			    rule.m_sourcePort = ibmRule.getSourceFilter().getPort();
			}
		    }
		    if (ibmRule.getDestinationFilter() != null) {
			if (ibmRule.getDestinationFilter().getAddress() != null)
			{
			    rule.m_destIP = ibmRule.getDestinationFilter().getAddress();
			}
			if (ibmRule.getDestinationFilter().getMask() != null)
			{
			    rule.m_destMask = ibmRule.getDestinationFilter().getMask();
			}
			if (ibmRule.getDestinationFilter().getPort() != 0)
			{
			    rule.m_destPort = ibmRule.getDestinationFilter().getPort();
			}
		    }
		    if (!rule.validate()) {
			Logger.logMessageWarning("buildRules(): validation failed for rule sequence number: "
				+ rule.getSeqNum() + ". Not adding rule to list.");
			return false;
		    }
		    m_ACLRule.add(rule);
		}
	    }
	    return true;
	}

	/**
	 * @return -1 if array end reached
	 */
	private int setIngressConfig(final IngressACLConfiguration[] aIngressConfig,
		int aRuleIndex, final int aPortId) {
	    // Writes this ACL's rules into consecutive slots starting at aRuleIndex and returns the
	    // index after the last one. The range check runs first, so nothing is written when the
	    // rules do not fit.
	    if ((aRuleIndex + m_ACLRule.size()) > aIngressConfig.length) {
		Logger.logMessage(Level.WARNING, "ACL list not long enough");
		return -1;
	    }
	    int baseRuleIndex = 0;
	    try
	    {
	    	// Example: ACL name 12 gives base 12000, so rule 5 becomes index 12005; a name such as
	    	// abc falls back to base 25000.
	    	baseRuleIndex = Integer.parseInt( m_ACLName) * RULE_SEQ_FACTOR;
	    }
	    catch (NumberFormatException e)
	    {
	    	// ACL name is not numeric, fall back to the reserved index
	    	Logger.logMessageWarning(String.format("ACL name %s is not a number",
	    			m_ACLName));
	    	baseRuleIndex = NO_ACL_INDEX;
	    }

	    for (ACLRule rule : m_ACLRule) {
		// Each slot gets a new object. The filters receive UNSET_STR and UNSET_INT as they are,
		// without translating them to any or none.
		aIngressConfig[aRuleIndex] = new AclConfigIngress();
		aIngressConfig[aRuleIndex].setACLIndex(baseRuleIndex + rule.m_seqNum);
		aIngressConfig[aRuleIndex].setAction(rule.m_RuleType.toString());
		aIngressConfig[aRuleIndex].setIngressFilteringEnabled(true);
		if (rule.UNSET_STR != rule.m_protocol) {
		    aIngressConfig[aRuleIndex].setProtocolFilter(rule.getProtocolIBMString());
		}
		HostFilter source = new HostFilter();
	    source.setAddress(rule.m_sourceIP);
	    source.setMask(rule.m_sourceMask);
	    source.setPort(rule.m_sourcePort);
	    aIngressConfig[aRuleIndex].setSourceFilter(source);
	    HostFilter dest = new HostFilter();
	    dest.setAddress(rule.m_destIP);
	    dest.setMask(rule.m_destMask);
	    dest.setPort(rule.m_destPort);
		aIngressConfig[aRuleIndex].setDestinationFilter(dest);
		aRuleIndex++;
	    }
	    return aRuleIndex;
	}

	/**
	 * Returns one more than the highest sequence number, counting from 0. An empty ACL gives 1,
	 * and rules 3 and 7 give 8; negative UNSET values never raise the result.
	 */
	public int getNextSeqNum() {
	    int maxSeq = 0;
	    for (ACLRule rule : m_ACLRule) {
		maxSeq = java.lang.Math.max(maxSeq, rule.m_seqNum);
	    }
	    return maxSeq + 1;
	}
    }

    /**
     * Creates the path provider that every request method reads; no device call is made here.
     */
    public ACLServiceMlnxSierra() {
	super();
	Logger.logMethodVisit(ErrorHandler.getMethodName());
	this.m_restApiProvider = new ACLMlnxSierraRestApi();
    }

    @Override
	public EgressACLConfiguration[][] getEgressACLConfigurations(final String[] aPortIds,
		final String[] aVlanIds) throws VendorException {
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
	    // A null or empty port list is reported as an error before any arrays are built.
	    if ((aPortIds == null) || (aPortIds.length == 0)) {
	    	Logger.logMessageErrorAndThrow(3,
	    			"Invalid input parameters");
	    }
	    // One slot per port, each left null, which reads back as no egress rules for that port;
	    // nothing is read from the device.
	    EgressACLConfiguration[][] egressConfig = new EgressACLConfiguration[aPortIds.length][1];
	    // Belderel only support Ingress, so im Egress everything should be deleted (and none created)
	    for (EgressACLConfiguration[] portConfig : egressConfig) {
		portConfig[0] = null;
	    }
	    // Don't need anything from device, cause nothing can be added in Egress anyway
	    Logger.logMethodExit(ErrorHandler.getMethodName());
	    return egressConfig;
	}

    /**
     * Reads all IPv4 ACLs once, then looks up, for each port, the ACL named by that port's
     * interface index. Ports without an ACL get a one-element array holding null; the others get
     * one entry per rule, in ACL order. ifIndexes must line up with aPortIds.
     */
    @Override
	public IngressACLConfiguration[][] getIngressACLConfigurations(final String[] aPortIds,
		final String aVlanId[]) throws VendorException {
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
	    IngressACLConfiguration[][] ingressConfig = new IngressACLConfiguration[aPortIds.length][];
	    String[] ifIndexes = MlnxSierraUtils.getPortIfIndexFromSwitchByName(this, aPortIds);
	    Map<String, ACL> ACLs = getACLs();
	    for (int i = 0; i < aPortIds.length; i++) {
		if (!ACLs.containsKey(ifIndexes[i])) {
		    Logger.logMessage(Level.INFO, "getIngressACLConfigurations(): no ACLs for port "
			    + aPortIds[i] + " and acl index (if-index) " + ifIndexes[i]);
		    ingressConfig[i] = new AclConfigIngress[1];
		    ingressConfig[i][0] = null;
		} else {
		    String currIfIndex = ifIndexes[i];
		    int ruleSize = 0;
		    ACL currAcl = ACLs.get(currIfIndex);
		    if (currAcl == null) {
		    	Logger.logMessageErrorAndThrow(String.format("getIngressACLConfigurations(): No match between bound ACL %s and ACL list", currIfIndex));
		    }
		    ruleSize = currAcl.m_ACLRule.size();
		    Logger.logMessage(Level.INFO,
			    "getIngressACLConfigurations(): For port/ACL " + currIfIndex
			    + " there are " + ruleSize + " rules");
		    // The array is sized exactly to the rule count and filling starts at 0, so the range
		    // check in setIngressConfig passes for this call.
		    ingressConfig[i] = new AclConfigIngress[ruleSize];
		    // Move all rules of port to inrgessConfig array
		    int currRuleIndex = 0;
		    Logger.logMessage(Level.INFO, "getIngressACLConfigurations(): Converting "
			    + currAcl.m_ACLRule.size() + " rules for ACL " + currIfIndex);
		    // The interface index is parsed here as well, and a non-numeric value throws
		    // NumberFormatException.
		    currRuleIndex = currAcl.setIngressConfig(ingressConfig[i], currRuleIndex,
			    Integer.parseInt(currIfIndex));
		    if (currRuleIndex == -1) {
		    	Logger.logMessageErrorAndThrow(String.format(
			    		"getIngressACLConfigurations(): Error converting ACL %s", currIfIndex));
		    }
		}
	    }
	    Logger.logMethodExit(ErrorHandler.getMethodName());
	    return ingressConfig;
    }

    /**
     * Sum of the IPv6 limit from GlobalDefs and the IPv4 limit of 24000.
     */
    @Override
	public int getMaxACLIndex() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
	    return ( getMaxIPv6ACLIndex() + getMaxIpv4ACLIndex() );
    }

    @Override
	public int getMaxIPv6ACLIndex() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
	    return GlobalDefs.ACL.MAX_ACL_INDEX_IPv6;
    }

    @Override
	public int getMaxIpv4ACLIndex() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
	    // 25000 - 1000 = 24000, which keeps the IPv4 limit below the 25000 base used for
	    // non-numeric ACL names.
	    return ACLServiceMlnxSierra.ACL.NO_ACL_INDEX - ACLServiceMlnxSierra.ACL.RULE_SEQ_FACTOR;
    }

    @Override
	public String[] getSupportedProtocolFilters() {
	    return GlobalDefs.ACL.PROTOCOLS;
    }

    /**
     * Returns null instead of throwing when the ACL read fails. The first pass counts rules across
     * all ACLs to size the array and the second pass fills it, so the index order follows HashMap
     * iteration rather than ACL name.
     */
    @Override
	public int[] getUsedIPv4ACLIndexes() {
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
	    Map<String, ACL> ACLs;
		try {
			ACLs = getACLs();
		} catch (VendorException e) {
	    	Logger.logMessage(Level.SEVERE,
	    			"Could not get ACL list from switch");
	    	Logger.logMessage(Level.SEVERE,
	    			e.getMessage());
			return null;
		}
	    int ruleSize = 0;
	    // Null map values are skipped in both passes, so the count and the fill stay in step.
	    for (ACL currAcl : ACLs.values()) {
		if (currAcl == null) {
		    Logger.logMessage(Level.WARNING,
			    "No match between bound ACLs and ACL list");
		    continue;
		}
		ruleSize += currAcl.m_ACLRule.size();
	    }
	    int[] ruleIds = new int[ruleSize];
	    int index = 0;
	    int ifIndex = 0;
	    for (ACL currAcl : ACLs.values()) {
		if (currAcl == null) {
		    // This was already reported
		    continue;
		}
		try
		{
			ifIndex = Integer.parseInt(currAcl.m_ACLName);
		}
		catch (NumberFormatException e)
		{
			// 25000 / 1000 = 25, so rules of non-numeric ACLs get 25000 plus their sequence
			// number, matching setIngressConfig.
			ifIndex = ACL.NO_ACL_INDEX / ACL.RULE_SEQ_FACTOR;
		}
		for (ACLRule rule : currAcl.m_ACLRule) {
		    ruleIds[index] = rule.getSeqNum() + ifIndex * ACL.RULE_SEQ_FACTOR;
		    index++;
		}
	    }
	    Logger.logMethodExit(ErrorHandler.getMethodName());
	    return ruleIds;
    }

    @Override
	public int[] getUsedIPv6ACLIndexes() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
	    // No IPv6 indexes are read from the device; null is returned.
	    return null;
    }

    @Override
	public void setEgressACLConfigurations(final EgressACLConfiguration[][] aConfigs,
		final String[] aPortIds, final String[] aVlanIds) throws VendorException {
	    // Egress writes are not supported: the call logs it as not implemented and reports it
	    // through logMessageErrorAndThrow.
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
	    Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
	    Logger.logMessageErrorAndThrow(String.format(
    		"%s method not supported by switch", ErrorHandler.getMethodName()));
    }

    @Override
	public void setIngressACLConfigurations(final IngressACLConfiguration[][] aConfigs,
		final String[] aPortIds, final String[] aVlanIds) throws VendorException {
	    // Every port is validated before anything is read from the device. The per-port action
	    // lists are joined in port order and sent together in one POST. When no port needs a
	    // change, no request is sent.
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
	    // validation
	    final SwitchWizard2MlnxSierra swWiz = new SwitchWizard2MlnxSierra();
	    for (String port : aPortIds) {
	    	if (!swWiz.validatePortNumber(port))
	    	{
	    		Logger.logMessageErrorAndThrow("setIngressACLConfigurations(): invalid port " + port);
	    	}
	    }
	    // aConfigs[i] is paired with aPortIds[i], so both arrays must have the same length.
	    if (aConfigs.length != aPortIds.length) {
	    	Logger.logMessageErrorAndThrow("setIngressACLConfigurations(): Unequal array length. port array length: " + aPortIds.length +
	    		", configuration array length: " + aConfigs.length);
	    }
	    // get existing ACLs
	    Map<String, ACL> ACLs = getACLs();
	    // build ACL remove, create, bindUnbind task lists (ACL  <=> Port)
	    // for each port
	    String[] ifIndexes = MlnxSierraUtils.getPortIfIndexFromSwitchByName(this, aPortIds);
	    // Current ACLs are read once and keyed by name. ACLs created here are named after the
	    // port's interface index, so a lookup by ifIndex finds that port's ACL.
	    ArrayList<MlnxNodeDataItem> reqsToSend = new ArrayList<MlnxNodeDataItem>();
	    for (int i = 0; i < aPortIds.length; i++) {
		// generate xml
		ArrayList<MlnxNodeDataItem> portReqsToSend =
			generatePortACLActions(aPortIds[i], ifIndexes[i], ACLs, aConfigs[i]);
		// A null list from generatePortACLActions is skipped.
		if (portReqsToSend != null) {
			reqsToSend.addAll(portReqsToSend);
		}
	    }
	    if (reqsToSend.isEmpty()) {
		Logger.logMessageInfo("setIngressACLConfigurations(): Request list is empty, not sending set ACL request.");
		return;
	    }
	    // send request
	    final MlnxXmlDoRequest doReq = new MlnxXmlDoRequest();
	    // prepareRequest batches every queued action into one XML do-request.
	    doReq.prepareRequest(reqsToSend);
	    sendPostReqToDevice(doReq);
	    Logger.logMethodExit(ErrorHandler.getMethodName());
	}

    @Override
	public String getVersion() {
	    // Returns the version number from GlobalDefs as a decimal string, after logging the plugin
	    // version.
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
	    Logger.logPluginVersion();
	    return Integer.toString(GlobalDefs.VPI.VERSION);
	}

    /**
     * builds map of ACLs. Key is the ACL name (as in Belderel).
     * The belderel rule for IP V4 has a child describing the rules
     */
    private Map<String, ACL> getACLs() throws VendorException {
	Logger.logMethodEntry(ErrorHandler.getMethodName());
	Map<String, ACL> ACLMap = new HashMap<String, ACL>();
	// The first request lists every IPv4 ACL; each returned node's name is its path and its value
	// is the ACL name.
	MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.ACLIPv4()
		+ m_restApiProvider.allMembers());
	ArrayList<MlnxNodeDataItem> aclsIPv4 = doc.getNodesByPrefix(m_restApiProvider.ACLIPv4());
	// With no ACLs, the second request is skipped and an empty map is returned.
	if ((aclsIPv4 == null) || (aclsIPv4.size() == 0)) {
	    return ACLMap;
	}
	// go over attrib list an build GET request for all sub-attributes (the rule lists).
	List<MlnxNodeDataItem> reqItems = new ArrayList<MlnxNodeDataItem>();
	// One item per ACL, with an empty value, asks for all rule members and attributes, so a single
	// POST fetches every rule list.
	for (MlnxNodeDataItem item : aclsIPv4) {
	    reqItems.add(new MlnxNodeDataItem(item.getName() + m_restApiProvider.RulesAttributeGroup()
		    + m_restApiProvider.allMembers() + m_restApiProvider.allAttributes(), ""));
	}
	MlnxXmlDoRequest doReq = new MlnxXmlDoRequest();
	doReq.prepareRequest(reqItems);
	MlnxXmlResponse resp = sendPostReqToDevice(doReq);
	ACL currAcl = null;
	Map<String, MlnxNodeObject> aclRules = null;
	// The rules for each ACL are taken from the batched response by that ACL's path prefix. A
	// later ACL with the same name replaces an earlier one in the map.
	for (MlnxNodeDataItem item : aclsIPv4) {
	    aclRules = resp.getObjectByPrefix(item.getName()
		    + m_restApiProvider.RulesAttributeGroup());
	    currAcl = new ACL(item.getValue());
	    // If any rule fails conversion, an error is reported for the whole ACL.
	    if (!currAcl.buildRules(aclRules)) {
		Logger.logMessageErrorAndThrow(String.format(
			"failed to build ACL rules for ACL %s", item.getValue()));
	    }
	    ACLMap.put(item.getValue(), currAcl);
	}
	Logger.logMethodExit(ErrorHandler.getMethodName());
	return ACLMap;
    }

    /**
     * @return a list of xml's to be sent to the device (rule remove, add, bind
     *         etc.)
     */
	private ArrayList<MlnxNodeDataItem> generatePortACLActions(final String aPortId,
		final String aPortIfIndex, final Map<String, ACL> ACLs,
		final IngressACLConfiguration[] aConfigs) throws VendorException {
	// Chooses the actions for one port from whether configs were given and whether the port
	// already has an ACL. Null configs unbind and delete the existing ACL, or give an empty list
	// when there is none. A port with no ACL gets create, rule adds and bind, in that order, so
	// the ACL and its rules exist before binding. An empty configs array still creates an ACL or
	// empties the existing one.
	ArrayList<MlnxNodeDataItem> reqList = new ArrayList<MlnxNodeDataItem>();
	Logger.logMethodEntry(ErrorHandler.getMethodName());
	Logger.logMessageInfo("Generating ACL actions for port: " + aPortId);
    ACL acl = ACLs.get(aPortIfIndex);
    if (aConfigs == null) {
    	// Need to remove all ACLs
		Logger.logMessageInfo(String.format(
			"NO ACL required for port %s, removing all ACLS if any and unbinding port", aPortId));
		if (acl != null) {
		    // Unbind is queued before delete, so the ACL is detached from the port when it is
		    // removed.
		    reqList.addAll(buildUnBindACLtoPortReq(acl.m_ACLName, aPortIfIndex));
		    reqList.addAll(buildRemoveACLReq(acl.m_ACLName));
		}
		// All done
		return reqList;
    }
    if (acl == null) {
	// create acl
	Logger.logMessageInfo(String.format("Creating new ACL for port %s", aPortId));
	// The new ACL is named after the port's interface index, which is how later reads find it.
	reqList.addAll(buildCreateACLReq(aPortIfIndex));
	reqList.addAll(buildCreateACLRulesReq(aPortIfIndex, aConfigs));
	reqList.addAll(buildBindACLtoPortReq(aPortIfIndex, aPortIfIndex));
	} else {
	Logger.logMessageInfo(String.format("modifying ACLs for port %s", aPortId));
	    // The existing ACL stays bound. Deletes for all of its rules are queued ahead of the adds
	    // in the same request, so the rule set is replaced rather than merged.
	    reqList.addAll(buildRemoveACLRulesReq(aPortIfIndex, acl.m_ACLRule));
	    reqList.addAll(buildCreateACLRulesReq(aPortIfIndex, aConfigs));
	}
	Logger.logMethodExit(ErrorHandler.getMethodName());
	return reqList;
    }

	/**
	 * This and the next three builders each wrap one named action that carries only the ACL name.
	 */
	private ArrayList<MlnxNodeDataItem> buildRemoveACLReq(final String aACLName) {
		return createACLAction(m_restApiProvider.DeleteACLIPv4(), aACLName);
	}

	private ArrayList<MlnxNodeDataItem> buildCreateACLReq(final String aACLName) {
		return createACLAction(m_restApiProvider.AddACLIPv4(), aACLName);
	}

	private ArrayList<MlnxNodeDataItem> buildBindACLtoPortReq(final String aACLName,
	    final String aPortIfIndex) {
	return createACLAction(m_restApiProvider.BindACL2Port(aPortIfIndex), aACLName);
	}

	private ArrayList<MlnxNodeDataItem> buildUnBindACLtoPortReq(final String aACLName,
	    final String aPortIfIndex) {
		return createACLAction(m_restApiProvider.UnBindACL2Port(aPortIfIndex), aACLName);
	}

	/**
	 * Creates one delete action per rule, identified by sequence number alone; a null list gives
	 * an empty result.
	 */
	private ArrayList<MlnxNodeDataItem> buildRemoveACLRulesReq(final String aACLName,
	final List<ACLRule> aPortAclRules) {
	Logger.logMethodEntry(ErrorHandler.getMethodName());
	ArrayList<MlnxNodeDataItem> reqXmlList = new ArrayList<MlnxNodeDataItem>();
	if (aPortAclRules == null) {
	    Logger.logMessageInfo(String.format("buildRemoveACLRulesReq(): ACL %s did not have any rules, nothing to remove", aACLName));
	    return reqXmlList;
	}
	for (ACLRule rule : aPortAclRules) {
	    MlnxActionNodeDataItem reqXml = new MlnxActionNodeDataItem(
		    m_restApiProvider.DeleteRuleIPv4(aACLName));
	    reqXml.addAttribute(m_restApiProvider.attrSeqNum(), Integer.toString(rule.getSeqNum()));
	    reqXmlList.add(reqXml);
	    Logger.logMessageInfo("buildRemoveACLRulesReq(): Adding sequence "
		    + rule.getSeqNum() + " to the removal list.");
	}
	Logger.logMethodExit(ErrorHandler.getMethodName());
	return reqXmlList;
    }

	/**
	 * Converts the external configs to rules and reports an error if any conversion fails. It then
	 * emits one add action per rule with every attribute present. Unset addresses and masks are
	 * sent as any, unset ports and protocol as none; ports are typed uint16 and protocol uint8.
	 */
	private ArrayList<MlnxNodeDataItem> buildCreateACLRulesReq(final String aACLName,
		final IngressACLConfiguration[] aPortAclRules) throws VendorException {
	Logger.logMethodEntry(ErrorHandler.getMethodName());
	ArrayList<MlnxNodeDataItem> reqXmlList = new ArrayList<MlnxNodeDataItem>();
	ACL acl = new ACL(aACLName);
	if (!acl.buildRules(aPortAclRules)) {
	    Logger.logMessageErrorAndThrow(String.format("failed to build ACL rules for ACL %s", aACLName));
	}
	for (ACLRule rule : acl.m_ACLRule) {
	    MlnxActionNodeDataItem reqXml = new MlnxActionNodeDataItem(m_restApiProvider.AddRuleIPv4(aACLName));
	    // The acl action attribute carries the none value for every rule.
	    reqXml.addAttribute(m_restApiProvider.attrRuleAclAction(), m_restApiProvider.AclValueNone());
	    if (rule.m_destIP.equals(ACLRule.UNSET_STR)) {
		reqXml.addAttribute(m_restApiProvider.attrRuleDestIp(), m_restApiProvider.AclValueAny());
	    } else {
		reqXml.addAttribute(m_restApiProvider.attrRuleDestIp(), rule.m_destIP);
	    }
	    if (rule.m_destMask.equals(ACLRule.UNSET_STR)) {
		reqXml.addAttribute(m_restApiProvider.attrRuleDestIpMask(), m_restApiProvider.AclValueAny());
	    }
	    else {
		reqXml.addAttribute(m_restApiProvider.attrRuleDestIpMask(),
			rule.m_destMask);
	    }
	    if (rule.m_destPort == ACLRule.UNSET_INT) {
		reqXml.addAttribute(m_restApiProvider.attrRuleDestPort(),
			new MlnxNodeDataItem(m_restApiProvider.attrRuleDestPort(), MlnxNodeDataItem.TMType.uint16,
				m_restApiProvider.AclValueNone()));
	    }
	    else {
		reqXml.addAttribute(m_restApiProvider.attrRuleDestPort(),
			new MlnxNodeDataItem(m_restApiProvider.attrRuleDestPort(), MlnxNodeDataItem.TMType.uint16,
				rule.m_destPort));
	    }
	    // Rule type is sent as Permit or Deny, the same text buildRules matches case-insensitively
	    // when reading.
	    reqXml.addAttribute(m_restApiProvider.attrRuleRuleType(), rule.m_RuleType.toString());
	    if (rule.m_protocol == ACLRule.UNSET_STR) {
		reqXml.addAttribute(m_restApiProvider.attrRuleProtocol(),
			new MlnxNodeDataItem(m_restApiProvider.attrRuleProtocol(), MlnxNodeDataItem.TMType.uint8, m_restApiProvider.AclValueNone()));
	    }
	    else {
		reqXml.addAttribute(m_restApiProvider.attrRuleProtocol(),
			new MlnxNodeDataItem(m_restApiProvider.attrRuleProtocol(), MlnxNodeDataItem.TMType.uint8, rule.m_protocol));
	    }
	    if (rule.m_sourceIP.equals(ACLRule.UNSET_STR)) {
		reqXml.addAttribute(m_restApiProvider.attrRuleSourceIp(), m_restApiProvider.AclValueAny());
	    } else {
		reqXml.addAttribute(m_restApiProvider.attrRuleSourceIp(), rule.m_sourceIP);
	    }
	    if (rule.m_sourceMask.equals(ACLRule.UNSET_STR)) {
		reqXml.addAttribute(m_restApiProvider.attrRuleSourceIpMask(), m_restApiProvider.AclValueAny());
	    } else {
		reqXml.addAttribute(m_restApiProvider.attrRuleSourceIpMask(),
			rule.m_sourceMask);
	    }
	    if (rule.m_sourcePort == ACLRule.UNSET_INT) {
		reqXml.addAttribute(m_restApiProvider.attrRuleSourcePort(),
			new MlnxNodeDataItem(m_restApiProvider.attrRuleSourcePort(), MlnxNodeDataItem.TMType.uint16,
				m_restApiProvider.AclValueNone()));
	    } else {
		reqXml.addAttribute(m_restApiProvider.attrRuleSourcePort(),
			new MlnxNodeDataItem(m_restApiProvider.attrRuleSourcePort(), MlnxNodeDataItem.TMType.uint16,
				rule.m_sourcePort));
	    }
	    // A rule with no sequence number gets the next free one. The number is stored back on the
	    // rule, so later unset rules keep counting up. Example: rules 4, unset, unset become 4, 5,
	    // 6.
	    if (rule.m_seqNum == ACLRule.UNSET_INT) {
		rule.m_seqNum = acl.getNextSeqNum();
	    }
	    reqXml.addAttribute(m_restApiProvider.attrRuleSeqNum(),
		    new MlnxNodeDataItem(m_restApiProvider.attrRuleSeqNum(), MlnxNodeDataItem.TMType.uint16, rule.m_seqNum));

	    reqXmlList.add(reqXml);
	    Logger.logMessageInfo("buildCreateACLRulesReq(): adding sequence " + rule.m_seqNum
		    + " to the rules-add list.");
	}
	Logger.logMethodExit(ErrorHandler.getMethodName());
	return reqXmlList;
    }


	/**
	 * Returns a one-element list so callers can addAll it in the same way as the multi-item
	 * builders.
	 */
	private ArrayList<MlnxNodeDataItem> createACLAction(final String aActionName, final String aACLName) {
	    ArrayList<MlnxNodeDataItem> reqXmlList = new ArrayList<MlnxNodeDataItem>();
	    MlnxActionNodeDataItem reqXml = 
	    		new MlnxActionNodeDataItem(aActionName);
	    reqXml.addAttribute(m_restApiProvider.attrACLName(), aACLName);
	    reqXmlList.add(reqXml);
	    return reqXmlList;
	}

}
