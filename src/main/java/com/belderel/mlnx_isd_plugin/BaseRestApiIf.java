/*
 * Declares the two wildcard suffixes that request builders append to node paths.
 */
package com.belderel.mlnx_isd_plugin;

public interface BaseRestApiIf {
	
	String allAttributes();
	String allMembers();
}
