/*
 * Runs ACL jobs against the switch that StandInFixture starts for each test, through an
 * ACLServiceMlnxSierra logged in as admin before each test. rule() builds a TCP ingress rule with
 * a given index, action and source filter, and readPort reads back the rules of the one port in
 * PORT. The tests show that a set replaces a port's rules, that a plain index reads back as port
 * number times 1000 plus the index, and that bad input is refused before the switch is changed.
 */
package com.belderel.mlnx_isd_plugin.acl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.belderel.mlnx_isd_plugin.MlnxSierraUtils;
import com.belderel.mlnx_isd_plugin.StandInFixture;
import com.ibm.sysmgt.vendor.switches.HostFilter;
import com.ibm.sysmgt.vendor.switches.IngressACLConfiguration;
import com.ibm.sysmgt.vendor.switches.VendorException;

import org.junit.Before;
import org.junit.Test;

/**
 * ACL jobs A1 to A3 through ACLServiceMlnxSierra, logged in as the host does.
 */
public class AclJobsTest extends StandInFixture
{
	/**
	 * One port, so setIngressACLConfigurations takes a single row and readPort uses row 0.
	 */
	protected static final String[] PORT = { "Eth1/5" };

	protected ACLServiceMlnxSierra m_acl;

	@Before
	public void login() throws Exception
	{
		m_acl = new ACLServiceMlnxSierra();
		m_acl.login(m_address, "admin", "admin");
	}

	/**
	 * Every rule filters on TCP; a null address and mask leave the source filter empty.
	 */
	protected static AclConfigIngress rule(int aIndex, String aAction, String aAddress, String aMask)
	{
		AclConfigIngress rule = new AclConfigIngress();
		rule.setACLIndex(aIndex);
		rule.setAction(aAction);
		rule.setProtocolFilter("TCP");
		HostFilter source = new HostFilter();
		source.setAddress(aAddress);
		source.setMask(aMask);
		rule.setSourceFilter(source);
		return rule;
	}

	private IngressACLConfiguration[] readPort() throws VendorException
	{
		return m_acl.getIngressACLConfigurations(PORT, null)[0];
	}

	@Test
	public void a1CreateReplaceAndRemoveRules() throws Exception
	{
		m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { {
				rule(5003, "Permit", "10.0.0.0", "255.255.255.0"), rule(5004, "Deny", null, null) } }, PORT, null);
		// The second set with one rule leaves only that rule, so each set replaces the port's
		// rules.
		assertEquals(2, readPort().length);

		m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { {
				rule(5007, "Deny", "10.9.0.0", "255.255.0.0") } }, PORT, null);
		IngressACLConfiguration[] rules = readPort();
		assertEquals(1, rules.length);
		assertEquals(5007, rules[0].getACLIndex());

		// A null row clears the port, which then reads back as a one-element array holding null,
		// not an empty array.
		m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { null }, PORT, null);
		assertArrayEquals(new IngressACLConfiguration[] { null }, readPort());
	}

	@Test
	public void a2ReadRulesBack() throws Exception
	{
		m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { {
				rule(3, "Permit", "10.0.0.0", "255.255.255.0") } }, PORT, null);
		IngressACLConfiguration read = readPort()[0];
		// Index 3 on Eth1/5 reads back as 5 * 1000 + 3 = 5003, while 5003 given directly stays
		// 5003; fields left unset read as destination "any" and port 0.
		assertEquals(5 * 1000 + 3, read.getACLIndex());
		assertEquals("Permit", read.getAction());
		assertEquals("TCP", read.getProtocolFilter());
		assertEquals("10.0.0.0", read.getSourceFilter().getAddress());
		assertEquals("255.255.255.0", read.getSourceFilter().getMask());
		assertEquals("any", read.getDestinationFilter().getAddress());
		assertEquals(0, read.getDestinationFilter().getPort());
	}

	@Test
	public void a3UsedIndexesLimitsAndEgress() throws Exception
	{
		m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { {
				rule(5003, "Permit", "10.0.0.0", "255.255.255.0") } }, PORT, null);
		assertArrayEquals(new int[] { 5003 }, m_acl.getUsedIPv4ACLIndexes());
		assertEquals(24000, m_acl.getMaxIpv4ACLIndex());
		assertEquals(24000, m_acl.getMaxACLIndex());
		assertArrayEquals(new String[] { "TCP", "UDP", "ANY" }, m_acl.getSupportedProtocolFilters());
		// Egress rules can be read, and come back null, but setting them always throws.
		assertNull(m_acl.getEgressACLConfigurations(PORT, null)[0][0]);
		try
		{
			m_acl.setEgressACLConfigurations(null, PORT, null);
			fail("egress ACLs cannot be set");
		}
		catch (VendorException e)
		{
			assertEquals("setEgressACLConfigurations method not supported by switch", e.getMessage());
		}
	}

	@Test
	public void ruleWithAddressButNoMaskRefusedAndOldRulesKept() throws Exception
	{
		m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { {
				rule(5002, "Permit", null, null) } }, PORT, null);
		// The second rule has an address without a mask, so building the rules fails; the test
		// expects 5002 to remain, so the failure must come before the port's old rules are
		// removed.
		assertRefused("failed to build ACL rules", () -> m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { {
				rule(5003, "Permit", "10.0.0.0", "255.255.255.0"), rule(5004, "Deny", "10.1.0.0", null) } }, PORT, null));
		assertArrayEquals(new int[] { 5002 }, m_acl.getUsedIPv4ACLIndexes());
	}

	@Test
	public void invalidPortOrUnpairedConfigurationsRefusedBeforeAnythingIsSent() throws Exception
	{
		IngressACLConfiguration[][] configs = { { rule(5003, "Permit", null, null) } };
		// Eth1/40 is refused as a port, two ports with one row as unpaired, and mgmt0 as a name
		// without slot and port; no index is used afterwards, so nothing reached the switch.
		assertRefused("invalid port Eth1/40",
				() -> m_acl.setIngressACLConfigurations(configs, new String[] { "Eth1/40" }, null));
		assertRefused("Unequal array length",
				() -> m_acl.setIngressACLConfigurations(configs, new String[] { "Eth1/5", "Eth1/6" }, null));
		assertRefused("mgmt0 has no slot and port number",
				() -> MlnxSierraUtils.getPortIfIndexFromSwitchByName(m_acl, new String[] { "mgmt0" }));
		assertEquals(0, m_acl.getUsedIPv4ACLIndexes().length);
	}

	@Test
	public void eachPortReadsItsOwnAcl() throws Exception
	{
		String[] ports = { "Eth1/5", "Eth1/6" };
		// Eth1/5 gets a null row and Eth1/6 rule 2, which reads back as 6 * 1000 + 2 = 6002, so
		// each row goes to its own port.
		m_acl.setIngressACLConfigurations(new IngressACLConfiguration[][] { null, {
				rule(2, "Deny", null, null) } }, ports, null);
		IngressACLConfiguration[][] read = m_acl.getIngressACLConfigurations(ports, null);
		assertArrayEquals(new IngressACLConfiguration[] { null }, read[0]);
		assertEquals(6002, read[1][0].getACLIndex());
		assertEquals("Deny", read[1][0].getAction());
	}
}
