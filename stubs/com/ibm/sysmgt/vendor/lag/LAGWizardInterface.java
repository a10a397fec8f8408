/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.lag;

import java.util.List;
import java.util.Map;

/**
 * What the host's LAG wizard asks before it reaches a switch.
 */
public interface LAGWizardInterface
{
	int getMaxNumLAGMember();

	int getMaximumLAGID();

	int getMinimumLAGID();

	Map<String, List<String>> getSupportedLACPSettings();

	String[] getSupportedLAGConfigParameterKeys();

	String[] getSupportedLAGHashAlgorithms();

	Map<String, List<String>> getSupportedLAGHashAlgorithmsAndInputs();

	String[] getSupportedLAGMembers();

	String[] getSupportedLAGStates();

	String[] getSupportedLAGTypes();

	String[] getSupportedLagScopes();

	int validateLAGConfig(int aLagId, Map<String, String> aLagConfig);
}
