package com.belderel.mlnx_isd_plugin.vlan;

import com.ibm.sysmgt.vendor.switches.VendorException;
import com.ibm.sysmgt.vendor.switches.VlanHardwareInterface;
import com.ibm.sysmgt.vendor.switches.VlanVendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.MlnxSierraUtils;
import com.belderel.mlnx_isd_plugin.Switch.SwitchHardwareMlnxDefault;
import com.belderel.mlnx_isd_plugin.Switch.SwitchHardwareMlnxSierraRestApi;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxActionNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxQueryRequestNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxSetRequestNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlActionRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlDoRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlQueryRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;

/**
 * VLAN Vendor driver for MLNX Sierra switches
 *
 */
public class VlanHardwareMlnxSierra extends SwitchHardwareMlnxDefault implements VlanHardwareInterface{

	private VlanWizardMlnxSierra m_wizard = new VlanWizardMlnxSierra();
	
	public VlanHardwareMlnxSierra(){
		super();
	}
	
	public VlanHardwareMlnxSierra(HttpsURLConnection connection) {
		// The connection is set after the default constructor has run.
		this();
		setConnection(connection);
	}
	
	/**
	 * Override the parent class method in case of failure to get the firmware version. 
	 * If an exception is caught, null is returned.  
	 */
	@Override
	public String getFirmwareVersion(){
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// A failed firmware query is logged and turned into null, so callers must handle a null
		// version rather than an exception.
		try{
			return super.getFirmwareVersion();
		}catch(VendorException e){
			Logger.logMessage(Level.SEVERE, "Exception while getting firmware version: " + e);
			return null;
		}
	}

	/**
	 * Override the parent class method in case of failure to login to switch 
	 */
	@Override
	public void login(String aIP, String aUser, String aPwd){
		
		// A login failure is only logged. The caller gets no exception, and later requests are
		// sent as if login had succeeded.
		try {
			super.login(aIP, aUser, aPwd);
		} catch (VendorException e) {
			Logger.logMessage(Level.SEVERE, "Failed to login: " + e);
		}
	}
	
	/**
	 * Override the parent class method in case of failure to logout 
	 */
	@Override
	public void logout(){
		
		// A logout failure is only logged, so this never throws VendorException.
		try {
			super.logout();
		} catch (VendorException e) {
			Logger.logMessage(Level.SEVERE, "Failed to logout: " + e);
		}
	}
	
	/**
	 * Delete the vlan with the given vlanId from the switch (if exists)
	 * @param vlanId - the id of the vlan to be deleted
	 */
	public void deleteVlan(String vlanId) throws VlanVendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// Validation runs before any request is built, so an invalid id never reaches the switch.
		validateVlanId(vlanId);
		
		MlnxXmlDoRequest doXml = new MlnxXmlDoRequest();
		
		MlnxActionNodeDataItem action = new MlnxActionNodeDataItem(m_restApiProvider.getDeleteVlanStr());
		action.addAttribute(m_restApiProvider.getVlanIdParamStr(), String.valueOf(vlanId));
		
