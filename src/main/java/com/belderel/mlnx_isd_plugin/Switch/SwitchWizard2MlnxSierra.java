/*
 * Extends the first switch wizard with the second wizard interface's capability queries. Most
 * methods log the call and return a list or flag from GlobalDefs.SwitchGen. The protected-mode
 * queries return a shared empty array. validatePortNumber accepts a port only if it appears in the
 * external or the internal port list.
 */
package com.belderel.mlnx_isd_plugin.Switch;

import com.ibm.sysmgt.vendor.switches.SwitchWizardInterface2;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.Arrays;
import java.util.List;

public class SwitchWizard2MlnxSierra extends SwitchWizardMlnxSierra implements SwitchWizardInterface2 {
	
	public SwitchWizard2MlnxSierra(){
		Logger.logMethodVisit(ErrorHandler.getMethodName());
	}

	public String[] getSupportedExternalPortNumbers() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.EXTERNAL_PORT_NUMBERS; 
	}

	/**
	 * A single zero-length array shared by both protected-mode queries.
	 * getSupportedIOProtectedModeStates returns it whatever type is passed.
	 */
	private static final String[] EMPTY_ARRAY = new String[0];

	public String[] getSupportedIOProtectedModeStates(String type) {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return EMPTY_ARRAY; 
	}

	public String[] getSupportedIOProtectedModeTypes() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return EMPTY_ARRAY; 
	}

	public String[] getSupportedInterfaces() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.SUPPORTED_IF;
	}

	public boolean isBOFMSupported() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.isBOFMSupported; 
	}

	public boolean isDHCPSupported() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.isDHCPSupported;
	}

	public boolean isIPConfigSupported() {
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.isIPConfigSupported; 
		
	}

	public boolean isProtectedModeSupported() {
	    Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.isProtectedModeSupported;
	}

	public boolean isResetToDefaultsSupported() {
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
		return GlobalDefs.SwitchGen.isResetToDefaultsSupported; 
	}

	public boolean isVlanConfigRequiredForPRMSupport() {
		return GlobalDefs.SwitchGen.isConfigRequiredForPRMSupport; 
	}

	/**
	 * Matching uses List.contains, which is exact and case-sensitive: " 5" does not match "5". A
	 * null port matches only if one of the arrays holds a null. Calling
	 * getSupportedExternalPortNumbers here also logs a method visit.
	 */
	public boolean validatePortNumber(String port) {
		List<String> extLst = Arrays.asList( getSupportedExternalPortNumbers() );
		List<String> intList = Arrays.asList(GlobalDefs.SwitchGen.INTERNAL_PORT_NUMBERS);
		
		
		if (extLst.contains(port) || intList.contains(port) )
			return true;
		
		return false;
	}

}
