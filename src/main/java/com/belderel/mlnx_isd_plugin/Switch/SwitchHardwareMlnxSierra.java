/*
 * Manages a Sierra switch through REST calls that exchange XML documents. Reads send a URI built
 * by m_restApiProvider through sendReqToDevice, then pick nodes out of the MlnxXmlResponse by
 * exact name or by prefix. Writes gather MlnxSetRequestNodeDataItem entries, each with a create,
 * modify or delete sub-operation, into a set, do or action request and post it with
 * sendPostReqToDevice. The SNMP setters first read the switch's current communities, indexed
 * read-only at 0 and read-write at 1. They then compare those with the request and post every
 * community and trap change in one set request.
 */
package com.belderel.mlnx_isd_plugin.Switch;

import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.MlnxSierraUtils;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeObject;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxSetRequestNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxSetRequestNodeDataItem.SubOperation;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlActionRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlDoRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlResponse;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlSetRequest;
import com.belderel.mlnx_isd_plugin.snmp.SnmpMlnxSierraRestApi;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Switch logic for Sierra switches, using their REST URIs.
 */
public class SwitchHardwareMlnxSierra  extends SwitchHardwareMlnxDefault
{

	/***
	 * Reads the state of the given protocol from the switch.
	 * @param aProtocol The protocol type ("SNMP", "HTTP", "SSH" or "Telnet")
	 * @return "enabled" or "disabled"
	 * @throws VendorException
	 */
	@Override
	public String getProtocolState(String aProtocol) throws VendorException {
	    Logger.logMethodEntry(ErrorHandler.getMethodName());
		// string uri by protocol
		String requestUri = determineProtocolRequest(aProtocol);
		
		// The result is looked up under the same URI that was requested, so the switch must return
		// the state node keyed by that exact path. A missing node or a non-boolean value throws
		// instead of defaulting to "disabled".
		MlnxXmlResponse doc = sendReqToDevice(requestUri);
		
		MlnxNodeDataItem data = doc.getNodeByName(requestUri);
		if (data == null) {
			throw new VendorException(
					"REST Request failure, " +
					"request did not return data for URI " + requestUri);
		}
		if (!data.isBoolean()) {
			throw new VendorException("REST Request failure, return data is not boolean");
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		return data.getBoolValue() ? "enabled" : "disabled";
	}
	
	@Override
	public String[] getSNMPCommunityNames() throws VendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		// Asks for all members under the communities path and keeps every node whose name starts
		// with that path, in response order, returning each node's value. When nothing matches,
		// the method returns null rather than an empty array.
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.snmpCommunities() + m_restApiProvider.allMembers());
		
		ArrayList<MlnxNodeDataItem> data = doc.getNodesByPrefix(m_restApiProvider.snmpCommunities());
		
		if (data == null || data.size() == 0) {
			return null;
		}
		String[] strArr = new String[data.size()];
		for(int i=0; i<data.size(); i++) {
			strArr[i] = data.get(i).getValue();
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		return strArr;
	}

	@Override
	public String[] getSNMPState(String[] aCommunities) throws VendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (aCommunities == null || aCommunities.length == 0 ){
			Logger.logMessage(Level.WARNING, "No community names recieved in request");
			return null;
		}
		
