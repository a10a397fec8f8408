/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * A failure reported by a plug-in, with a level (error code) beside its message.
 */
public class VendorException extends Exception
{
	private static final long serialVersionUID = 1L;

	private int m_exceptionLevel = 0;

	public VendorException(String aMessage)
	{
		super(aMessage);
	}

	public void setExceptionLevel(int aLevel)
	{
		m_exceptionLevel = aLevel;
	}

	public int getExceptionLevel()
	{
		return m_exceptionLevel;
	}
}
