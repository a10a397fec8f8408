/*
 * Runs the VLAN jobs through VlanHardwareMlnxSierra. Each test logs in with
 * SwitchHardware2MlnxSierra and hands its connection to a new VLAN object, so both share one
 * session. VLANs go in as maps keyed "Vlan Id" and "Vlan Name", ports as maps keyed "Port Number"
 * plus one setting; the later tests check which ids, ports, PVIDs and egress states are refused
 * and with which exception level.
 */
package com.belderel.mlnx_isd_plugin.vlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belderel.mlnx_isd_plugin.StandInFixture;
import com.belderel.mlnx_isd_plugin.Switch.SwitchHardware2MlnxSierra;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.ibm.sysmgt.vendor.switches.VlanVendorException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * VLAN jobs V1 to V7 through VlanHardwareMlnxSierra on the switch's login connection, as the
 * start creates it.
 */
public class VlanJobsTest extends StandInFixture
{
	/**
	 * Re-created by login() before every test.
	 */
	protected VlanHardwareMlnxSierra m_vlan;

	@Before
	public void login() throws Exception
	{
		SwitchHardware2MlnxSierra switchHw = new SwitchHardware2MlnxSierra();
		switchHw.login(m_address, "admin", "admin");
		m_vlan = new VlanHardwareMlnxSierra(switchHw.getConnection());
	}

	protected void createVlan(String aId, String aName) throws VlanVendorException
	{
		// Only these two keys are set; any other VLAN setting is left to the switch.
		HashMap<String, String> config = new HashMap<String, String>();
		config.put("Vlan Id", aId);
		config.put("Vlan Name", aName);
		m_vlan.setVlanConfig(config);
	}

	protected static HashMap<String, String> portConfig(String aPort, String aKey, String aValue)
	{
		// The egress tests compare these maps with the ones read back using contains and equals,
		// so a read-back entry must hold exactly these two keys.
		HashMap<String, String> config = new HashMap<String, String>();
		config.put("Port Number", aPort);
		config.put(aKey, aValue);
		return config;
	}

	@Test
	public void v1ListVlans() throws Exception
	{
		// A fresh switch has only VLAN 1; creating VLAN 10 adds it to the set.
		assertEquals(new HashSet<String>(Arrays.asList("1")), m_vlan.getAssignedVlanId());
		createVlan("10", "ten");
		assertEquals(new HashSet<String>(Arrays.asList("1", "10")), m_vlan.getAssignedVlanId());
	}

	@Test
	public void v2CreateVlanAndReadConfig() throws Exception
	{
		createVlan("10", "example");
		HashMap<String, String> config = m_vlan.getVlanConfig("10");
		assertEquals("10", config.get("Vlan Id"));
		assertEquals("example", config.get("Vlan Name"));
	}

	@Test
	public void v3DeleteVlan() throws Exception
	{
		createVlan("10", "ten");
		m_vlan.deleteVlan("10");
		assertFalse(m_vlan.getAssignedVlanId().contains("10"));
	}

	@Test
	public void v4ReadPortConfigOfEthAndPoPorts() throws Exception
	{
		// Eth1/5 reports interface id 5 and starts with PVID 1, all frames accepted and untagged
		// egress.
		HashMap<String, String> eth = m_vlan.getVlanPortConfig("Eth1/5");
		assertEquals("5", eth.get("Interface Id"));
		assertEquals("1", eth.get("PVID"));
		assertEquals("Accept All", eth.get("Acceptable Frame Type"));
		assertEquals("Untagged", eth.get("Egress State"));
		// A port-channel keeps its name as the port number and reports interface id 4097.
		HashMap<String, String> lag = m_vlan.getVlanPortConfig("Po1");
		assertEquals("4097", lag.get("Interface Id"));
		assertEquals("Po1", lag.get("Port Number"));
	}

	@Test
	public void v5SetPortPvid() throws Exception
	{
		createVlan("10", "ten");
		m_vlan.setVlanPortConfig(Arrays.asList(portConfig("Eth1/5", "PVID", "10")));
		assertEquals("10", m_vlan.getVlanPortConfig("Eth1/5").get("PVID"));
	}

	@Test
	public void v6SetAndReadEgressPerPort() throws Exception
	{
		createVlan("10", "ten");
		// Two tagged ports, one of them the port-channel, and one untagged; each must read back
		// with its own state.
		m_vlan.setVlanEgressPortConfig("10", Arrays.asList(portConfig("Eth1/6", "Egress State", "Tagged"),
				portConfig("Eth1/7", "Egress State", "Untagged"), portConfig("Po1", "Egress State", "Tagged")));
		List<HashMap<String, String>> egress = m_vlan.getVlanEgressPortConfig("10");
		assertEquals(3, egress.size());
		assertTrue(egress.contains(portConfig("Eth1/6", "Egress State", "Tagged")));
		assertTrue(egress.contains(portConfig("Eth1/7", "Egress State", "Untagged")));
		assertTrue(egress.contains(portConfig("Po1", "Egress State", "Tagged")));

		// "No Egress" takes Eth1/6 and Po1 off the VLAN, leaving Eth1/7 as the single entry.
		m_vlan.setVlanEgressPortConfig("10", Arrays.asList(portConfig("Eth1/6", "Egress State", "No Egress"),
				portConfig("Po1", "Egress State", "No Egress")));
		egress = m_vlan.getVlanEgressPortConfig("10");
		assertEquals(Arrays.asList(portConfig("Eth1/7", "Egress State", "Untagged")), egress);
	}

