/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches.impl;

import com.ibm.sysmgt.vendor.switches.VendorException;

/**
 * Base of a plug-in's sFlow wizard limits.
 */
public abstract class SflowWizard_base
{
	public abstract int getMaxCpinterval() throws VendorException;

	public abstract int getMaxDataSources() throws VendorException;

	public abstract int getMaxFsPacketSamplingRate() throws VendorException;

	public abstract int getMaxSflowInstances() throws VendorException;

	public abstract int getMaximumHeaderSize() throws VendorException;

	public abstract int getMinCpInterval() throws VendorException;

	public abstract int getMinFsPacketSamplingRate() throws VendorException;
}
