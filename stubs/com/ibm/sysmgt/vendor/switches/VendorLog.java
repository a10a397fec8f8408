/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The host's log; here it hands each message on to java.util.logging.
 */
public class VendorLog
{
	private static final Logger m_logger = Logger.getLogger("com.ibm.sysmgt.vendor");

	public static void log(Level aLevel, String aMsg)
	{
		m_logger.log(aLevel, aMsg);
	}
}
