/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * What the host asks of a switch's quality of service.
 */
public interface QoSConfigurationService
{
	String getVersion();

	int getMaxPermissibleRateLimit();

	int getMinPermissibleRateLimit();

	boolean isSettingBandwidthGuranteeSupported();

	boolean isSettingPrioritySupported();

	boolean isSettingRateLimitSupported();

	int[] getMinimumGuranteeBw(String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	void setMinimumGuranteeBw(int[] aRequestedBw, String[] aPortNumbers, String[] aVlanIds, boolean[] aAllocMethodFlags) throws VendorException;

	boolean[] isBandwidthGuaranteeEnabled(String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	void setBandwidthGuaranteeEnabled(boolean[] aEnabled, String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	int[] getPriority(String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	void setPriority(int[] aPriorities, String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	boolean[] isPriorityEnabled(String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	void setPriorityEnabled(boolean[] aEnabled, String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	int[] getRateLimit(String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	void setRateLimit(int[] aRateLimit, String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	boolean[] isRateLimitEnabled(String[] aPortNumbers, String[] aVlanIds) throws VendorException;

	void setRateLimitEnabled(boolean[] aEnabled, String[] aPortNumbers, String[] aVlanIds) throws VendorException;
}
