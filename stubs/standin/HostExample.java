/*
 * Stand-in for the host's part: creates the plug-in's classes as the host would, logs in, reads
 * the SSH state, creates VLAN 10 named "example", prints it as read back, and logs out.
 */
package standin;

import com.belderel.mlnx_isd_plugin.Switch.SwitchHardware2MlnxSierra;
import com.belderel.mlnx_isd_plugin.vlan.VlanHardwareMlnxSierra;
import com.ibm.sysmgt.vendor.switches.VendorException;

import java.util.HashMap;

public class HostExample
{
	/**
	 * Arguments: address (host:port), user, password.
	 */
	public static void main(String[] aArgs) throws VendorException
	{
		SwitchHardware2MlnxSierra switchHw = new SwitchHardware2MlnxSierra();
		try
		{
			switchHw.login(aArgs[0], aArgs[1], aArgs[2]);
		}
		catch (VendorException e)
		{
			System.out.println("Login refused: " + e.getMessage());
			System.exit(1);
		}
		System.out.println("SSH: " + switchHw.getProtocolState("SSH"));
		VlanHardwareMlnxSierra vlanHw = new VlanHardwareMlnxSierra(switchHw.getConnection());
		HashMap<String, String> config = new HashMap<String, String>();
		config.put("Vlan Id", "10");
		config.put("Vlan Name", "example");
		vlanHw.setVlanConfig(config);
		System.out.println("VLAN 10: " + vlanHw.getVlanConfig("10"));
		switchHw.logout();
	}
}
