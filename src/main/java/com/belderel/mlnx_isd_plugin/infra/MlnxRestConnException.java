/*
 * Checked exception type that adds nothing beyond the standard Exception state.
 */
package com.belderel.mlnx_isd_plugin.infra;

public class MlnxRestConnException extends Exception
{
	private static final long serialVersionUID = 1L;

}
