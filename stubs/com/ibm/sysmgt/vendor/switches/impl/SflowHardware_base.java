/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches.impl;

import com.ibm.sysmgt.vendor.VendorLoginMethod;
import com.ibm.sysmgt.vendor.switches.SflowConfiguration;
import com.ibm.sysmgt.vendor.switches.VendorException;

/**
 * Base of a plug-in's sFlow hardware calls.
 */
public abstract class SflowHardware_base
{
	public abstract VendorLoginMethod[] getLoginMethods();

	public abstract boolean isLoggedIn();

	public abstract void logout() throws VendorException;

	public abstract SflowConfiguration getSflowConfiguration() throws VendorException;

	public abstract void setSflowConfiguration(SflowConfiguration aSflowConfiguration) throws VendorException;

	public abstract boolean isSFlowEnabled() throws VendorException;

	public abstract void setSflowEnabled(boolean aSflowEnabled) throws VendorException;
}