		// The global SNMP state is read first because it overrides the per-community result: when
		// SNMP is off, every community found is reported "disabled".
		String snmpStatus = getProtocolState("SNMP");
		
		
		// One bulk read with members and attributes lets the loop fetch each community's access
		// node from the same response instead of making one request per community.
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.snmpCommunities() + m_restApiProvider.allMembers() + m_restApiProvider.allAttributes());
		
		
		String[] res = new String[aCommunities.length];
		String dataPath = null;
		MlnxNodeDataItem data;
		for (int i=0; i< aCommunities.length; i++) {
			dataPath = m_restApiProvider.getCommunityAccess(aCommunities[i]);
			// The lookup comes before the disabled check, so a requested community that is absent
			// from the switch throws even while SNMP is disabled.
			data = doc.getNodeByName(dataPath);
			if (data == null) {
				throw new VendorException(
					"REST Request failure, " +
					"request did not return data for URI " + dataPath);
			}

			if (snmpStatus.equals("disabled")){
				res[i] = "disabled";
			}else if (m_restApiProvider.getIBMComunityStateByMlnxCommunityState(data.getValue()) != null){
				res[i] = "enabled";
			}else{
				throw new VendorException(
						"REST Request failure, " +
						"request did not return known data value for URI " + dataPath);
			}
		}

		Logger.logMethodExit(ErrorHandler.getMethodName());
		return res;
	}

	// we end up with communities = [x,y] , trapdest[0] ={a,b,c}, trapdest[1] = {d,e},
	// each IP is listed under the community it is configured with.
	@Override
	public InetAddress[][] getSNMPTrapDestinations(
			String[] aCommunityNames) throws VendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (aCommunityNames == null || aCommunityNames.length == 0 ){
			Logger.logMessage(Level.WARNING, "No community names recieved in request");
			return null;
		}
		
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.snmpTrapDests() + m_restApiProvider.allMembers() + m_restApiProvider.allAttributes());

		
		// A LinkedHashMap keeps keys in argument order, which fixes the row order of the result.
		// Null or empty names get no key and take no row, and a repeated name collapses into its
		// first position.
		Map<String, HashSet<String>> communityIPMap = new LinkedHashMap<String, HashSet<String>>();
		for (int i=0;i<aCommunityNames.length; i++){
			if(aCommunityNames[i] != null && !aCommunityNames[i].isEmpty()){
				communityIPMap.put(aCommunityNames[i], new HashSet<String>());
			}
		}
		Map<String, MlnxNodeObject> elemMap = doc.getObjectByPrefix(m_restApiProvider.snmpTrapDests());
		MlnxNodeDataItem item = null;
		
		for (Map.Entry<String, MlnxNodeObject> elem : elemMap.entrySet()){
			 // Each trap destination object adds its index value, the destination address string,
			 // to the set for its community attribute. Destinations whose community was not
			 // requested are dropped. The HashSet removes duplicates and leaves the column order
			 // within a row undefined.
			 item = elem.getValue().getAttribute(m_restApiProvider.attrCommunity());
			 if (item != null){
				 HashSet<String> ipSet = communityIPMap.get(item.getValue());
				 if (ipSet != null){
					 ipSet.add(elem.getValue().getIndexValue());
				 }
			 }
		}
		// Fixed MAX_COMMUNITIES by MAX_TRAP_DEST shape, with unused cells left null. Example:
		// names ["x","y"], destinations a and b under x and c under y give row 0 {a,b} and row 1
		// {c}.
		InetAddress[][] trapDests = new InetAddress[GlobalDefs.Snmp.MAX_COMMUNITIES][GlobalDefs.Snmp.MAX_TRAP_DEST];
		int ii =0;
		int jj =0;
		HashSet<String> currentSet = null;
		// Rows are filled in the order of aCommunityNames. A community with no matching
		// destination still uses up a row, which is then all null.
		for (Map.Entry<String, HashSet<String>> elem : communityIPMap.entrySet()){
			currentSet = elem.getValue();
			if (currentSet != null){
				// The row limit is checked before any address is written, so too many distinct
				// requested names throws even when the extra names have no destinations.
				if (GlobalDefs.Snmp.MAX_COMMUNITIES <= ii){
					Logger.logMessage(Level.SEVERE, "communities for trap destinations exceeds maximum allowed dest");
					throw  new VendorException("communities for trap destinations exceeds maximum allowed dest");
				}
				for(String ip : currentSet){
					if (GlobalDefs.Snmp.MAX_TRAP_DEST <= jj){
						Logger.logMessage(Level.SEVERE, "IP address trap destinations exceeds maximum allowed dest");
						throw  new VendorException("IP address trap destinations exceeds maximum allowed dest");
					}
					try {
						// A literal IP string is parsed without a lookup, while a hostname would
						// need resolution. A resolution failure goes to logMessageErrorAndThrow.
						trapDests[ii][jj] = InetAddress.getByName(ip);
					} catch (UnknownHostException ex) {
						Logger.logMessageErrorAndThrow(String.format("IP address %s cannot be resolved, exception %s", ip, ex.toString()));
					}
					jj++;
				}
				ii++;
				// The column index restarts for every row, so each community's addresses begin at
				// column 0.
				jj=0;
			}
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		return trapDests;
	}
	
	@Override
	public void logout() throws VendorException {
		super.logout();
	
	}
	
	@Override
	public void setExternalPortState(String aState) throws VendorException {
		
		// Only the exact, case-sensitive strings "enabled" and "disabled" are accepted. Anything
		// else goes to logMessageErrorAndThrow.
		if(!aState.equals("disabled") && !aState.equals("enabled")) {
			Logger.logMessageErrorAndThrow(String.format("Port state %s not supported by switch", aState));
		}
	
		// set the port state for the external ports
		boolean state = false;
		if ("enabled".equals(aState)){
			state = true;
		}else if ("disabled".equals(aState)){
			state = false;
		}
		ArrayList<MlnxNodeDataItem> reqsToSend = new ArrayList<MlnxNodeDataItem>();
		// The external port numbers are turned into interface indexes by querying the switch. Each
		// index gets one modify item carrying the boolean state, and all items travel in a single
		// do request.
		String[] ifIndexes = MlnxSierraUtils.getPortIfIndexFromSwitchByName(this, GlobalDefs.SwitchGen.EXTERNAL_PORT_NUMBERS);
		for(String ifIndex : ifIndexes){
			reqsToSend.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.portState(ifIndex), state, SubOperation.modify));
		}
		MlnxXmlDoRequest doReq = new MlnxXmlDoRequest();
		doReq.prepareRequest(reqsToSend);
		sendPostReqToDevice(doReq);
	  Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	@Override
	public void setProtocolState(String aProtocol, String aState)
			throws VendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// string uri by protocol
		String requestUri = determineProtocolRequest(aProtocol);
		
		boolean state = false;
		// For SNMP, "enable_read_only" is also accepted and turns the protocol on. Any other state
		// string is rejected before a request is built.
		if ("enabled".equals(aState)) {
			state = true;
		} else if ("disabled".equals(aState)) {
			state = false;
		} else if ("SNMP".equals(aProtocol) && 
				("enable_read_only".equals(aState) || 
				 "enabled".equals(aState))) {
			state = true;
		} else {
			Logger.logMessageErrorAndThrow("setProtocolState called with unknown protocol state: " + aState);
		}
		
		MlnxXmlSetRequest reqXml = new MlnxXmlSetRequest();
		reqXml.setReqUri(requestUri);
		reqXml.prepareRequest(new MlnxSetRequestNodeDataItem(requestUri, state, SubOperation.modify));
		try {
			// An HTTP change whose error message ends in "response error code=-1" is absorbed and
			// followed by a 5-second sleep, so the method returns normally. Every other failure,
			// and every failure for the other protocols, is rethrown.
			sendPostReqToDevice(reqXml);
	    } catch (VendorException e) {
	        if (aProtocol.equals("HTTP") && 
	            (e.getMessage().endsWith("response error code=-1"))) {
	        	
	        	// for HTTP, error code -1 is tolerated and followed by a short wait
	        	
	            try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
				}
	        } else {
	            throw e;
	        }
	    }
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	@Override
	public void setSNMPProtocols(String[] aCommunities, String[] aStates,
			InetAddress[][] aTrapAddrs) throws VendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		// Validation rules: communities must be null or have exactly MAX_COMMUNITIES entries. The
		// trap array must be null or have MAX_COMMUNITIES rows, and each row must be null or have
		// MAX_TRAP_DEST entries. A null argument leaves that part of the configuration untouched,
		// because its helper then returns null.
		if ( (aCommunities != null) && (aCommunities.length != GlobalDefs.Snmp.MAX_COMMUNITIES) ) {
			Logger.logMessageErrorAndThrow("community array must be null or size must be identical to max number of communities");
		}
		if (aTrapAddrs != null){
			if (aTrapAddrs.length != GlobalDefs.Snmp.MAX_COMMUNITIES) {
				Logger.logMessageErrorAndThrow("trap array must be null or size must be identical to max number of communities");
			}
			for (InetAddress[] trapList : aTrapAddrs){
				if ( (trapList != null) && (trapList.length != GlobalDefs.Snmp.MAX_TRAP_DEST) ) {
					Logger.logMessageErrorAndThrow("trap list must be null or size must be identical to max number of traps");
				}
			}
		}
		
		MlnxXmlSetRequest reqXml = new MlnxXmlSetRequest();
		reqXml.setReqUri("");
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();

		// The current communities are read before any change is built. The community diff compares
		// against them, and trap rows with no requested community fall back to them at the same
		// index.
		String[] currCommunties = getSwitchCommuntiesByAccess();	// order matter "ro","rw"

		ArrayList<MlnxSetRequestNodeDataItem> currActionList = createCommunityModifications(aCommunities, currCommunties);
		if (currActionList != null){
			reqList.addAll(currActionList);
		}
		
		ArrayList<MlnxSetRequestNodeDataItem> currTrapActionList = getTrapActionList(currCommunties, aCommunities, aTrapAddrs);
		if (currTrapActionList != null){
			reqList.addAll(currTrapActionList);
		}
		reqXml.prepareRequest(reqList);
		sendPostReqToDevice(reqXml);
		Logger.logMethodExit(ErrorHandler.getMethodName());
	
	}
	
	private String[] getSwitchCommuntiesByAccess() throws VendorException {
		// index 0 holds the "ro" community, index 1 the "rw" community
		String[] res = new String[GlobalDefs.Snmp.MAX_COMMUNITIES];
		String[] currentCommunities = getSNMPCommunityNames();
		if (currentCommunities == null || currentCommunities.length == 0){
			// With no communities on the switch, an array of all nulls comes back, which the
			// callers treat as nothing to delete and no fallback name.
			return res;
		}
		if (currentCommunities.length > GlobalDefs.Snmp.MAX_COMMUNITIES){
			Logger.logMessageWarning("Communities in switch exceed max community");
		}
		String[] currentAccessCreds = getCommunityAccessCreds(currentCommunities);
		// Each community goes to slot 0 or 1 by its access value. A later community with the same
		// access overwrites an earlier one, and values other than read-only or read-write are
		// logged and skipped. Extra communities beyond the maximum are only warned about.
		for (int i=0; i<currentCommunities.length; i++){
			if (currentAccessCreds[i].equals(SnmpMlnxSierraRestApi.MLNX_SNMP_STATE_READ_ONLY)){
				res[0] = currentCommunities[i];
			}else if (currentAccessCreds[i].equals(SnmpMlnxSierraRestApi.MLNX_SNMP_STATE_READ_WRITE)){
				res[1] = currentCommunities[i];
			}else{
				Logger.logMessageWarning("Trap community is not ro or rw");
			}
		}
		return res;
	}
	
	private ArrayList<MlnxSetRequestNodeDataItem>  getTrapActionList(String[] aCurrentCommunities, String[] aReqCommunities, InetAddress[][] aTrapAddrs) throws VendorException {
		if (aTrapAddrs == null){
			return null;
		}
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();

		// remove all current traps(v1 , v2 ), add all new traps.
		
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.snmpTrapDests() + m_restApiProvider.allMembers() + m_restApiProvider.allAttributes());
		Map<String, MlnxNodeObject> elemMap = doc.getObjectByPrefix(m_restApiProvider.snmpTrapDests());
		
		
		MlnxNodeDataItem trapType = null;
		// Every existing trap destination whose type attribute equals the v1 or v2 trap type is
		// queued for deletion. Entries with a null object, no type or another type are kept.
		for(Map.Entry<String, MlnxNodeObject> trap : elemMap.entrySet()){
			if (trap.getValue() == null){
				continue;
			}
			 trapType = trap.getValue().getAttribute(m_restApiProvider.attrType());
			 if (trapType != null && ((trapType.getValue() != null && trapType.getValue().equals(GlobalDefs.Snmp.SNMPV1_TRAP_TYPE)) || (trapType.getValue() != null && trapType.getValue().equals(GlobalDefs.Snmp.SNMPV2_TRAP_TYPE)))) {
			
				 reqList.add(new MlnxSetRequestNodeDataItem(trap.getKey(), SubOperation.delete));
			}
			 
		}

		// Each non-null row is walked until its first null address; later cells in that row are
		// ignored. Each address gets three create items: the destination node, its community and
		// its type, which is always the v1 trap type.
		for(int i=0; i<aTrapAddrs.length; i++){
			if (aTrapAddrs[i] != null){
				for (InetAddress addr : aTrapAddrs[i]){
					if (addr == null) {
						break;
					}
					String communityName = (aReqCommunities != null && aReqCommunities[i] != null ? aReqCommunities[i] : aCurrentCommunities[i]);
					reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.snmpTrapDest(addr.getHostAddress()), MlnxNodeDataItem.TMType.hostname, addr.getHostAddress(), SubOperation.create));
					Logger.logMessageInfo(String.format("adding trap IP %s community %s", addr.getHostAddress(), communityName));
					reqList.add(new MlnxSetRequestNodeDataItem(String.format("%s/%s", m_restApiProvider.snmpTrapDest(addr.getHostAddress()), m_restApiProvider.attrCommunity()), communityName, SubOperation.create));
					reqList.add(new MlnxSetRequestNodeDataItem(String.format("%s/%s", m_restApiProvider.snmpTrapDest(addr.getHostAddress()), m_restApiProvider.attrType()), GlobalDefs.Snmp.SNMPV1_TRAP_TYPE, SubOperation.create));
				}
			}
		}
		
		return reqList;
	}
	
	private String[] getCommunityAccessCreds(String aCommunities[]) throws VendorException {
		return MlnxSierraUtils.getCommunityAccessCreds(this, m_restApiProvider, aCommunities);
	}
	
	
	private ArrayList<MlnxSetRequestNodeDataItem>  createCommunityModifications(String[] aIBMCommunities, 
				String[] aCurrentCommunities){
		if (aIBMCommunities == null){
			return null;
		}
		
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();

		// Special case where the request is the current pair swapped. For example, current
		// ["pub","priv"] and requested ["priv","pub"] become two modify items that set pub to
		// read-write and priv to read-only. No community is deleted or recreated.
		if (aIBMCommunities.length == GlobalDefs.Snmp.MAX_COMMUNITIES && aCurrentCommunities.length == GlobalDefs.Snmp.MAX_COMMUNITIES &&
			aCurrentCommunities[0] != null && aCurrentCommunities[0].equals(aIBMCommunities[1]) &&
			aCurrentCommunities[1] != null && aCurrentCommunities[1].equals(aIBMCommunities[0])){
			// the requested communities are the current ones swapped, so exchange their access modes
			reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.getCommunityAccess(aCurrentCommunities[0]) , SnmpMlnxSierraRestApi.MLNX_SNMP_STATE_READ_WRITE, SubOperation.modify));
			reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.getCommunityAccess(aCurrentCommunities[1]) , SnmpMlnxSierraRestApi.MLNX_SNMP_STATE_READ_ONLY, SubOperation.modify));
		}else{
			// Otherwise each slot is compared on its own: the read-only slot with the read-only
			// mode and the read-write slot with the read-write mode.
			ArrayList<MlnxSetRequestNodeDataItem> currActionList =  createCommunityModificationNodes(aIBMCommunities[0], aCurrentCommunities[0], SnmpMlnxSierraRestApi.MLNX_SNMP_STATE_READ_ONLY);
			if (currActionList != null){
				reqList.addAll(currActionList);
			}
			currActionList =  createCommunityModificationNodes(aIBMCommunities[1], aCurrentCommunities[1], SnmpMlnxSierraRestApi.MLNX_SNMP_STATE_READ_WRITE);
			if (currActionList != null){
				reqList.addAll(currActionList);
			}
		}
		return reqList;
	}
	
	private ArrayList<MlnxSetRequestNodeDataItem>  createCommunityModificationNodes(String aIBMCommunity, String aMlnxCommunity, String aMode){
		
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();

		// Returns null, meaning no change, when the requested name is null or already equals the
		// current one. Otherwise the current community is deleted if one exists. A non-empty
		// requested name is then created with the given access mode, so an empty string removes
		// the slot without a replacement: current "pub" with requested "" yields only a delete of
		// "pub".
		if (aIBMCommunity != null && (aMlnxCommunity == null || !aMlnxCommunity.equals(aIBMCommunity))){
			if (aMlnxCommunity != null){
				reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.getCommunityPath(aMlnxCommunity), SubOperation.delete));
			}
			if (!aIBMCommunity.isEmpty()){
				reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.getCommunityPath(aIBMCommunity) , aIBMCommunity, SubOperation.create));
				reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.getCommunityAccess(aIBMCommunity) , aMode, SubOperation.create));
			}
			return reqList;
		}
		return null;
	}

	private String determineProtocolRequest(String aProtocol) throws VendorException{
		String requestUri = "";
		// An exact, case-sensitive match on the four protocol names picks the state URI. The
		// getter and the setter both use it, so they always address the same node, and any other
		// name throws.
		if ("SNMP".equals(aProtocol)) {
			requestUri = m_restApiProvider.snmpProtocolState();
		} else if ("HTTP".equals(aProtocol)) {
			requestUri = m_restApiProvider.httpProtocolState();
		} else if ("SSH".equals(aProtocol)) {
			requestUri = m_restApiProvider.sshProtocolState();
		} else if ("Telnet".equals(aProtocol)) {
			requestUri = m_restApiProvider.telnetProtocolState();
		}else{
			throw new VendorException("Protocol type " + aProtocol + " is unknown.");
		}
		return requestUri;
	}

	@Override
	public void setTime() throws VendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		MlnxXmlActionRequest reqXml =  new MlnxXmlActionRequest();
		reqXml.setReqUri(m_restApiProvider.setTime());
		// The current time is formatted by SimpleDateFormat in the JVM's default time zone and
		// sent as a datetime_sec parameter of the time action.
		DateFormat dateFormat = new SimpleDateFormat(GlobalDefs.SwitchGen.DATE_FORMAT);
		reqXml.prepareRequest(m_restApiProvider.setTime(), new MlnxNodeDataItem(m_restApiProvider.setTimeParamTime(), MlnxNodeDataItem.TMType.datetime_sec, dateFormat.format(new Date())));
		sendPostReqToDevice(reqXml);
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	@Override
	public void setUser(String aUserName, String aPassword) throws VendorException {
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.user(aUserName));		
		// The user node is looked up under the same URI that was requested. If it exists, the user
		// is only enabled; otherwise a create item comes before the enable item in the same set
		// request.
		MlnxNodeDataItem data = doc.getNodeByName(m_restApiProvider.user(aUserName));
		
		MlnxXmlSetRequest reqUserXml = new MlnxXmlSetRequest();
		reqUserXml.setReqUri("");
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();
		if (data != null){
			 reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.userEnable(aUserName), true, SubOperation.modify));
		}else{
			reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.user(aUserName), aUserName, SubOperation.create));
			reqList.add(new MlnxSetRequestNodeDataItem(m_restApiProvider.userEnable(aUserName), true, SubOperation.modify));
		}
		reqUserXml.prepareRequest(reqList);
		
		
		// The password goes in a separate action request carrying user and password parameters,
		// rather than as an attribute in the set request.
		MlnxXmlActionRequest reqPwdXml = new MlnxXmlActionRequest();
		reqPwdXml.setReqUri(m_restApiProvider.actionUserPassword());
		ArrayList<MlnxNodeDataItem> reqPwdList = new ArrayList<MlnxNodeDataItem>();
		reqPwdList.add(new MlnxNodeDataItem(m_restApiProvider.actionUserPasswordParamUser(), aUserName));
		reqPwdList.add(new MlnxNodeDataItem(m_restApiProvider.actionUserPasswordParamPwd(), aPassword));
		reqPwdXml.prepareRequest(m_restApiProvider.actionUserPassword(), reqPwdList);
		
		ArrayList<MlnxXmlRequest> reqsToSend = new ArrayList<MlnxXmlRequest>();
		// The user request is placed ahead of the password action in the list, and both are handed
		// to sendPostReqsToDevice in that order.
		reqsToSend.add(reqUserXml);
		reqsToSend.add(reqPwdXml);
		sendPostReqsToDevice(reqsToSend);
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

}
