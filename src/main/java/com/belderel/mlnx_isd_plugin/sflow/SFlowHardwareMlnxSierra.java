/*
 * Supplies the sFlow hardware object for this switch. Session calls (login methods, logged-in
 * state and logout) are forwarded to a HttpConnectionMlnxSierra that the instance creates and
 * owns. Every sFlow configuration call logs the visit and passes
 * GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR to Logger.logMessageErrorAndThrow. Each of the three
 * forwarding methods warns and falls back to a default when the field is null.
 */
package com.belderel.mlnx_isd_plugin.sflow;

import com.ibm.sysmgt.vendor.VendorLoginMethod;
import com.ibm.sysmgt.vendor.switches.SflowConfiguration;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.ibm.sysmgt.vendor.switches.impl.SflowHardware_base;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.Logger;

public class SFlowHardwareMlnxSierra extends SflowHardware_base
{

	/**
	 * This field is created once in the constructor. The session state that isLoggedIn queries and
	 * logout ends is held here.
	 */
	private HttpConnectionMlnxSierra m_httpConn = null;

	public SFlowHardwareMlnxSierra()
	{
		m_httpConn = new HttpConnectionMlnxSierra();
	}

	@Override
	public VendorLoginMethod[] getLoginMethods()
	{
		// Without a connection this guard returns null rather than an empty array, so callers must
		// handle a null list of login methods.
		if (m_httpConn == null)
		{
			Logger.logMessageWarning("HTTP connection does not exist, should have been created in constructor");
	       	return null;
		}
		
		return m_httpConn.getLoginMethods();
	}

	@Override
	public SflowConfiguration getSflowConfiguration() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		// This null is reached only if the logging call returns. It exists because the compiler
		// cannot tell that the call ends the method.
		return null;
	}

	@Override
	public boolean isLoggedIn()
	{
		if (m_httpConn == null)
		{
			Logger.logMessageWarning("HTTP connection does not exist, should have been created in constructor");
	       	// With no connection, the object reports itself as not logged in instead of failing.
	       	return false;
		}
		
		return m_httpConn.isLoggedIn();
	}

	@Override
	public boolean isSFlowEnabled() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		return false;
	}

	@Override
	public void logout() throws VendorException
	{
		if (m_httpConn == null)
		{
			Logger.logMessageWarning("HTTP connection does not exist, should have been created in constructor");
			// With no connection, logout does nothing beyond the warning and does not throw
			// VendorException.
			return;
		}
		
		m_httpConn.logout();
	}

	@Override
	public void setSflowConfiguration(SflowConfiguration aSflowConfiguration) throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
	}

	@Override
	public void setSflowEnabled(boolean aSflowEnabled) throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
	}

}
