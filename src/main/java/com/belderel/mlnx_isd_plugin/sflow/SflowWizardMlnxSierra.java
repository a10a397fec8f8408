/*
 * Reports sFlow wizard limits for a switch that does not support sFlow. Each of the seven limit
 * getters logs its own name and then passes GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR to
 * Logger.logMessageErrorAndThrow. The class holds no state, so any instance gives the same
 * answers.
 */
package com.belderel.mlnx_isd_plugin.sflow;

import com.ibm.sysmgt.vendor.switches.VendorException;
import com.ibm.sysmgt.vendor.switches.impl.SflowWizard_base;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;

public class SflowWizardMlnxSierra extends SflowWizard_base
{

	/**
	 * No setup is needed because the class keeps no state.
	 */
	public SflowWizardMlnxSierra()
	{
	}

	@Override
	public int getMaxCpinterval() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		// This 0 is returned only if the logging call comes back. It is not a real limit and must
		// not be read as, for example, a zero maximum.
		return 0;
	}

	@Override
	public int getMaxDataSources() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		return 0;
	}

	@Override
	public int getMaxFsPacketSamplingRate() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		return 0;
	}

	@Override
	public int getMaxSflowInstances() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		return 0;
	}

	@Override
	public int getMaximumHeaderSize() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		return 0;
	}

	@Override
	public int getMinCpInterval() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		return 0;
	}

	@Override
	public int getMinFsPacketSamplingRate() throws VendorException
	{
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		Logger.logMessageErrorAndThrow(GlobalDefs.SFlow.SFLOW_NOT_SUPPORTED_ERROR);
		return 0;
	}
}