	@Test
	public void v7ResetOneVlanOrAll() throws Exception
	{
		createVlan("10", "ten");
		createVlan("11", "eleven");
		// Resetting VLAN 10 clears only its name, to an empty string; VLAN 11 keeps its own.
		m_vlan.setVlanToDefault("10");
		assertEquals("", m_vlan.getVlanConfig("10").get("Vlan Name"));
		assertEquals("eleven", m_vlan.getVlanConfig("11").get("Vlan Name"));
		// ALL resets every VLAN, while VLAN 1 keeps the name default.
		m_vlan.setVlanToDefault("ALL");
		assertEquals("", m_vlan.getVlanConfig("11").get("Vlan Name"));
		assertEquals("default", m_vlan.getVlanConfig("1").get("Vlan Name"));
	}

	@Test
	public void invalidVlanIdRefusedBeforeAnythingIsSent()
	{
		// 5000 is out of range and gets VLAN_ID_OUT_OF_RANGE.
		VendorException e = assertRefused("VLAN id: 5000 is invalid", () -> createVlan("5000", "big"));
		assertEquals(VlanVendorException.VLAN_ID_OUT_OF_RANGE, e.getExceptionLevel());
		// A map with no id at all gets VLAN_ID_INVALID, and id 0 is refused for deletion as well.
		e = assertRefused("does not contain VLAN id", () -> m_vlan.setVlanConfig(new HashMap<String, String>()));
		assertEquals(VlanVendorException.VLAN_ID_INVALID, e.getExceptionLevel());
		assertRefused("VLAN id: 0 is invalid", () -> m_vlan.deleteVlan("0"));
	}

	@Test
	public void portsWithoutVlanConfigurationRefused()
	{
		// mgmt0 exists but has no VLAN settings, while Eth1/40 and Po4097 are refused as invalid
		// ports; the first two carry VLAN_PORT_INVALID.
		VendorException e = assertRefused("No vlan port configuration for port: mgmt0", () -> m_vlan.getVlanPortConfig("mgmt0"));
		assertEquals(VlanVendorException.VLAN_PORT_INVALID, e.getExceptionLevel());
		e = assertRefused("Port : Eth1/40 is invalid", () -> m_vlan.getVlanPortConfig("Eth1/40"));
		assertEquals(VlanVendorException.VLAN_PORT_INVALID, e.getExceptionLevel());
		assertRefused("Po4097 is invalid", () -> m_vlan.getVlanPortConfig("Po4097"));
	}

	@Test
	public void portConfigMayChangeOnlyAValidPvid()
	{
		// PVID 0 is refused with VLAN_PVID_INVALID, and a port map carrying "Vlan Ids" instead of
		// PVID fails validation with VLAN_CONFIG_IMPOSSIBLE.
		VendorException e = assertRefused("PVID 0 for port Eth1/5 is invalid",
				() -> m_vlan.setVlanPortConfig(Arrays.asList(portConfig("Eth1/5", "PVID", "0"))));
		assertEquals(VlanVendorException.VLAN_PVID_INVALID, e.getExceptionLevel());
		e = assertRefused("validation failed",
				() -> m_vlan.setVlanPortConfig(Arrays.asList(portConfig("Eth1/5", "Vlan Ids", "10"))));
		assertEquals(VlanVendorException.VLAN_CONFIG_IMPOSSIBLE, e.getExceptionLevel());
	}

	@Test
	public void unknownEgressStateRefused() throws Exception
	{
		createVlan("10", "ten");
		// An unknown egress state is refused with VLAN_UNKNOWN_EGRESS_STATE.
		VendorException e = assertRefused("invalid egress state Sideways", () -> m_vlan.setVlanEgressPortConfig("10",
				Arrays.asList(portConfig("Eth1/6", "Egress State", "Sideways"))));
		assertEquals(VlanVendorException.VLAN_UNKNOWN_EGRESS_STATE, e.getExceptionLevel());
		// Eth1/6, interface 6, is still in access mode, so the refused call changed nothing on the
		// port.
		assertEquals("access", readNode(m_vlan, "/mlnxos/v1/vsr/vsr-default/interfaces/6/vlans/mode"));
	}
}
