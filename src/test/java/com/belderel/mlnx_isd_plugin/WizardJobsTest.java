/*
 * Checks the answers that the switch, VLAN, LAG and SNMPv3 wizards give without any switch
 * connection: capability counts and the codes their validators return for given inputs. Each test
 * builds a new wizard and needs no fixture. The expected codes are compared as numbers or
 * VlanVendorConstants values, so a change in the order or the codes of a validator's checks shows
 * up here.
 */
package com.belderel.mlnx_isd_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belderel.mlnx_isd_plugin.Switch.SwitchWizard2MlnxSierra;
import com.belderel.mlnx_isd_plugin.lag.LAGWizardMlnxSierra;
import com.belderel.mlnx_isd_plugin.snmp.Snmpv3WizardMlnxSierra;
import com.belderel.mlnx_isd_plugin.vlan.VlanWizardMlnxSierra;
import com.ibm.sysmgt.vendor.switches.VlanVendorConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

/**
 * Wizard jobs W1 to W4: answers the host gets before it reaches a switch.
 */
public class WizardJobsTest
{
	/**
	 * 25 letters; used alone, doubled to 50, and with a trailing space to reach each length limit.
	 */
	private static final String LONG_NAME = "abcdefghijklmnopqrstuvwxy";

	@Test
	public void w1SwitchWizard()
	{
		SwitchWizard2MlnxSierra wizard = new SwitchWizard2MlnxSierra();
		assertEquals("admin", wizard.getDefaultUserId());
		assertEquals(2, wizard.getMaxNumberOfSNMPCommunityNames());
		// 16 matches the slots per trap row used by the switch job tests.
		assertEquals(16, wizard.getMaxNumberOfSNMPTrapDestinations());
		assertEquals(21, wizard.getMaxErrorCodesSupported());
		assertEquals(4, wizard.getSupportedProtocolStates("SNMP").length);
		assertEquals(34, wizard.getSupportedInterfaces().length);
		assertEquals("com.belderel.mlnx_isd_plugin.MlnxSierra", wizard.getUniqueName());
		// Letters, digits, underscore and dot pass; an empty password also passes.
		assertEquals(0, wizard.validateUserId("user_1.a"));
		assertEquals(0, wizard.validatePassword(""));
		assertEquals(20, wizard.validateSNMPCommunityName("pub lic"));
		assertTrue(wizard.validatePortNumber("Eth1/15"));
		// Eth1/15 is accepted and Eth1/33 refused.
		assertFalse(wizard.validatePortNumber("Eth1/33"));
	}

	@Test
	public void w1UserIdChecksInOrder()
	{
		SwitchWizard2MlnxSierra wizard = new SwitchWizard2MlnxSierra();
		// null gives 3 and "" gives 1, the 25-letter name gives 2 and an inner space gives 6, each
		// its own code, so the order of the checks is pinned down.
		assertEquals(3, wizard.validateUserId(null));
		assertEquals(1, wizard.validateUserId(""));
		assertEquals(2, wizard.validateUserId(LONG_NAME));
		assertEquals(6, wizard.validateUserId("a b"));
	}

	@Test
	public void w2VlanWizard()
	{
		VlanWizardMlnxSierra wizard = new VlanWizardMlnxSierra();
		assertEquals("1", wizard.getMinimumVlanId());
		assertEquals("4095", wizard.getMaximumVlanId());
		assertArrayEquals(new String[] { "Tagged", "Untagged" }, wizard.getSupportedVlanEgressPortState());
		// Spaces around the id are tolerated, and 4095, the maximum, is inclusive; 4096 and 0 are
		// refused below.
		assertEquals(0, wizard.validateVlanId(" 4095 "));
		assertEquals(0, wizard.validateVlanPVID("1"));
		assertEquals(0, wizard.validateExternalPortNumber("Eth1/15"));
		assertEquals(VlanVendorConstants.VLAN_EXTERNAL_PORT_ERR, wizard.validateExternalPortNumber("Eth1/14"));
		assertEquals(0, wizard.validateInternalPortNumber("Eth1/14"));
		assertEquals(0, wizard.validateMMPortNumber("mgmt1"));
		assertEquals(0, wizard.validateVlanName(null));
		// A map holding "Vlan Id" passes, while an empty map fails with VLAN_ID_ERR at the check
		// below, so the id key is required.
		assertEquals(0, wizard.verifyVlanConfiguration(new HashMap<String, String>(Collections.singletonMap("Vlan Id", "5"))));
		assertEquals(0, wizard.verifyVlanPortConfiguration(new HashMap<String, String>(Collections.singletonMap("PVID", "5"))));
	}

