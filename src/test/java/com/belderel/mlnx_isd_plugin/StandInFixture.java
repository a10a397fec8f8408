package com.belderel.mlnx_isd_plugin;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem;
import com.ibm.sysmgt.vendor.switches.VendorException;

import org.junit.After;
import org.junit.Before;

import standin.SwitchStandIn;

/**
 * Starts a fresh switch stand-in on a free port before each test and stops it after.
 */
public abstract class StandInFixture
{
	protected SwitchStandIn m_standIn;
	protected String m_address;

	@Before
	public void startStandIn() throws Exception
	{
		m_standIn = new SwitchStandIn(0);
		m_address = "localhost:" + m_standIn.getPort();
	}

	@After
	public void stopStandIn()
	{
		m_standIn.stop();
	}

	/**
	 * The value of one node on the switch, read through the plug-in's own GET, or null.
	 */
	protected static String readNode(HttpConnectionMlnxSierra aConn, String aPath) throws VendorException
	{
		MlnxNodeDataItem node = aConn.sendReqToDevice(aPath).getNodeByName(aPath);
		return (node == null) ? null : node.getValue();
	}

	public interface Call
	{
		void run() throws VendorException;
	}

	/**
	 * Runs aCall, which must throw a VendorException whose message contains aMessagePart.
	 */
	public static VendorException assertRefused(String aMessagePart, Call aCall)
	{
		try
		{
			aCall.run();
		}
		catch (VendorException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains(aMessagePart));
			return e;
		}
		fail("expected a refusal: " + aMessagePart);
		return null;
	}
}
