/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * An address, mask and port that an ACL rule filters on.
 */
public class HostFilter
{
	private String m_address;
	private String m_mask;
	private int m_port;

	public String getAddress()
	{
		return m_address;
	}

	public void setAddress(String aAddress)
	{
		m_address = aAddress;
	}

	public String getMask()
	{
		return m_mask;
	}

	public void setMask(String aMask)
	{
		m_mask = aMask;
	}

	public int getPort()
	{
		return m_port;
	}

	public void setPort(int aPort)
	{
		m_port = aPort;
	}
}