	@Test
	public void w2VlanChecksRefuseOutOfRange()
	{
		VlanWizardMlnxSierra wizard = new VlanWizardMlnxSierra();
		assertEquals(VlanVendorConstants.VLAN_ID_ERR, wizard.validateVlanId("0"));
		assertEquals(VlanVendorConstants.VLAN_ID_ERR, wizard.validateVlanId("4096"));
		assertEquals(VlanVendorConstants.VLAN_ID_ERR, wizard.validateVlanId("ten"));
		assertEquals(VlanVendorConstants.VLAN_ID_ERR, wizard.verifyVlanDelete(null));
		// This interface id is refused with VLAN_INTERFACE_ID_ERR.
		assertEquals(VlanVendorConstants.VLAN_INTERFACE_ID_ERR, wizard.validateInterfaceId("17921"));
		// A null name passes above, while 50 letters exceed the name length limit.
		assertEquals(VlanVendorConstants.VLAN_NAME_MAX_LEN_ERR, wizard.validateVlanName(LONG_NAME + LONG_NAME));
		assertEquals(VlanVendorConstants.VLAN_ID_ERR, wizard.verifyVlanConfiguration(new HashMap<String, String>()));
		assertEquals(VlanVendorConstants.VLAN_ID_ERR,
				wizard.verifyVlanPortConfiguration(new HashMap<String, String>(Collections.singletonMap("Mode", "x"))));
	}

	@Test
	public void w3LagWizard()
	{
		LAGWizardMlnxSierra wizard = new LAGWizardMlnxSierra();
		assertEquals(16, wizard.getMaxNumLAGMember());
		assertEquals(Arrays.asList("active", "off", "on", "passive"), wizard.getSupportedLACPSettings().get("mode"));
		assertEquals(9, wizard.getSupportedLAGHashAlgorithmsAndInputs().get("DEFAULT").size());
		// An id of 4096 passes validateLAGConfig while validateLagId refuses "4097" and the
		// port-style name "Po1".
		assertEquals(0, wizard.validateLAGConfig(4096, Collections.singletonMap("lag-type", "dynamic")));
		// An id of 0 and a "lag-speed" key both give 1, "lag-type" static gives 2 and "lag-state"
		// gives 3.
		assertEquals(1, wizard.validateLAGConfig(0, Collections.<String, String>emptyMap()));
		assertEquals(2, wizard.validateLAGConfig(5, Collections.singletonMap("lag-type", "static")));
		assertEquals(3, wizard.validateLAGConfig(5, Collections.singletonMap("lag-state", "on")));
		assertEquals(1, wizard.validateLAGConfig(5, Collections.singletonMap("lag-speed", "40")));
		assertTrue(wizard.validateLagId("1"));
		assertFalse(wizard.validateLagId("4097"));
		assertFalse(wizard.validateLagId("Po1"));
	}

	@Test
	public void w4Snmpv3Wizard()
	{
		Snmpv3WizardMlnxSierra wizard = new Snmpv3WizardMlnxSierra();
		assertTrue(wizard.isSnmpv3Supported());
		// SNMPv3 is supported, but its agent state cannot be changed.
		assertFalse(wizard.isSnmpv3AgentStateChangable());
		assertEquals(100, wizard.getMaxNumberOfSnmpv3UserNames());
		assertArrayEquals(new String[] { "NONE", "MD5", "SHA" }, wizard.getSupportedSnmpv3AuthenticationProtocols());
		assertEquals(0, wizard.validateSnmpv3UserName("alice"));
		// The 26-character name with a trailing space gives 2 and an inner space gives 6, the same
		// code as for user ids with a space.
		assertEquals(2, wizard.validateSnmpv3UserName(LONG_NAME + " "));
		assertEquals(6, wizard.validateSnmpv3UserName("al ice"));
		assertEquals(0, wizard.validateSnmpv3AuthenticationPassword("12345678", "SHA"));
		// An 8-character password passes for SHA authentication, while a 7-character AES privacy
		// password is refused.
		assertNotEquals(0, wizard.validateSnmpv3PrivacyPassword("1234567", "AES"));
	}
}
