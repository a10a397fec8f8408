/*
 * Holds the REST path prefixes for the device's configuration tree, plus the wildcard suffixes
 * that ask the device for every attribute or every member below a node.
 */
package com.belderel.mlnx_isd_plugin;

public class BaseRestApi implements BaseRestApiIf{
	 
    protected static final String  MLNX_BASE_URI = "/mlnxos/v1";

    /**
     * Resolves to "/mlnxos/v1/action/chassis". Action paths sit beside the plain chassis tree, not
     * inside it.
     */
    protected static final String  MLNX_CHASSIS_ACTION_BASE_URI = MLNX_BASE_URI + "/action/chassis";
    protected static final String  MLNX_CHASSIS_BASE_URI = MLNX_BASE_URI + "/chassis";

    protected static final String  MLNX_VSR_BASE_URI = MLNX_BASE_URI + "/vsr/vsr-default";



    public BaseRestApi(){}

	@Override
	public String allAttributes() {
		return "*";
	}
	
	@Override
	public String allMembers() {

		return "/*";
	}

    
  
    
}
