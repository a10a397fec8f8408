/*
 * Runs switch jobs against the switch that StandInFixture starts for each test, through a
 * SwitchHardware2MlnxSierra that a @Before method logs in as admin, so every test begins on a new
 * switch with a live session. JUnit runs the fixture's @Before before this class's, so m_address
 * is already set when login runs. Tests write through a job method and read back through the
 * matching getter or through readNode, which sends the plug-in's own GET for one node path. Checks
 * that need a second session log in a separate object, and VLAN checks build a
 * VlanHardwareMlnxSierra on m_switch's login connection.
 */
package com.belderel.mlnx_isd_plugin.Switch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belderel.mlnx_isd_plugin.StandInFixture;
import com.belderel.mlnx_isd_plugin.vlan.VlanHardwareMlnxSierra;
import com.ibm.sysmgt.vendor.switches.VendorException;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Switch jobs S1 to S12 through SwitchHardware2MlnxSierra, as the host creates it.
 */
public class SwitchJobsTest extends StandInFixture
{
	/**
	 * Prefix of the per-interface nodes; tests append an interface index and a leaf, such as
	 * "15/enabled".
	 */
	private static final String IFC = "/mlnxos/v1/vsr/vsr-default/interfaces/";

	private SwitchHardware2MlnxSierra m_switch;

	@Before
	public void login() throws VendorException
	{
		m_switch = new SwitchHardware2MlnxSierra();
		// A new switch accepts admin/admin; every test that changes state depends on this login.
		m_switch.login(m_address, "admin", "admin");
	}

	@Test
	public void s1LoginLogoutAndWrongPasswordRefused() throws Exception
	{
		assertTrue(m_switch.isLoggedIn());
		m_switch.logout();
		assertFalse(m_switch.isLoggedIn());
		SwitchHardware2MlnxSierra other = new SwitchHardware2MlnxSierra();
		// A separate object, so m_switch's session is untouched; the 401 from the switch surfaces
		// as "response error code=401" in the login failure message, and no session is kept
		// afterwards.
		assertRefused("response error code=401", () -> other.login(m_address, "admin", "wrong"));
		assertFalse(other.isLoggedIn());
	}

	@Test
	public void s2ReadProtocolStates() throws Exception
	{
		// Starting states on a new switch: only Telnet is disabled.
		assertEquals("enabled", m_switch.getProtocolState("SSH"));
		assertEquals("enabled", m_switch.getProtocolState("HTTP"));
		assertEquals("enabled", m_switch.getProtocolState("SNMP"));
		assertEquals("disabled", m_switch.getProtocolState("Telnet"));
	}

	@Test
	public void s3SetProtocolStateBuiltAtRunTime() throws Exception
	{
		// The names are built at run time, so they are not the same String instances as the
		// literals; the protocol and state lookups must compare contents, not references.
		String telnet = new StringBuilder("Tel").append("net").toString();
		m_switch.setProtocolState(telnet, new StringBuilder("en").append("abled").toString());
		assertEquals("enabled", m_switch.getProtocolState(telnet));
		m_switch.setProtocolState(new String("SSH"), new String("disabled"));
		assertEquals("disabled", m_switch.getProtocolState("SSH"));
	}

	@Test
	public void s4ReadCommunitiesAndStates() throws Exception
	{
		assertArrayEquals(new String[] { "public" }, m_switch.getSNMPCommunityNames());
		assertArrayEquals(new String[] { "enabled" }, m_switch.getSNMPState(new String[] { "public" }));
	}

	@Test
	public void s5TrapDestinationRowsFollowTheGivenCommunities() throws Exception
	{
		// One row per community in the order given, 16 slots per row; only slot 0 is filled.
		InetAddress[][] traps = new InetAddress[2][16];
		traps[0][0] = InetAddress.getByName("10.1.1.1");
		traps[1][0] = InetAddress.getByName("10.2.2.2");
		m_switch.setSNMPProtocols(new String[] { "public", "private" }, null, traps);

		InetAddress[][] read = m_switch.getSNMPTrapDestinations(new String[] { "public", "private" });
		assertEquals(traps[0][0], read[0][0]);
		assertEquals(traps[1][0], read[1][0]);
		// Asking in the reverse order swaps the rows, so destinations are stored per community,
		// not per position.
		read = m_switch.getSNMPTrapDestinations(new String[] { "private", "public" });
		assertEquals(traps[1][0], read[0][0]);
		assertEquals(traps[0][0], read[1][0]);
	}

	@Test
	public void s6SetCommunitiesAndReplaceTrapDestinations() throws Exception
	{
		InetAddress[][] traps = new InetAddress[2][16];
		traps[0][0] = InetAddress.getByName("10.1.1.1");
		// The second call with a new address must replace the first destination, not add to it:
		// read[0][1] stays null.
		m_switch.setSNMPProtocols(new String[] { "readers", "writers" }, null, traps);
		traps[0][0] = InetAddress.getByName("10.3.3.3");
		m_switch.setSNMPProtocols(new String[] { "readers", "writers" }, null, traps);

		// The earlier "public" community is gone, so setSNMPProtocols replaces the whole list.
		assertArrayEquals(new String[] { "readers", "writers" }, m_switch.getSNMPCommunityNames());
		assertArrayEquals(new String[] { "enabled", "enabled" },
				m_switch.getSNMPState(new String[] { "readers", "writers" }));
		InetAddress[][] read = m_switch.getSNMPTrapDestinations(new String[] { "readers", "writers" });
		assertEquals(traps[0][0], read[0][0]);
		assertNull(read[0][1]);
	}

