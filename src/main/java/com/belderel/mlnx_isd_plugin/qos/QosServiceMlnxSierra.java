/*
 * Answers the QoS configuration requests of the switch interface for this switch. The version and
 * the rate-limit bounds come from GlobalDefs constants, and the three isSetting...Supported
 * queries are delegated to GlobalDefs.QOS. Every per-port and per-VLAN getter and setter only logs
 * the visit and then passes a not-supported message to Logger.logMessageErrorAndThrow. None of
 * these methods reads its port, VLAN or value arrays or uses the inherited connection. Each method
 * first logs its own name through ErrorHandler.getMethodName().
 */
package com.belderel.mlnx_isd_plugin.qos;

import com.ibm.sysmgt.vendor.switches.QoSConfigurationService;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.Logger;

/**
 * Extending HttpConnectionMlnxSierra gives this service that class's connection members, but none
 * of the QoS methods below call them.
 */
public class QosServiceMlnxSierra extends
                HttpConnectionMlnxSierra implements
                QoSConfigurationService
{
	@Override
	public String getVersion()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logPluginVersion();
        // GlobalDefs.VPI.VERSION is an int and is returned as decimal text, so a value of 3 gives
        // "3". The plugin version is written to the log before it is returned.
        return Integer.toString(GlobalDefs.VPI.VERSION);
	}

	@Override
	public int getMaxPermissibleRateLimit()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// The bounds are fixed constants and are not read from the switch. They are returned even
		// though the rate-limit getters and setters below report rate limiting as unsupported.
		return GlobalDefs.QOS.MAX_RATE_LIMIT;
	}

	@Override
	public int getMinPermissibleRateLimit()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.QOS.MIN_RATE_LIMIT;
	}

	@Override
	public int[] getMinimumGuranteeBw(String[] aPortNumbers,
	                                  String[] aVlanIds)
	                                                    throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("Rate guarntee not supported by Switch");
		// This line runs only if logMessageErrorAndThrow returns. Java still requires a return
		// value because the compiler cannot tell that the call ends the method, so callers should
		// not treat this null as real data.
		return null;
	}

	/**
	 * All six getters follow the same pattern: they log the visit and report the feature as
	 * unsupported, without checking whether the arrays are null or of matching length.
	 */
	@Override
	public int[] getPriority(String[] aPortNumbers,
	                         String[] aVlanIds)
	                                           throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("priority marking not supported by Switch");
		return null;
	}

	@Override
	public int[] getRateLimit(String[] aPortNumbers,
	                          String[] aVlanIds)
	                                            throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("Rate limit not supported by Switch");
		return null;
	}

	@Override
	public boolean[] isBandwidthGuaranteeEnabled(String[] aPortNumbers,
	                                             String[] aVlanIds)
	                                                               throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("Rate guarntee not supported by Switch");
		return null;
	}

	@Override
	public boolean[] isPriorityEnabled(String[] aPortNumbers,
	                                   String[] aVlanIds)
	                                                     throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("priority marking not supported by Switch");
		return null;
	}

	@Override
	public boolean[] isRateLimitEnabled(String[] aPortNumbers,
	                                    String[] aVlanIds)
	                                                      throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("Rate limit not supported by Switch");
		return null;
	}

	@Override
	public boolean isSettingBandwidthGuranteeSupported()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// Only GlobalDefs.QOS decides this answer. The bandwidth-guarantee getters and setters in
		// this class still report the feature as unsupported, whatever value is returned here.
		return GlobalDefs.QOS.isBWGSupported();
	}

	@Override
	public boolean isSettingPrioritySupported()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.QOS.isPacketPrioritySupported();
	}

	@Override
	public boolean isSettingRateLimitSupported()
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.QOS.isRateLimitSupported();
	}

	/**
	 * Like the other setters, this one returns nothing useful, and its boolean and port/VLAN
	 * arrays are never checked or used.
	 */
	@Override
	public void setBandwidthGuaranteeEnabled(boolean[] bandwidthGuranteeEnabled,
	                                         String[] aPortNumbers,
	                                         String[] aVlanIds)
	                                                           throws VendorException
	{
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        Logger.logMessageErrorAndThrow("Rate guarntee not supported by Switch");
	}

	@Override
	public void setMinimumGuranteeBw(int[] requestedBw,
	                                 String[] aPortNumbers,
	                                 String[] aVlanIds,
	                                 boolean[] allocMethodFlags)
	                                                            throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("Rate limit not supported by Switch");
	}

	@Override
	public void setPriority(int[] aPriorities,
	                        String[] aPortNumbers,
	                        String[] aVlanIds)
	                                          throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("priority marking not supported by Switch");
	}

	@Override
	public void setPriorityEnabled(boolean[] aPriorityEnabled,
	                               String[] aPortNumbers,
	                               String[] aVlanIds)
	                                                 throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("priority marking not supported by Switch");
	}

	@Override
	public void setRateLimit(int[] aRateLimit,
	                         String[] aPortNumbers,
	                         String[] aVlanIds)
	                                           throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("Rate limit not supported by Switch");
	}

	@Override
	public void setRateLimitEnabled(boolean[] aRateLimitEnabled,
	                                String[] aPortNumbers,
	                                String[] aVlanIds)
	                                                  throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow("Rate limit not supported by Switch");
	}
}