		doXml.prepareRequest(action);
		try {
			sendPostReqToDevice(doXml);
		} catch (VendorException e) {
			String msg = "Could not delete vlan: " + e.getMessage();
			Logger.logMessage(Level.SEVERE, msg);
			throw new VlanVendorException(e.getExceptionLevel(), msg);
		}
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
		
	}
	
	/**
	 * Validate that the input vlanId is valid. If not - throw exception
	 * @param vlanId - a string representing the vlan id 
	 */
	public void validateVlanId(String vlanId) throws VlanVendorException {
	
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// Any nonzero code from the wizard is rejected and always reported as
		// VLAN_ID_OUT_OF_RANGE, whatever the code was.
		int code = m_wizard.validateVlanId(vlanId);
		if (code != 0)
		{
			Logger.logMessage(Level.SEVERE, "VLAN id: " + vlanId + " is invalid.");
			throw new VlanVendorException(VlanVendorException.VLAN_ID_OUT_OF_RANGE,"VLAN id: " + vlanId + " is invalid." );
		}		
	}
	
	/**
	 * Retrieve all the vlan ids currently configured in the switch
	 */
	public Set<String> getAssignedVlanId() throws VlanVendorException {

		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		Set<String> returnSet = new HashSet<String>();
		
		try {
			
			// The all-members suffix lists every vlan, and the response is filtered by the bare
			// prefix. The set removes duplicate values and is empty when the switch reports no
			// vlans.
			String uri = m_restApiProvider.assignedVlanId() + m_restApiProvider.allMembers();
			MlnxXmlResponse doc = sendReqToDevice(uri);

			ArrayList<MlnxNodeDataItem> data = doc.getNodesByPrefix(m_restApiProvider.assignedVlanId());
			
			for(MlnxNodeDataItem node : data){
				returnSet.add(node.getValue());
			}
			
		} catch (VendorException e) {	
			Logger.logMessage(Level.SEVERE, "Failed to receive assigned vlan ids: " + e);
			throw new VlanVendorException(e.getExceptionLevel(), e.getMessage());
		}
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
		
		return returnSet;
	}
	
	/**
	 * Retrieve the current operation mode of GVRP
	 * Not relevant for MLNX-OS based switches
	 */
	public String getGVRPStatus() throws VlanVendorException {
		// GVRP is always reported as disabled, and no request is sent to the switch.
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return "disabled";
	}
	
	/**
	 * Retrieve all the configuration attributes of the given VLAN
	 * @param vlanId - the id of the vlan whose configuration data should be retrieved
	 * @return - a map that holds the configuration data of the vlan
	 */
	public HashMap<String, String> getVlanConfig(String vlanId) throws VlanVendorException {

		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		validateVlanId(vlanId);
		
		// The name node is matched by full name, assigned-vlan prefix plus "/" plus id plus the
		// name suffix. If it is absent, the map holds only "Vlan Id".
		String prefix = m_restApiProvider.assignedVlanId() + "/" + vlanId;
		String uri = m_restApiProvider.vlanConfig(vlanId);
		
		try {
			MlnxXmlResponse doc = sendReqToDevice(uri);

			ArrayList<MlnxNodeDataItem> data = doc.getNodesByPrefix(m_restApiProvider.assignedVlanId());
			HashMap<String, String> returnMap = new HashMap<String, String>();
			returnMap.put("Vlan Id", vlanId);
			// The null check covers a response with no nodes under the prefix.
			if(data != null){
				for(MlnxNodeDataItem node : data){
					
					if (node.getName().equals(prefix+m_restApiProvider.vlanName())) {
						returnMap.put("Vlan Name", node.getValue());	
					}
				}
			}
			
			Logger.logMethodExit(ErrorHandler.getMethodName());
			
			return returnMap;
		} catch(VendorException e){
			throw new VlanVendorException(e.getExceptionLevel(), e.getMessage());
		}
		
	}

	/**
	 * Retrieve the egress per port configuration of a given VLAN.
	 * @param vlanId - the id of the vlan whose egress configuration should be retrieved
	 */
	public List<HashMap<String, String>> getVlanEgressPortConfig(String vlanId) throws VlanVendorException {

		Logger.logMethodVisit(ErrorHandler.getMethodName());		
		Logger.logMessageInfo("getVlanEgressPortConfig(): for vlan " + vlanId);
		
		validateVlanId(vlanId);
		
		Map<String, String> portIfcMap = null;
		
		try {
			ArrayList<String> ifcTypes = new ArrayList<String>();
			ifcTypes.add(SwitchHardwareMlnxSierraRestApi.ETH_TYPE);
			ifcTypes.add(SwitchHardwareMlnxSierraRestApi.LAG_TYPE);
			portIfcMap = MlnxSierraUtils.getInterfacesFromSwitch(this, ifcTypes);
		} catch(VendorException e){
			String msg = "getVlanEgressPortConfig(): failed to get egress ports for vlan " +
					vlanId + ". Error: " + e.getMessage();
			Logger.logMessageAndThrowVlanException(e.getExceptionLevel(), msg);
		}
		
		// get configuration for all relevant physical ports
		ArrayList<MlnxNodeDataItem> portUrls = new ArrayList<MlnxNodeDataItem>();
		for (String ifIndex : portIfcMap.keySet()) {
			portUrls.add(new MlnxNodeDataItem(SwitchHardwareMlnxSierraRestApi.MLNX_SWITCH_IFC_STR +
					ifIndex + "/**", ""));
		}	
		MlnxXmlDoRequest req = new MlnxXmlDoRequest();
		req.prepareRequest(portUrls);
		MlnxXmlResponse resp = null;
		
		try {
			resp = sendPostReqToDevice(req);
		} catch (VendorException e) {
			String msg = "getVlanEgressPortConfig(): failed to get interface configuration for vlan " + 
						vlanId + ". Error: " + e.getMessage();
			Logger.logMessageAndThrowVlanException(e.getExceptionLevel(), msg);
		}
		
		// parse received config of each port 
		List<HashMap<String, String>> retList = new ArrayList<HashMap<String, String>>();
		String modeUri, pvidUri, allowedUri;
		
		for (Map.Entry<String, String> entry : portIfcMap.entrySet()) {
			
			String ifIndex = entry.getKey();
			String port = entry.getValue();

			HashMap<String, String> currConfig = new HashMap<String, String>();
			
			// get the vlan mode
			modeUri = m_restApiProvider.getIfcVlanMode(ifIndex);
			getNodeValue(modeUri, resp, currConfig, "Acceptable Frame Type");
			
			// get pvid
			pvidUri = m_restApiProvider.getIfcVlanPvid(ifIndex);
			getNodeValue(pvidUri, resp, currConfig, "PVID");
			
			// get allowed vlans list
			allowedUri = m_restApiProvider.getIfcAllowedVlan(ifIndex);
			getIterateValue(allowedUri, resp, currConfig, "Vlan Ids");
			
			HashMap<String, String> config = parsePortConfigFromSwitch(port, ifIndex, currConfig);
			
			// check if vlan exists in the port configuration (pvid or allowed vlan)
			if (isVlanExists(config, vlanId)) {
				HashMap<String, String> map = new HashMap<String, String>();
				Logger.logMessageInfo("getVlanEgressPortConfig(): Adding port " + port + " to vlan " + vlanId +
						" with egress state: " + config.get("Egress State"));
				// Keys of portIfcMap are ifIndexes and values are port locations; the port is
				// reported under the name parsePortConfigFromSwitch gave it (Eth or Po).
				map.put("Port Number", config.get("Port Number"));
				map.put("Egress State", config.get("Egress State"));
				retList.add(map);
			}
		}		
		return retList;
	}

	/**
	 * check if vlan exists in switch configurations - indicating vlan can egress using the configuration value
	 * @param configMap - switch current configuration values
	 * @param vlanId - vlan to retrieve
	 * @return true if vlan exists on config, false otherwise
	 */
	private boolean isVlanExists(HashMap<String, String> configMap, String vlanId){

		String pvid = "";
		if (configMap.containsKey("PVID"))
			pvid = configMap.get("PVID");
		// The comparison is exact string equality, so "010" does not match "10". An absent PVID
		// becomes "" and never matches a validated id.
		if (vlanId.equals(pvid))
			return true; // vlan exists as PVID
		
		String[] vlans = new String[0];
		if (configMap.containsKey("Vlan Ids")) {
			String allowedVlan = configMap.get("Vlan Ids");
			if (allowedVlan != null)
				vlans = allowedVlan.split(",");
		}
		for (String vlan : vlans){
			if (vlan.trim().equals(vlanId))
				return true; // vlan exists as allowed vlan
		}
		return false;
	}
	
	/**
	 * Retrieve the per vlan configuration attributes for the given port  
	 * @param port - A string indicating the port whose configuration data should be retrieved  
	 * @return - a data structure that holds the per vlan configuration of the port
	 */
	public HashMap<String, String> getVlanPortConfig(String port) throws VlanVendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		Logger.logMessageInfo("getVlanPortConfig(): for port " + port);
		
		// management ports have no vlan port configuration
		if (Arrays.asList(GlobalDefs.SwitchGen.MNG_PORTS).contains(port)){
			String msg = "No vlan port configuration for port: " + port;
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_PORT_INVALID,msg);
		}
		
		// get ifIndex for the given port
		String[] parsedPort = null;
		try {
			parsedPort = MlnxSierraUtils.validateAndGetSlotAndPort(port);
		} catch (VendorException e1) {
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_PORT_INVALID,e1.getMessage());
		} 
		
		String ifIndex = null;
		try {
			// Index 0 of the parsed port is the slot and index 1 is the port, as returned by
			// validateAndGetSlotAndPort.
			ifIndex = MlnxSierraUtils.getPortIfIndexFromSwitch(this, parsedPort[0], parsedPort[1]);
		} catch (VendorException e) {
			String msg = "getVlanPortConfig(): Failed to get ifIndex for port: " + port;
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_PORT_INVALID,msg);
		}
		
		// get per port configuration from switch
		HashMap<String, String> currConfig = getPortConfigFromSwitch(ifIndex);
		
		// parse configuration from switch		
		HashMap<String, String> retMap = parsePortConfigFromSwitch(port, ifIndex, currConfig); 
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
		
		return retMap;
	}

	/**
	 * Parse the configuration of a given port from the MLNX-OS response
	 * @param port - the port number
	 * @param ifIndex - the interface index of the port
	 * @param currConfig - the retrieved values from switch
	 * @return - a map of the port configuration
	 */
	private HashMap<String, String> parsePortConfigFromSwitch(String port, String ifIndex,
			HashMap<String, String> currConfig) throws VlanVendorException {
		
		// Without a mode the port cannot be classified, so a missing mode rejects the port. In
		// getVlanEgressPortConfig this aborts the whole call.
		if (!currConfig.containsKey("Acceptable Frame Type")){
			String msg = "parsePortConfigFromSwitch(): Current configuration doesn't " +
						"contain vlan mode for port: " + port;
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_CONFIG_IMPOSSIBLE,msg);
		}
		
		// prepare configuration map for output
		HashMap<String, String> retMap = new HashMap<String, String>();
		retMap.put("Port Number", port);
		// Ports given as plain numbers get the "Eth" prefix, while names already starting with
		// "Eth" or "Po" are kept as given.
		if (!port.startsWith("Eth") && !port.startsWith("Po"))
			retMap.put("Port Number", "Eth"+port);
		retMap.put("Interface Id", ifIndex);
		
		// Handle retrieved vlan mode
		String mode = currConfig.get("Acceptable Frame Type");
		retMap.put("Acceptable Frame Type", mode);
		
		// access and access-dcb ports report Untagged egress with their PVID, while trunk and
		// hybrid report Tagged. Only hybrid keeps a PVID, and the frame type is rewritten to the
		// names used by the rest of this class.
		if (mode.equals(GlobalDefs.Vlan.ACCEPT_ACCESS) || mode.equals(GlobalDefs.Vlan.ACCESS_DCB)){
			retMap.put("PVID", currConfig.get("PVID"));
			retMap.put("Egress State", "Untagged");
			if (mode.equals(GlobalDefs.Vlan.ACCEPT_ACCESS)){
				retMap.put("Acceptable Frame Type", "Accept All");
			}
		} else if (mode.equals(GlobalDefs.Vlan.TRUNK) || mode.equals(GlobalDefs.Vlan.ACCEPT_HYBRID)) {
			if (currConfig.containsKey("Vlan Ids"))
				retMap.put("Vlan Ids", currConfig.get("Vlan Ids"));

			if (mode.equals(GlobalDefs.Vlan.ACCEPT_HYBRID)){
				retMap.put("Acceptable Frame Type", "Accept Tagged");
				retMap.put("PVID", currConfig.get("PVID"));
			}
			retMap.put("Egress State", "Tagged");
		} else {
			String msg = "parsePortConfigFromSwitch(): Mode " + mode + " is not valid for port: " + port;
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_CONFIG_IMPOSSIBLE,msg);
		}		
			
		return retMap;
	}
	
	/**
	 * Retrieve the per vlan configuration attributes for the given port
	 * according to MLNX-OS setting values.
	 * @param ifIndex - the interface index for which the configuration should be retrieved  
	 * @return - a data structure that holds the per vlan configuration of the port
	 */
	private HashMap<String, String> getPortConfigFromSwitch(String ifIndex) throws VlanVendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// prepare uris
		List<MlnxQueryRequestNodeDataItem> reqItems = new ArrayList<MlnxQueryRequestNodeDataItem>();
		String modeUri, pvidUri, allowedUri;
		
		// get the vlan mode
		modeUri = m_restApiProvider.getIfcVlanMode(ifIndex);
		reqItems.add(new MlnxQueryRequestNodeDataItem(modeUri));
		
		// get pvid
		pvidUri = m_restApiProvider.getIfcVlanPvid(ifIndex);
		reqItems.add(new MlnxQueryRequestNodeDataItem(pvidUri));
		
		// get allowed vlans list
		allowedUri = m_restApiProvider.getIfcAllowedVlan(ifIndex) + m_restApiProvider.allAttributes(); 			
		MlnxQueryRequestNodeDataItem iterateItem = new MlnxQueryRequestNodeDataItem(allowedUri);
		iterateItem.setOperation(MlnxQueryRequestNodeDataItem.SubOperation.iterate);
		reqItems.add(iterateItem);
		
		MlnxXmlQueryRequest queryReq = new MlnxXmlQueryRequest();
		queryReq.prepareRequest(reqItems);
		
		try {
			MlnxXmlResponse resp = sendPostReqToDevice(queryReq);	 
			MlnxNodeDataItem node = resp.getNodeByName(modeUri);
			// A port with no mode node is rejected as an invalid port, before any values are
			// parsed.
			if (node == null){
				String msg = "VLAN mode not defined for " + ifIndex;
				Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_PORT_INVALID, msg);
			}
			
			// prepare configuration map for output
			HashMap<String, String> retMap = new HashMap<String, String>();
			
			// Handle retrieved items
			getNodeValue(modeUri, resp, retMap, "Acceptable Frame Type");
			getNodeValue(pvidUri, resp, retMap, "PVID");
			getIterateValue(m_restApiProvider.getIfcAllowedVlan(ifIndex), resp, retMap, "Vlan Ids");
			
			Logger.logMethodExit(ErrorHandler.getMethodName());
			return retMap;
			
		} catch (VendorException e) {
			Logger.logMessageAndThrowVlanException(e.getExceptionLevel(), e.getMessage());
		}
		
		return null;
		
	}
	
	/**
	 * Retrieve node value and add to the return map
	 * @param uri - uri of node to be queried
	 * @param resp - xml response from MLNX-OS
	 * @param retMap - map to be updated with node value
	 * @param configName - configuration name for the map configuration
	 */
	private void getNodeValue(String uri, MlnxXmlResponse resp, 
			HashMap<String, String> retMap, String configName) {
		
		// A missing node leaves the key absent rather than mapped to null, so callers can use
		// containsKey to tell "not reported" apart from "reported".
		MlnxNodeDataItem node = resp.getNodeByName(uri);
		if (node != null){ 
			retMap.put(configName, node.getValue());
		} 
		return;
	}

	
	/**
	 * Retrieve iterate value and add to the return map
	 * @param prefix - iterate uri of node to be queried
	 * @param resp - xml response from MLNX-OS
	 * @param retMap - map to be updated with node value
	 * @param configName - configuration name for the map configuration
	 */
	private void getIterateValue(String prefix, MlnxXmlResponse resp, 
			HashMap<String, String> retMap, String configName) {
		
		ArrayList<MlnxNodeDataItem> nodeList = resp.getNodesByPrefix(prefix);
		if (nodeList == null)
			return;
		
		ArrayList<String> valueList = new ArrayList<String>();
		for (MlnxNodeDataItem node : nodeList){
			valueList.add(node.getValue());
		}
		
		// List.toString joins with ", " inside brackets, and the substring strips the brackets.
		// For example [10, 20] becomes "10, 20", and an empty list becomes "". isVlanExists relies
		// on this by splitting on "," and trimming.
		String value = valueList.toString();
		value = value.substring(1, value.length()-1);
		retMap.put(configName, value);
	}
	
	public void login(String aUser, String aPwd) throws VlanVendorException {
		Logger.logMethodNotImplemented(ErrorHandler.getMethodName());		
	}

	public void login(String aIP, String aUser, String aPwd, Set ports, Set vlans) throws VlanVendorException {
		Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
	}

	public void setGVRPStatus(String gvrpStatus) throws VlanVendorException {
		Logger.logMethodNotImplemented(ErrorHandler.getMethodName());		
	}

	/**
	 * Create a new VLAN entry in the switch
	 */
	public void setVlanConfig(HashMap configMap) throws VlanVendorException{
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// The id is required, and it is validated before the add-vlan request is sent.
		if (!configMap.containsKey("Vlan Id")){
			String msg = "setVlanConfig(): Map does not contain VLAN id.";
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_ID_INVALID,msg);
		}
		
		String vlanId = (String)configMap.get("Vlan Id");
		validateVlanId(vlanId);
		
		MlnxXmlDoRequest doXml = new MlnxXmlDoRequest();
		
		MlnxActionNodeDataItem action = new MlnxActionNodeDataItem(m_restApiProvider.getAddVlanStr());
		action.addAttribute(m_restApiProvider.getVlanIdParamStr(), vlanId);
		
		doXml.prepareRequest(action);
		try {
			sendPostReqToDevice(doXml);
		} catch (VendorException e) {
			String msg = "setVlanConfig(): Could not create vlan: " + e.getMessage();
			Logger.logMessageAndThrowVlanException(e.getExceptionLevel(),msg);
		}
		
		// The name is set in a second request after the vlan is created. If that request fails,
		// the vlan still exists without the name.
		if (configMap.containsKey("Vlan Name")){
			// set the name of the vlan if given
			MlnxXmlDoRequest doName = new MlnxXmlDoRequest();
			
			String vlanName = (String)configMap.get("Vlan Name");
			MlnxSetRequestNodeDataItem nameAction = new MlnxSetRequestNodeDataItem(
					m_restApiProvider.getSetVlanNameStr(vlanId), vlanName, MlnxSetRequestNodeDataItem.SubOperation.modify);
			doName.prepareRequest(nameAction);
			try {
				sendPostReqToDevice(doName);
			} catch (VendorException e) {
				String msg = "setVlanConfig(): could not set name " + vlanName + 
					" for vlan: "  + vlanId + " error:" + e.getMessage();
				Logger.logMessageAndThrowVlanException(e.getExceptionLevel(),msg);
			}
		}
		
		Logger.logMethodExit(ErrorHandler.getMethodName());

	}

	/**
	 * Configure the vlan egress configuration of the given VLAN per port
	 */
	public void setVlanEgressPortConfig(String vlanId, List vlanEgressConfigList) throws VlanVendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		Logger.logMessageInfo("setVlanEgressPortConfig(): for vlan " + vlanId + " configuring " +
				vlanEgressConfigList.size() + " ports.");
		
		validateVlanId(vlanId);
		
		ArrayList<MlnxNodeDataItem> reqItems = new ArrayList<MlnxNodeDataItem>();
		
		// iterate over the list of port configurations 
		for (Iterator iterator = vlanEgressConfigList.iterator(); iterator.hasNext();) {
			
			HashMap<String,String> vlanConfigMap = (HashMap) iterator.next();
			
			// Entries missing a port or an egress state are skipped silently rather than rejected.
			if (!vlanConfigMap.containsKey("Port Number") || !vlanConfigMap.containsKey("Egress State")){
				continue;
			}
			
			// get current configuration of port and the interface id
			String port = vlanConfigMap.get("Port Number");
			HashMap<String, String> currPortConfig = getVlanPortConfig(port);
			String currVlanMode = currPortConfig.get("Acceptable Frame Type");
			
			// check if vlan egress configuration can be applied on port
			if (currVlanMode.equals(GlobalDefs.Vlan.ACCESS_DCB) || currVlanMode.equals(GlobalDefs.Vlan.ACCEPT_ACCESS)){
				String msg = "Validation error: Cannot configure port " + port + ", that has vlan mode: " +
						currVlanMode + " , configured to it";
				Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_CONFIG_IMPOSSIBLE,msg);
			}
			
			// send interface command, for port to be configurable
			String ifIndex = currPortConfig.get("Interface Id");
			// The interface action opens the port's configuration node and must be sent before any
			// per-port settings.
			try {
				sendInterfaceAction(ifIndex);
			} catch (VendorException e) {
				Logger.logMessage(Level.SEVERE, "Failed to send vlan egress configuration by creating a configuration node. " + 
							e.getMessage());
				Logger.logMessageAndThrowVlanException(e.getExceptionLevel(), e.getMessage());
			}

			// get egress state
			String egress = vlanConfigMap.get("Egress State");
			String msg = "setVlanEgressPortConfig(): configuring port " + port + " with egress state " + egress;
			Logger.logMessageInfo(msg);

			// prepare the values to be configured according to the egress state
			String vlanMode = "";
			if (egress.equals("Untagged")){
				// for Untagged vlan we set the vlan as pvid. 
				// If there are already untagged VLANs configured on the switch, they will be overridden.
				
				if (!currVlanMode.equals("Accept All")){
					vlanMode = GlobalDefs.Vlan.ACCEPT_ACCESS;
					reqItems.add(new MlnxSetRequestNodeDataItem(
							m_restApiProvider.getIfcVlanMode(ifIndex), vlanMode, MlnxSetRequestNodeDataItem.SubOperation.modify));
				}
				
				// Setting the PVID replaces any untagged vlan already on the port.
				String pvid = vlanId;
				reqItems.add(new MlnxSetRequestNodeDataItem(
						m_restApiProvider.getIfcVlanPvid(ifIndex), MlnxNodeDataItem.TMType.uint16, pvid,
						MlnxSetRequestNodeDataItem.SubOperation.modify));
				
				msg = "setVlanEgressPortConfig(): adding to request list, port " + port + " with VLAN mode " + 
						vlanMode + ". Setting PVID: " + vlanId; 
			} else if (egress.equals("Tagged")){
				// For VLAN tagged, we set the mode to hybrid mode (there is no add, we just rewrite the mode)
				// and add the vlan to allowed vlans list.
				// If there are already tagged VLANs configured on the switch, they will not be overridden.
				
				if (!currVlanMode.equals("Accept Tagged")){
					vlanMode = GlobalDefs.Vlan.ACCEPT_HYBRID;
					reqItems.add(new MlnxSetRequestNodeDataItem(
							m_restApiProvider.getIfcVlanMode(ifIndex), vlanMode, MlnxSetRequestNodeDataItem.SubOperation.modify));
				}
				
				// Adding to the allowed list keeps tagged vlans that are already there.
				MlnxActionNodeDataItem actionNode = new MlnxActionNodeDataItem(
						m_restApiProvider.getAddAllowedVlansStr(ifIndex));
				actionNode.addAttribute(m_restApiProvider.getVlanIdsParamStr(), vlanId);
				reqItems.add(actionNode);
				
				msg = "setVlanEgressPortConfig(): adding to request list, port " + port + " with VLAN mode " +
						vlanMode + ". Adding to allowed-vlans: " + vlanId;
			} else if (egress.equals("No Egress")){
				// for No Egress, on an "Accept All" port the PVID is set to the default vlan,
				// otherwise the vlan is removed from the allowed vlans list.
				
				if (currVlanMode.equals("Accept All")){
					String defaultVlan = m_wizard.getDefaultVlanId();
					reqItems.add(new MlnxSetRequestNodeDataItem(
							m_restApiProvider.getIfcVlanPvid(ifIndex), MlnxNodeDataItem.TMType.uint16, defaultVlan,
							MlnxSetRequestNodeDataItem.SubOperation.modify));
					
					msg = "setVlanEgressPortConfig(): adding to request list, port " + port + " with VLAN mode " +
							vlanMode + ". Setting PVID to default vlan: " + defaultVlan;
				}
				else{													
					MlnxActionNodeDataItem actionNode = new MlnxActionNodeDataItem(
							m_restApiProvider.getRemoveAllowedVlansStr(ifIndex));
					actionNode.addAttribute(m_restApiProvider.getVlanIdsParamStr(), vlanId);
					reqItems.add(actionNode);
					msg = "setVlanEgressPortConfig(): adding to request list, port " + port + " with VLAN mode " +
							vlanMode + ". Removing vlan from allowed-vlans: " + vlanId;
				}
			} else {
				// Only "Untagged", "Tagged" and "No Egress" are accepted, and any other value
				// rejects the call.
				msg = "setVlanEgressPortConfig(): invalid egress state " + egress + " for vlan " + vlanId + 
						" and port " + port;
				Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_UNKNOWN_EGRESS_STATE,msg);
			}
			Logger.logMessageInfo(msg);
		}
		
		// send the request list to switch
		try {
			MlnxXmlDoRequest setReq = new MlnxXmlDoRequest();
			setReq.prepareRequest(reqItems);
			sendPostReqToDevice(setReq);
		} catch (VendorException e) {
			Logger.logMessage(Level.SEVERE,"Failed to send vlan egress configuration. " + e.getMessage());
			Logger.logMessageAndThrowVlanException(e.getExceptionLevel(), e.getMessage());
		}
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}
	

	public void setVlanPortConfig(List configList) throws VlanVendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		Map<String, HashMap<String, String>> currConfigMap = 
				new HashMap<String, HashMap<String, String>>();
		
		// First, validate that all configuration params are almost the same (in terms of mode) as 
		// the current interface configuration, i.e. they differ in at most the PVID value. 
		for (Iterator iterator = configList.iterator(); iterator.hasNext();) {
			HashMap<String,String> configMap = (HashMap) iterator.next();
			
			if (!configMap.containsKey("Port Number")){
				String msg = "Configuration map doesn't contain Port Number";
				Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_PORT_INVALID,msg);
			}

			HashMap<String, String> portConfig = validateVlanPortConfigMap(configMap);
			currConfigMap.put(configMap.get("Port Number"), portConfig) ;						
		} 
		
		// send the configuration of each port to switch
		for (Iterator iterator = configList.iterator(); iterator.hasNext();) {
			HashMap<String,String> configMap = (HashMap) iterator.next();
			String port = configMap.get("Port Number");
			HashMap<String, String> currConfig = currConfigMap.get(port);
			String ifIndex = currConfig.get("Interface Id");
			
			// send interface command and vlan port configuration
			try {
				sendInterfaceAction(ifIndex);
				sendVlanPortConfigToSwitch(configMap, ifIndex);
			} catch (VendorException e) {
				Logger.logMessage(Level.SEVERE, "Failed to send vlan port configuration. " + e.getMessage());
				Logger.logMessageAndThrowVlanException(e.getExceptionLevel(), e.getMessage());
			}
		}

		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * Send a request to MLNX-OS to create a configuration node for the given interface
	 * @param ifIndex - the ifIndex of the port whose configuration should be configured  
	 */
	private void sendInterfaceAction(String ifIndex) throws VendorException {
		
		MlnxXmlActionRequest actionReq = new MlnxXmlActionRequest();
		actionReq.prepareRequest(m_restApiProvider.getInterfaceActionStr(), 
				new MlnxNodeDataItem(m_restApiProvider.getInterfaceifindexParamStr(), ifIndex));
		sendPostReqToDevice(actionReq);
	}
	
	/**
	 * Send the given configuration to configure the port to MLNX-OS 
	 * TODO handle VlanIds
	 * @param configMap - map holding the configuration of the port
	 * @param ifIndex - the ifIndex of the port
	 * @throws VendorException
	 */
	private void sendVlanPortConfigToSwitch(HashMap<String,String> configMap,
									String ifIndex) throws VendorException{
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// handle requests that use setRequest
		ArrayList<MlnxNodeDataItem> reqItems = new ArrayList<MlnxNodeDataItem>();

		// for all configurations that can be done through setRequest
		if (configMap.containsKey("PVID")){
			String pvid = configMap.get("PVID");
			reqItems.add(new MlnxSetRequestNodeDataItem(
					m_restApiProvider.getIfcVlanPvid(ifIndex), MlnxNodeDataItem.TMType.uint16, pvid,
					MlnxSetRequestNodeDataItem.SubOperation.modify));
		}
		
		// With no PVID in the map the request list is empty, and it is still posted.
		MlnxXmlDoRequest setReq = new MlnxXmlDoRequest();
		setReq.prepareRequest(reqItems);
		sendPostReqToDevice(setReq);

		Logger.logMethodExit(ErrorHandler.getMethodName());
	}
	
	/**
	 * Validate that the given configuration map doesn't conflict with interface mode
	 * @param configMap - the configuration map for each port
	 * @throws VlanVendorException
	 */
	private HashMap<String, String> validateVlanPortConfigMap(HashMap<String,String> configMap)
			throws VlanVendorException {

		Logger.logMethodEntry(ErrorHandler.getMethodName());

		String port = configMap.get("Port Number");
		String msg = "validateVlanPortConfigMap(): for port " + port;
		Logger.logMessageInfo(msg);
		String vlanIds = "";
		String acceptType = "";

		// Validate that the configuration doesn't contain values that can't be changed
		boolean validate = Boolean.TRUE;
		// Only PVID may be changed. A non-null "Vlan Ids" or "Acceptable Frame Type" rejects the
		// whole map, whatever its value.
		if(configMap.containsKey("Vlan Ids") && configMap.get("Vlan Ids") != null) {
			vlanIds = configMap.get("Vlan Ids");
			validate = Boolean.FALSE;
		} else if (configMap.containsKey("Acceptable Frame Type") && 
					configMap.get("Acceptable Frame Type") != null){
			acceptType = configMap.get("Acceptable Frame Type");
			validate = Boolean.FALSE;
		}
		if (!validate) {
			msg = "validateVlanPortConfigMap(): for port " + port + " validation failed, contains value " +
					"Vlan Ids" + ": " + vlanIds + " or value " + "Acceptable Frame Type" + 
					": " + acceptType;
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_CONFIG_IMPOSSIBLE,msg);
		}
		
		// get current configuration of port and the interface id
		HashMap<String, String> currConfig = getVlanPortConfig(port);		
		// validate DCB and trunk mode ports cannot be configured
		String mode = currConfig.get("Acceptable Frame Type");
		msg = "validateVlanPortConfigMap(): for port " + port + " current vlan mode is " + mode;
		Logger.logMessageInfo(msg);
		// The mode here is translated, so access ports ("Accept All") and hybrid ports ("Accept
		// Tagged") pass; only access-dcb and trunk are refused.
		if (mode.equals(GlobalDefs.Vlan.ACCESS_DCB) || mode.equals(GlobalDefs.Vlan.TRUNK)){
			msg = "Validation error: Cannot configure port that has vlan mode: " +
					mode + " , configured to it"; 
			Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_CONFIG_IMPOSSIBLE,msg);
		}
		validateVlanPvid(configMap, mode);

		Logger.logMethodExit(ErrorHandler.getMethodName());
		
		return currConfig;
	}
	
	/**
	 * Validate that the PVID in the given configuration map, if present, is a valid vlan id
	 * @param configMap - the configuration map for each port
	 * @param vlanMode - the current vlan mode of the port
	 * @throws VlanVendorException
	 */
	private void validateVlanPvid(HashMap<String,String> configMap,
									String vlanMode) throws VlanVendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// get port
		String port = configMap.get("Port Number");
		String msg = "validateVlanPvid(): for port " + port + " and vlan mode " + vlanMode;
		Logger.logMessageInfo(msg);
		
		VlanWizardMlnxSierra vlanWiz = new VlanWizardMlnxSierra();
		 
		// Validate that PVID is valid 
		if (configMap.containsKey("PVID")){
			String pvid = configMap.get("PVID");
			msg = "validateVlanPvid(): for port " + port + " and vlan mode " + vlanMode +
					" and PVID " + pvid;
			Logger.logMessageInfo(msg);

			// A rejected PVID is reported as VLAN_PVID_INVALID, unlike vlan ids, which are
			// reported as out of range.
			int res = vlanWiz.validateVlanId(pvid);
			if (res != 0){
				msg = "Validation error: PVID " + pvid + " for port " + port + " is invalid.";
				Logger.logMessageAndThrowVlanException(VlanVendorException.VLAN_PVID_INVALID,msg);
			}			
			msg = "validateVlanPvid(): for port " + port + " and vlan mode " + vlanMode +
			" and PVID " + pvid + " validated OK.";
			Logger.logMessageInfo(msg);
		}
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}	

	/**
	 * Reset the given vlan (or all vlans for "ALL") to the default configuration.
	 */
	public void setVlanToDefault(String vlanId) throws VlanVendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// "ALL" and "1" are checked before validation, so "ALL" never has to be a valid vlan id,
		// and a null id fails on equals. For "ALL" each assigned vlan is reset through this same
		// method, so vlan 1 is skipped there too.
		if (vlanId.equals("ALL")){
			
			// get all configured vlans and set them to default
			Set<String> vlans = getAssignedVlanId();
			for (String vlan: vlans){
				setVlanToDefault(vlan);
			}
			return;
		}
		if (vlanId.equals("1")){
			Logger.logMessageWarning("setVlanToDefault(): Cannot set vlan 1 to default configuration.");
			return;
		}
	
		validateVlanId(vlanId);
		String vlanName = "";
		Logger.logMessageInfo("Setting default configuration to vlan id " + vlanId);

		// Reset re-issues add-vlan and then sets the name to "". Both steps go through
		// setVlanConfig, so its errors surface here.
		HashMap<String, String> configMap = new HashMap<String, String>();
		configMap.put("Vlan Id", vlanId);
		configMap.put("Vlan Name", vlanName);
		
		setVlanConfig(configMap);
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}
}
