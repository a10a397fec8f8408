/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor;

/**
 * The ways a plug-in can be logged in to its device.
 */
public enum VendorLoginMethod
{
	HTTPS_USER_PASSWORD
}
