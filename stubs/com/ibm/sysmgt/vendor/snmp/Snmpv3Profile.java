/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.snmp;

/**
 * One SNMPv3 user: its name, protocols, passwords and context engine id.
 */
public class Snmpv3Profile
{
	private String m_userName;
	private String m_authProtocol;
	private String m_privProtocol;
	private String m_authPassword;
	private String m_privPassword;
	private String m_contextEngineID;

	public String getUserName()
	{
		return m_userName;
	}

	public void setUserName(String aUserName)
	{
		m_userName = aUserName;
	}

	public String getAuthProtocol()
	{
		return m_authProtocol;
	}

	public void setAuthProtocol(String aAuthProtocol)
	{
		m_authProtocol = aAuthProtocol;
	}

	public String getPrivProtocol()
	{
		return m_privProtocol;
	}

	public void setPrivProtocol(String aPrivProtocol)
	{
		m_privProtocol = aPrivProtocol;
	}

	public String getAuthPassword()
	{
		return m_authPassword;
	}

	public void setAuthPassword(String aAuthPassword)
	{
		m_authPassword = aAuthPassword;
	}

	public String getPrivPassword()
	{
		return m_privPassword;
	}

	public void setPrivPassword(String aPrivPassword)
	{
		m_privPassword = aPrivPassword;
	}

	public String getContextEngineID()
	{
		return m_contextEngineID;
	}

	public void setContextEngineID(String aContextEngineID)
	{
		m_contextEngineID = aContextEngineID;
	}
}
