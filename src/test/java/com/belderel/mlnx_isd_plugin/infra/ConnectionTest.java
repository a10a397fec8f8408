/*
 * Checks how the switch and VLAN classes report failed connections and rejected requests as
 * VendorException, each test logging in to the fixture's m_address as admin. A VLAN object built
 * from switchHw.getConnection() shares that login, so logging the switch out also ends the VLAN
 * object's session.
 */
package com.belderel.mlnx_isd_plugin.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belderel.mlnx_isd_plugin.StandInFixture;
import com.belderel.mlnx_isd_plugin.Switch.SwitchHardware2MlnxSierra;
import com.belderel.mlnx_isd_plugin.vlan.VlanHardwareMlnxSierra;
import com.ibm.sysmgt.vendor.switches.VendorException;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;

/**
 * The connection's error mapping: a session the switch has ended, no answer, and a failing do
 * request; and where its log goes.
 */
public class ConnectionTest extends StandInFixture
{
	@Test
	public void requestOnEndedSessionFailsWithMinusTwo() throws Exception
	{
		SwitchHardware2MlnxSierra switchHw = new SwitchHardware2MlnxSierra();
		switchHw.login(m_address, "admin", "admin");
		VlanHardwareMlnxSierra vlan = new VlanHardwareMlnxSierra(switchHw.getConnection());
		switchHw.logout();
		// The VLAN object still holds the logged-out connection, so its next request fails with
		// code -2 and the level NOT_AUTHENTICATED.
		VendorException e = assertRefused("response error code=-2", () -> vlan.getAssignedVlanId());
		assertEquals(HTTPResponse.NOT_AUTHENTICATED, e.getExceptionLevel());
	}

	@Test
	public void loginWhereNothingListensFailsWithMinusOne() throws Exception
	{
		int port;
		// Port 0 lets the system pick a free port, and closing the socket at the end of the try
		// leaves nothing listening there, so the login gets code -1.
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		String address = "localhost:" + port;
		assertRefused("response error code=-1", () -> new SwitchHardware2MlnxSierra().login(address, "admin", "admin"));
	}

	@Test
	public void failingDoRequestNamesItsItem() throws Exception
	{
		SwitchHardware2MlnxSierra switchHw = new SwitchHardware2MlnxSierra();
		switchHw.login(m_address, "admin", "admin");
		VlanHardwareMlnxSierra vlan = new VlanHardwareMlnxSierra(switchHw.getConnection());
		// The message carries the switch's reason plus the item number and path of the request
		// that failed.
		VendorException e = assertRefused("VLAN 1 cannot be deleted (request item 1: /mlnxos/v1/vsr/vsr-default/vlans/delete)",
				() -> vlan.deleteVlan("1"));
		assertEquals(1, e.getExceptionLevel());
	}

	@Test
	public void hostLogModeWritesNoLocalFile() throws Exception
	{
		File file = new File("target/host-mode.log");
		// Removes a file left by an earlier run, so the check below sees only what this login
		// writes.
		file.delete();
		String path = Logger.logFilePath;
		// Clearing the open log file and pointing the path into target/ shows whether login opens
		// a file there; the finally puts the old path back for the tests that follow.
		Logger.logFile = null;
		Logger.logFilePath = file.getPath();
		try
		{
			new SwitchHardware2MlnxSierra().login(m_address, "admin", "admin");
			assertFalse(file.exists());
		}
		finally
		{
			Logger.logFilePath = path;
		}
	}
}
