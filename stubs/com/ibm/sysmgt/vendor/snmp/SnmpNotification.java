/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.snmp;

import java.net.InetAddress;

/**
 * One SNMP notification: its user, destinations and how it is sent.
 */
public class SnmpNotification
{
	private String m_snmpUser;
	private InetAddress[] m_notificationAddress;
	private int[] m_notificationPort;
	private String m_securityLevel;
	private String m_notificationEnabled;
	private boolean m_expectResponse;
	private String m_messageProcessingModel;

	public String getSnmpUser()
	{
		return m_snmpUser;
	}

	public void setSnmpUser(String aSnmpUser)
	{
		m_snmpUser = aSnmpUser;
	}

	public InetAddress[] getNotificationAddress()
	{
		return m_notificationAddress;
	}

	public void setNotificationAddress(InetAddress[] aNotificationAddress)
	{
		m_notificationAddress = aNotificationAddress;
	}

	public int[] getNotificationPort()
	{
		return m_notificationPort;
	}

	public void setNotificationPort(int[] aNotificationPort)
	{
		m_notificationPort = aNotificationPort;
	}

	public String getSecurityLevel()
	{
		return m_securityLevel;
	}

	public void setSecurityLevel(String aSecurityLevel)
	{
		m_securityLevel = aSecurityLevel;
	}

	public String getNotificationEnabled()
	{
		return m_notificationEnabled;
	}

	public void setNotificationEnabled(String aNotificationEnabled)
	{
		m_notificationEnabled = aNotificationEnabled;
	}

	public boolean isExpectResponse()
	{
		return m_expectResponse;
	}

	public void setExpectResponse(boolean aExpectResponse)
	{
		m_expectResponse = aExpectResponse;
	}

	public String getMessageProcessingModel()
	{
		return m_messageProcessingModel;
	}

	public void setMessageProcessingModel(String aMessageProcessingModel)
	{
		m_messageProcessingModel = aMessageProcessingModel;
	}
}
