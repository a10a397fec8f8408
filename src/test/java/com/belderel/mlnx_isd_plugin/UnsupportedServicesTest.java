/*
 * Checks QoS and sFlow calls that need no switch: the capability queries return fixed answers, and
 * the data calls throw VendorException with fixed messages, so no fixture or login is used.
 * assertRefused is imported statically from StandInFixture.
 */
package com.belderel.mlnx_isd_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.belderel.mlnx_isd_plugin.StandInFixture.assertRefused;

import com.belderel.mlnx_isd_plugin.qos.QosServiceMlnxSierra;
import com.belderel.mlnx_isd_plugin.sflow.SFlowHardwareMlnxSierra;
import com.belderel.mlnx_isd_plugin.sflow.SflowWizardMlnxSierra;
import com.ibm.sysmgt.vendor.VendorLoginMethod;

import org.junit.Test;

/**
 * Q1 and F1: services the switch does not support answer as declared.
 */
public class UnsupportedServicesTest
{
	/**
	 * Any one port name serves, because the calls throw before using it.
	 */
	private static final String[] PORTS = { "Eth1/1" };

	@Test
	public void q1QosDeclaredUnsupported()
	{
		QosServiceMlnxSierra qos = new QosServiceMlnxSierra();
		assertFalse(qos.isSettingRateLimitSupported());
		assertFalse(qos.isSettingPrioritySupported());
		assertFalse(qos.isSettingBandwidthGuranteeSupported());
		// -1 is the fixed maximum returned when rate limits are unsupported.
		assertEquals(-1, qos.getMaxPermissibleRateLimit());
		assertRefused("Rate limit not supported by Switch", () -> qos.getRateLimit(PORTS, null));
		assertRefused("Rate limit not supported by Switch", () -> qos.setRateLimit(new int[] { 1 }, PORTS, null));
		assertRefused("priority marking not supported by Switch", () -> qos.setPriority(new int[] { 1 }, PORTS, null));
		assertRefused("Rate guarntee not supported by Switch", () -> qos.isBandwidthGuaranteeEnabled(PORTS, null));
	}

	@Test
	public void f1SflowDeclaredUnsupported() throws Exception
	{
		SFlowHardwareMlnxSierra sflow = new SFlowHardwareMlnxSierra();
		assertRefused("SFlow not supported by switch", () -> sflow.getSflowConfiguration());
		assertRefused("SFlow not supported by switch", () -> sflow.setSflowEnabled(true));
		assertRefused("SFlow not supported by switch", () -> new SflowWizardMlnxSierra().getMaxDataSources());
		// The sFlow object never logs in; logout then returns without error, and HTTPS
		// user/password is still the first login method offered.
		assertFalse(sflow.isLoggedIn());
		sflow.logout();
		assertEquals(VendorLoginMethod.HTTPS_USER_PASSWORD, sflow.getLoginMethods()[0]);
	}
}
