/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * The second generation of switch wizard calls: ports, interfaces and capability flags.
 */
public interface SwitchWizardInterface2 extends SwitchWizardInterface
{
	String[] getSupportedExternalPortNumbers();

	String[] getSupportedIOProtectedModeStates(String aType);

	String[] getSupportedIOProtectedModeTypes();

	String[] getSupportedInterfaces();

	boolean isBOFMSupported();

	boolean isDHCPSupported();

	boolean isIPConfigSupported();

	boolean isProtectedModeSupported();

	boolean isResetToDefaultsSupported();

	boolean isVlanConfigRequiredForPRMSupport();
}