	@Test
	public void s7ExternalPortsOffLeavesInternalPorts() throws Exception
	{
		// Interfaces 15 and 32 go off while 14 stays on; the wizard test treats Eth1/15 as
		// external and Eth1/14 as internal.
		m_switch.setExternalPortState("disabled");
		assertEquals("false", readNode(m_switch, IFC + "15/enabled"));
		assertEquals("false", readNode(m_switch, IFC + "32/enabled"));
		assertEquals("true", readNode(m_switch, IFC + "14/enabled"));
		m_switch.setExternalPortState("enabled");
		assertEquals("true", readNode(m_switch, IFC + "15/enabled"));
	}

	@Test
	public void s8SetTimeFromLocalClock() throws Exception
	{
		m_switch.setTime();
		// The switch reports time as "yyyy/MM/dd HH:mm:ss"; one minute of slack covers the request
		// round trip and clock drift.
		Date switchTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(readNode(m_switch, "/time/now"));
		assertTrue(Math.abs(switchTime.getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void s9NewUserCanLogIn() throws Exception
	{
		m_switch.setUser("operator", "secret1");
		SwitchHardware2MlnxSierra operator = new SwitchHardware2MlnxSierra();
		// A new object logs in, so the check uses the new account and not the admin session.
		operator.login(m_address, "operator", "secret1");
		assertTrue(operator.isLoggedIn());
	}

	@Test
	public void s10ResetToDefaults() throws Exception
	{
		m_switch.setProtocolState("Telnet", "enabled");
		m_switch.setUser("operator", "secret1");
		// After the reset, Telnet is back to its starting state and the operator's node is gone,
		// so readNode finds no node and returns null.
		m_switch.resetToDefaults();
		assertEquals("disabled", m_switch.getProtocolState("Telnet"));
		assertNull(readNode(m_switch, "/auth/passwd/user/operator"));
	}

	@Test
	public void s11IpAddressOnVlanInterface() throws Exception
	{
		m_switch.setIPAddress("10.0.0.5", "255.255.255.0", null, 20, 0);
		// Built on m_switch's login connection, so it reads through the same session.
		VlanHardwareMlnxSierra vlan = new VlanHardwareMlnxSierra(m_switch.getConnection());
		assertTrue(vlan.getAssignedVlanId().contains("20"));
		// The VLAN's interface index is then used as the interface key in the next paths, e.g. IFC
		// + index + "/type".
		String vlanIf = readNode(m_switch, "/mlnxos/v1/vsr/vsr-default/vlans/20/vlan_if_index");
		assertEquals("vlan", readNode(m_switch, IFC + vlanIf + "/type"));
		String config = "/mlnxos/v1/config/vsr/vsr-default/interfaces/" + vlanIf + "/ipv4/";
		assertEquals("10.0.0.5", readNode(m_switch, config + "ip_address"));
		assertEquals("255.255.255.0", readNode(m_switch, config + "net_mask"));
	}

	@Test
	public void s12VersionsAndUnsupportedCalls() throws Exception
	{
		// Calls the switch does not back return fixed answers; getConfig alone throws.
		assertEquals(1, m_switch.getVersion());
		assertEquals(0, m_switch.getMaxErrorLevel());
		assertNull(m_switch.getName());
		assertNull(m_switch.getContact());
		assertNull(m_switch.getIPAddress(1, 1));
		assertFalse(m_switch.enableProtectedMode(m_address, "admin", "admin"));
		assertEquals(0, m_switch.setBackupPort("1", 0, "x", 1));
		assertRefused("not implemented", () -> m_switch.getConfig());
	}

	@Test
	public void protocolAndStateNamesOutsideTheRulesRefused()
	{
		// Each refusal must carry a message naming the value that was refused.
		assertRefused("Protocol type FTP is unknown", () -> m_switch.getProtocolState("FTP"));
		assertRefused("unknown protocol state: enable_read_only",
				() -> m_switch.setProtocolState("SSH", "enable_read_only"));
		assertRefused("Port state on not supported", () -> m_switch.setExternalPortState("on"));
		// One community with a null trap array is refused by the size check.
		assertRefused("community array must be null or size must be identical",
				() -> m_switch.setSNMPProtocols(new String[] { "public" }, null, null));
	}

	@Test
	public void snmpReadOnlyStateEnablesSnmp() throws Exception
	{
		m_switch.setProtocolState("SNMP", "disabled");
		assertArrayEquals(new String[] { "disabled" }, m_switch.getSNMPState(new String[] { "public" }));
		// "enable_read_only" is accepted for SNMP, though refused for SSH above, and reads back as
		// plain "enabled".
		m_switch.setProtocolState("SNMP", "enable_read_only");
		assertEquals("enabled", m_switch.getProtocolState("SNMP"));
	}

	@Test
	public void unknownCommunityStateRefused()
	{
		// A new switch has only "public", so reading "private" fails, and the message names the
		// node path it could not read.
		assertRefused("/snmp/access/communities/private/access_type",
				() -> m_switch.getSNMPState(new String[] { "public", "private" }));
	}

	@Test
	public void setUserChangesAnExistingUsersPassword() throws Exception
	{
		m_switch.setUser("admin", "newpass");
		// A new object logs in with the new password, and the old one then gets 401.
		new SwitchHardware2MlnxSierra().login(m_address, "admin", "newpass");
		assertRefused("response error code=401", () -> new SwitchHardware2MlnxSierra().login(m_address, "admin", "admin"));
	}

	@Test
	public void ipAddressOnVlanZeroDoesNothing() throws Exception
	{
		// VLAN 0 creates nothing: the assigned VLAN list keeps its single starting entry.
		m_switch.setIPAddress("10.0.0.5", "255.255.255.0", null, 0, 0);
		assertEquals(1, new VlanHardwareMlnxSierra(m_switch.getConnection()).getAssignedVlanId().size());
	}
}
