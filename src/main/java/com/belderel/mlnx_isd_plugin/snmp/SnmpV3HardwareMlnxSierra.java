/*
 * Implements the SNMPv3 hardware interface by turning each call into XML requests against the
 * device REST API. Reads go through sendReqToDevice or a posted query request and are parsed from
 * MlnxXmlResponse maps keyed by node path. Writes are collected as MlnxSetRequestNodeDataItem
 * lists and posted as set, action or do requests. The one SnmpMlnxSierraRestApi instance supplies
 * the URIs, attribute names and value converters that every method uses. User writes keep a fixed
 * order: one set request for creation and attributes, then password action requests, then a
 * separate do request for context engine IDs; notification writes first read users and engine-ID
 * entries so each trap destination copies that user's key material.
 */
package com.belderel.mlnx_isd_plugin.snmp;

import com.ibm.sysmgt.vendor.snmp.SnmpNotification;
import com.ibm.sysmgt.vendor.snmp.Snmpv3HardwareInterface;
import com.ibm.sysmgt.vendor.snmp.Snmpv3Profile;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.Logger;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem.TMType;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeObject;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxQueryRequestNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxSetRequestNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxSetRequestNodeDataItem.SubOperation;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlActionRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlDoRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlQueryRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlResponse;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlSetRequest;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;

/**
*
* SNMPv3 hardware interface implemented over the device REST API.
*/

public class SnmpV3HardwareMlnxSierra extends HttpConnectionMlnxSierra implements Snmpv3HardwareInterface {
	

	/**
	 * Builds every REST path and attribute name used here and converts hash and privacy type
	 * values in both directions; it is the only state the methods share.
	 */
	private SnmpMlnxSierraRestApi m_restApiProvider;
	
	public SnmpV3HardwareMlnxSierra() {
		
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		// Created before any interface method can run, so the methods use the provider without
		// null checks.
		m_restApiProvider = new SnmpMlnxSierraRestApi();
	}
	
	/**
	 * Validates each notification against the users read from the device and turns every non-null
	 * address into a trap destination, collected in one list and sent in a single set request
	 * after the loop. Because nothing is posted until the loop ends, a notification rejected
	 * through logMessageErrorAndThrow stops the batch before any destination reaches the device,
	 * provided that call throws.
	 */
	@Override
	public void addSnmpNotifications(SnmpNotification[] aSNnotifications)
														throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (aSNnotifications == null) {
			
			Logger.logMessageErrorAndThrow("Notification array is null");
		}
		// Too many entries is only a warning; size below caps the loop, so with 7 entries and a
		// limit of 5 only indices 0 to 4 are processed and the rest are dropped.
		if (aSNnotifications.length > GlobalDefs.Snmp.MAX_SNMPV3_NOTIFICATION_DESTS) {
			
			Logger.logMessageWarning(
					"notification array size is bigger then max notifications allowed, ignoring excess notifications");
		}
		int size = Math.min(aSNnotifications.length, GlobalDefs.Snmp.MAX_SNMPV3_NOTIFICATION_DESTS);

		// First get list of existing users and engines ..
		MlnxXmlResponse doc = sendReqToDevice(
				m_restApiProvider.Snmpv3Users() + 
					m_restApiProvider.allMembers() + 
						m_restApiProvider.allAttributes());
		
		// Keys are full paths, so a user is found under Snmpv3Users() + "/" + name, as the
		// containsKey check in the loop does.
		Map<String, MlnxNodeObject> userMap = 
				doc.getObjectByPrefix(m_restApiProvider.Snmpv3Users());

		
		// Engine-ID entries are read once up front so that getContextEngineID can resolve each
		// user locally instead of asking the device per address.
		doc = sendReqToDevice(
				m_restApiProvider.Snmpv3UserChassis() + 
					m_restApiProvider.allMembers() + 
						m_restApiProvider.allAttributes());

		Map<String, MlnxNodeObject> engineIdMap =
				doc.getObjectByPrefix(m_restApiProvider.Snmpv3UserChassis());
		
		// Checked after both reads; with no users on the device no notification could pass the
		// per-user check below.
		if ((userMap == null) || (userMap.size() == 0)){
			
			Logger.logMessageErrorAndThrow("No SNMPv3 users defined on device, notifications cannot be added");
		}
		Logger.logMessageInfo(String.format("add SNMP notification has %d notifications to add",size));
		MlnxXmlSetRequest reqXml = new MlnxXmlSetRequest();
		// The URI is empty because each item carries its own full path.
		reqXml.setReqUri("");
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();
		for (int i = 0; i < size; ++i) {
			
			// Null entries are skipped without error but still use up one of the size slots.
			if (aSNnotifications[i] == null) {
				
				continue;
			}
			if ((aSNnotifications[i].getSnmpUser() == null) ||
					aSNnotifications[i].getSnmpUser().isEmpty()) {
				
				Logger.logMessageErrorAndThrow("Invalid user for SNMP notification");
			}
			Logger.logMessageInfo(String.format("Snmp notifications adding user %s",aSNnotifications[i].getSnmpUser()));
			// The notification user must already exist on the device, since its hash type and keys
			// are copied from that user node into the destination.
			if (!userMap.containsKey(m_restApiProvider.Snmpv3Users() + "/"  + aSNnotifications[i].getSnmpUser())) {
				
				Logger.logMessageErrorAndThrow(
						String.format("Notification add for user %s failed since user is not defined on the device",
						aSNnotifications[i].getSnmpUser()));
			}
			if ((aSNnotifications[i].getNotificationAddress() == null) ||
					(aSNnotifications[i].getNotificationAddress().length == 0)){
				
				Logger.logMessageErrorAndThrow(
						String.format("user %s does not have any valid IP addresses",aSNnotifications[i].getSnmpUser()));
			}
			if ((aSNnotifications[i].getSecurityLevel() == null) ||
					aSNnotifications[i].getSecurityLevel().isEmpty()) {
				
				Logger.logMessageErrorAndThrow(
						String.format("notif for user %s does not have vaild security level",aSNnotifications[i].getSnmpUser()));
			}
			InetAddress addr = null;
			int port = 0;
			boolean bAnyIpSent = false;
			// Ports are matched to addresses by index; addresses [A, B] with ports [162] give A on
			// port 162 and B on port 0.
			for (int j = 0; j < aSNnotifications[i].getNotificationAddress().length; ++j) {

				addr = aSNnotifications[i].getNotificationAddress()[j];
				// Reset on every pass so that a missing port entry gives 0 instead of the previous
				// address's port.
				port = 0;
				if (aSNnotifications[i].getNotificationPort() != null) {
					
					port = (aSNnotifications[i].getNotificationPort().length > j) ? 
							aSNnotifications[i].getNotificationPort()[j] : 0;
				}
				// The port is read before this check, so a null address still keeps addresses and
				// ports aligned by index.
				if (addr == null) {
					
					continue;
				}
				String engineId = getContextEngineID(engineIdMap,aSNnotifications[i].getSnmpUser()); 
				// An inform needs an engine ID; without one the caller's own SnmpNotification is
				// switched to a plain trap, and prepareNewNotifReq then writes the trap type and
				// omits the engine-ID item.
				if (aSNnotifications[i].isExpectResponse() &&
						((engineId == null) || engineId.isEmpty())) {
					
					Logger.logMessageWarning(
							String.format("notif for user %s does not have vaild engine id, changing to trap type",
										aSNnotifications[i].getSnmpUser()));
					aSNnotifications[i].setExpectResponse(false);
				}
				prepareNewNotifReq(aSNnotifications[i],reqList,addr,port,
						userMap.get(m_restApiProvider.Snmpv3Users() + "/" 
								+ aSNnotifications[i].getSnmpUser()),
								engineId);
				// Set only after an item was queued, so an address array holding nothing but nulls
				// is rejected just below.
				bAnyIpSent = true;
			}
			if (!bAnyIpSent) {
				
				Logger.logMessageErrorAndThrow(
						String.format("notif for user %s does not have vaild ip address",aSNnotifications[i].getSnmpUser()));
			}
		}
		reqXml.prepareRequest( reqList);
		sendPostReqToDevice(reqXml);				
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}
	
	/**
	 * Appends the items for one trap destination keyed by its textual host address: a create item
	 * for the destination node comes first, then enable, type and port under the snmpTrapDest path
	 * and user, hash type, auth key, privacy type and privacy key under the snmpTrapDestV3 path.
	 * Key values are copied from the device user node, and an attribute missing there is written
	 * as an empty string. The engine-ID item is added only for an inform.
	 */
	private void prepareNewNotifReq(SnmpNotification aSnmpNotif,
									ArrayList<MlnxSetRequestNodeDataItem> aReqList,
									InetAddress aIpAddress,
									int aPort,
									MlnxNodeObject aUserData,
									String aContextEngineID) {
		
		aReqList.add(new MlnxSetRequestNodeDataItem(
				m_restApiProvider.snmpTrapDest(aIpAddress.getHostAddress()),
				TMType.hostname,
				aIpAddress.getHostAddress(),
				SubOperation.create));
		
		Logger.logMessageInfo(
				String.format("prepareNewNotifReq(): adding notification IP %s user %s",
						aIpAddress.getHostAddress(),aSnmpNotif.getSnmpUser()));
		
		// The enable text must be non-null; it is compared ignoring case, so "Enabled" gives true
		// and any other text gives false.
		String notifEnable = aSnmpNotif.getNotificationEnabled();
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDest(aIpAddress.getHostAddress()),
						m_restApiProvider.attrEnable()),
				notifEnable.equalsIgnoreCase(
						"enabled"),
						SubOperation.create));
		
		Logger.logMessageInfo("prepareNewNotifReq(): enable notification " +notifEnable);
		
		// Read after the caller may have switched the notification to a trap, so the type matches
		// whether an engine ID exists.
		boolean expectedResponse = aSnmpNotif.isExpectResponse();
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDest(aIpAddress.getHostAddress()),
						m_restApiProvider.attrType()),
				((expectedResponse) ? GlobalDefs.Snmp.SNMPV3_INFORM_TYPE : GlobalDefs.Snmp.SNMPV3_NOTIF_TYPE),
				SubOperation.create));
		Logger.logMessageInfo("prepareNewNotifReq(): Expected notification response is " +expectedResponse);
		
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDestV3(aIpAddress.getHostAddress()),
						m_restApiProvider.attrTrapUser()),
				aSnmpNotif.getSnmpUser(),
				SubOperation.create));
		
		// Sent as a uint16 string; a destination given no port is written with port 0.
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDest(aIpAddress.getHostAddress()),
						m_restApiProvider.attrPort()),
				TMType.uint16,
				Integer.toString(aPort),
				SubOperation.create));
		
		// aUserData comes from the caller's user map and is non-null because the caller checked
		// that the user exists.
		MlnxNodeDataItem attr = aUserData.getAttribute(m_restApiProvider.attrHashType());
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDestV3(aIpAddress.getHostAddress()),
						m_restApiProvider.attrHashType()),
						(attr == null) ? "" : attr.getValue(),
		 				SubOperation.create));
		
		attr = aUserData.getAttribute(m_restApiProvider.attrAuthKey());
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDestV3(aIpAddress.getHostAddress()),
						m_restApiProvider.attrAuthKey()),
						(attr == null) ? "" : attr.getValue(),
		 				SubOperation.create));
		
		attr = aUserData.getAttribute(m_restApiProvider.attrPrivType());
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDestV3(aIpAddress.getHostAddress()),
						m_restApiProvider.attrPrivType()),
						attr == null ? "" : attr.getValue(),
				SubOperation.create));
		
		attr = aUserData.getAttribute(m_restApiProvider.attrPrivKey());
		aReqList.add(new MlnxSetRequestNodeDataItem(
				String.format("%s/%s",
						m_restApiProvider.snmpTrapDestV3(aIpAddress.getHostAddress()),
						m_restApiProvider.attrPrivKey()),
						(attr == null) ? "" : attr.getValue(),
				SubOperation.create));
		// Uses the same flag as expectedResponse above, so the engine ID is written only when the
		// type item says inform.
		if (aSnmpNotif.isExpectResponse()) {
			
			Logger.logMessageInfo("prepareNewNotifReq(): context engine id: "+aContextEngineID);
			aReqList.add(new MlnxSetRequestNodeDataItem(
					String.format("%s/%s",
							m_restApiProvider.snmpTrapDestV3(aIpAddress.getHostAddress()),
							m_restApiProvider.attrInformEngineId()),
					aContextEngineID,
			 				SubOperation.create));
		}
	}

	/**
	 * Answers from a configured constant without contacting the device.
	 */
	@Override
	public boolean isInformEnabled() {
		
		Logger.logMethodVisit(ErrorHandler.getMethodName());
		return GlobalDefs.Snmp.isInformEnabled;
	}

	/**
	 * A null argument acts as a wildcard: null user and null IP delete every SNMPv3 destination,
	 * while user "u1" with a null IP deletes all of u1's destinations. Only destinations already
	 * filtered to trap or inform type by getAllSnmpNotifications are considered.
	 */
	@Override
	public void deleteSnmpNotification(InetAddress aIpAddress, String aUsername) throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		Map <String,MlnxNodeObject> notifMap = getAllSnmpNotifications();
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();
		MlnxNodeDataItem item = null;
		for (Entry<String, MlnxNodeObject> notif : notifMap.entrySet()) {
			
			if (notif.getValue() == null) {
				
				// This is not expected to happen
				continue;
			}

			// In a destination node the v3 user attribute is stored under the v3TrapAttrPrefix
			// name; its absence marks a destination that is not SNMPv3.
			item = notif.getValue().getAttribute(m_restApiProvider.v3TrapAttrPrefix() +
					m_restApiProvider.attrTrapUser());
			if (item == null) {
				// Not SNMP v3
				continue;
			}
			// The IP is compared as text between getHostAddress and the node's index value, so
			// both must use the same textual form to match.
			if (((aUsername != null) && !aUsername.equals(item.getValue())) ||
					((aIpAddress != null) && !aIpAddress
					.getHostAddress().equals(notif.getValue().getIndexValue()))) {
				
				// user / IP does not match for delete request
				continue;
			}
			reqList.add(new MlnxSetRequestNodeDataItem(
					m_restApiProvider.snmpTrapDest(notif.getValue().getIndexValue()),
					SubOperation.delete));
		}
		Logger.logMessageInfo(
				String.format("Sending delete request for %d notifications", reqList.size()));
		MlnxXmlSetRequest reqXml = new MlnxXmlSetRequest();
		reqXml.setReqUri("");
		// Unlike deleteSnmpv3Users, the request is posted even when no destination matched and the
		// list is empty.
		reqXml.prepareRequest(reqList);
		sendPostReqToDevice(reqXml);
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * Deletes in two steps: the user nodes through one set request, then each user's chassis
	 * engine-ID entry through one do request. Null names are skipped in both passes, while the
	 * array itself must be non-null for the for-each loop.
	 */
	@Override
	public void deleteSnmpv3Users(String[] aListOfUserToDelete) throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		MlnxXmlSetRequest reqXml = new MlnxXmlSetRequest();
		reqXml.setReqUri("");
		ArrayList<MlnxSetRequestNodeDataItem> reqList = new ArrayList<MlnxSetRequestNodeDataItem>();
		Logger.logMessageInfo("preparing delete request for SNMPv3 users");
		for (String user : aListOfUserToDelete) {
			
			if (user == null) {
				
				continue;
			}
			reqList.add(new MlnxSetRequestNodeDataItem(
					m_restApiProvider.Snmpv3User(user),
					SubOperation.delete));
		}
		Logger.logMessageInfo("Sending delete request for Snmpv3 users");

		// When every name is null nothing is sent, neither the user deletion nor the engine-ID
		// deletion.
		if (reqList.size() == 0) {

			//return without sending any request.
			return;
		}

		if (reqList.size() == 0) {

			//return without sending any request.
			return;
		}

		reqXml.prepareRequest(reqList);
		sendPostReqToDevice(reqXml);

		Logger.logMessageInfo("Deleting SNMP v3 user context engine IDs");
		ArrayList<MlnxNodeDataItem> reqsToSend = new ArrayList<MlnxNodeDataItem>();
		// The second pass walks the same array, so the do request covers exactly the names deleted
		// above.
		for (String user : aListOfUserToDelete) {

			if (user == null) {

				continue;
			}

			reqsToSend.add(new MlnxSetRequestNodeDataItem(
					m_restApiProvider.Snmpv3UserChassis(user),
					SubOperation.delete));
		}
		// Engine-ID entries are removed through a do request rather than the set request used for
		// the user nodes.
		MlnxXmlDoRequest doReq = new MlnxXmlDoRequest();
		doReq.prepareRequest(reqsToSend);
		sendPostReqToDevice(doReq);

		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * Reads the users and the engine-ID entries and returns an array whose length is always
	 * MAX_SNMPV3_USERS; profiles fill the first slots in map iteration order and the remaining
	 * slots are null.
	 */
	@Override
	public Snmpv3Profile[] getAllSnmpv3UserProfiles() throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.Snmpv3Users() + 
				m_restApiProvider.allMembers() + 
					m_restApiProvider.allAttributes());
		
		Map <String,MlnxNodeObject> elemMap = doc.
				getObjectByPrefix(m_restApiProvider.Snmpv3Users());

		doc = sendReqToDevice(
				m_restApiProvider.Snmpv3UserChassis() + 
					m_restApiProvider.allMembers() + 
						m_restApiProvider.allAttributes());

		Map <String,MlnxNodeObject> engineIdMap =
				doc.getObjectByPrefix(m_restApiProvider.Snmpv3UserChassis());
		
		Snmpv3Profile[] snmpUsers = new Snmpv3Profile[GlobalDefs.Snmp.MAX_SNMPV3_USERS]; 
		int index = 0;
		for (Entry<String, MlnxNodeObject> entry : elemMap.entrySet()) {
			
			// The engine ID is looked up by the node's index value, the user name, because
			// getContextEngineID builds its own chassis path from that name.
			snmpUsers[index] = createSnmpUser(entry.getKey(),
									entry.getValue(), 
									getContextEngineID(engineIdMap,entry.getValue().getIndexValue()));
			index++;
		}
		for (; index < GlobalDefs.Snmp.MAX_SNMPV3_USERS; ++index) {
			
			snmpUsers[index] = null;
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		return snmpUsers;
	}
	
	/**
	 * Builds the key Snmpv3UserChassis() + "/" + user name, so user "u1" is looked up under the
	 * chassis path followed by "/u1", then reads the attribute named v3TrapAttrPrefix() +
	 * attrInformEngineId(). Returns null when either the entry or the attribute is missing.
	 */
	private String getContextEngineID(Map<String, MlnxNodeObject> aEngineIdMap,
										String aUsername) {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		MlnxNodeObject userEngineID = null;
		userEngineID = aEngineIdMap.get(m_restApiProvider.Snmpv3UserChassis() + "/" + aUsername);
		MlnxNodeDataItem item = (userEngineID == null) ? null :
				userEngineID.getAttribute(
						m_restApiProvider.v3TrapAttrPrefix() + m_restApiProvider.attrInformEngineId());
		
		String informEngineId = (item == null) ? null : item.getValue();
		Logger.logMethodExit(ErrorHandler.getMethodName() + " inform engine id: " + informEngineId);
		return informEngineId;
	}

	/**
	 * Fills a profile from a device user node: the name comes from the node's index value, and the
	 * hash and privacy types are converted through the provider's mlnx2Ibm converters. Passwords
	 * are always set to null and the engine ID is taken as given; a null node yields a profile
	 * with null name and protocols.
	 */
	private Snmpv3Profile createSnmpUser(String aUsername,
										MlnxNodeObject aAttributes,
										String aEngineContext) {
	
		Snmpv3Profile snmpUser = new Snmpv3Profile();
		snmpUser.setUserName((aAttributes == null) ? null : aAttributes.getIndexValue());
		
		MlnxNodeDataItem attr = null;
		attr = (aAttributes == null) ? null : aAttributes.getAttribute(m_restApiProvider.attrHashType());
		snmpUser.setAuthProtocol((attr == null) ? null : 
				m_restApiProvider.mlnx2IbmHashTypeConvertor(attr.getValue()));

	
		attr = (aAttributes == null) ? null : aAttributes.getAttribute(m_restApiProvider.attrPrivType());
		snmpUser.setPrivProtocol((attr == null) ? null :
				m_restApiProvider.mlnx2IbmPrivacyTypeConvertor(attr.getValue()));
		
		snmpUser.setPrivPassword(null);
		snmpUser.setAuthPassword(null);
		snmpUser.setContextEngineID(aEngineContext);
		return snmpUser;
	}
	
	/**
	 * A null user list means all users, while an empty array returns null at once. When nothing
	 * matches the method also returns null rather than an empty array.
	 */
	@Override
	public SnmpNotification[] getSnmpNotifications(String[] aListOfUser) throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		if ((aListOfUser != null) && (aListOfUser.length == 0)) {
			
			Logger.logMessageWarning("User list is empty");
			return null;
		}
		HashMap<String, MlnxNodeObject> notifs = getAllSnmpNotifications();
		
		List<SnmpNotification> notifList = new ArrayList<SnmpNotification>();
		MlnxNodeDataItem item = null;
		for (Entry<String, MlnxNodeObject> notif : notifs.entrySet()) {
			
			// filter snmp-v3 Notifications
			// TBD should we also filter by host ?
			item = notif.getValue().getAttribute(m_restApiProvider.v3TrapAttrPrefix() +
					m_restApiProvider.attrTrapUser());
			
			// The filter keeps only destinations with a v3 user attribute; matching uses String
			// equals through Arrays.asList, so names are compared case-sensitively.
			if ((item != null) && 
					((aListOfUser == null) || Arrays.asList(aListOfUser).contains(item.getValue()))) {
				
				notifList.add(convertMlnxSnmpNotif2IBMSnmpNotif(notif.getValue()));
			}
		}
		if (notifList.size() == 0) {
			
			Logger.logMessageInfo("There are no notifications for the requested user");
			return null;
		}
		// Order follows the iteration order of the notification map.
		SnmpNotification[] notifArray = new SnmpNotification[notifList.size()];
		for (int i = 0; i < notifList.size() ; ++i) {
			
			notifArray[i] = notifList.get(i);
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		return notifArray;
	}

	/**
	 * Reads the protocol state node and maps boolean true to "enabled" and false to "disabled"; a
	 * missing or non-boolean node raises VendorException.
	 */
	@Override
	public String getSnmpv3AgentState() throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.snmpProtocolState());
		MlnxNodeDataItem data = doc.getNodeByName(m_restApiProvider.snmpProtocolState());
		if (data == null) {
			
			throw new VendorException(
					"REST Request failure, request did not return data for URI " +m_restApiProvider.snmpProtocolState());
		}
		if (!data.isBoolean()) {
			
			throw new VendorException("REST Request failure, return data is not boolean");
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		if (data.getBoolValue()) {
		
			return "enabled";
		}
		return "disabled";
	}

	/**
	 * Queries the write status of all non-null users in one request, then walks the input again so
	 * that row i of the result always belongs to input i; ["a", null, "b"] yields rows for a, null
	 * and b. Write status true maps to "enabled" and false to "enable_read_only".
	 */
	@Override
	public String[][] getSnmpv3UserAccessTypes(String[] aUserNames) throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (aUserNames == null) {
			
			Logger.logMessageErrorAndThrow("User input includes empty user list");
		}
		
		// Each row has exactly one column, holding that user's access type.
		String[][] userAccess = new String[aUserNames.length][1];
		// first format query list
		MlnxXmlQueryRequest queryReq = new MlnxXmlQueryRequest();
		List<MlnxQueryRequestNodeDataItem> reqItems = new ArrayList<MlnxQueryRequestNodeDataItem>();
		Logger.logMessageInfo("preparing request to get Snmpv3 user access type");
		for (String user : aUserNames) {
			
			if (user == null) {
				
				continue;
			}
			reqItems.add(new MlnxQueryRequestNodeDataItem(
					m_restApiProvider.Snmpv3User(user) +
						m_restApiProvider.UserSetStatus()));
		}
		queryReq.prepareRequest(reqItems);
		Logger.logMessageInfo("Sending request to get Snmpv3 user access type");
		MlnxXmlResponse resp = sendPostReqToDevice(queryReq);
		int index = 0;
		Logger.logMessageInfo("looping over Snmpv3 user access type resultset");
		for (String user : aUserNames) {
			
			if (user == null) {
				
				//null user is ok, null response ok
				userAccess[index][0] = null;
				// The index still advances for a null user, which keeps later rows aligned with
				// their input positions.
				index++;
				continue;
			}
			MlnxNodeDataItem data = resp.getNodeByName(m_restApiProvider.Snmpv3User(user) +
					m_restApiProvider.UserSetStatus());
			// A missing or non-boolean status for any requested user rejects the whole call
			// instead of leaving that row empty.
			if ((data == null) || !data.isBoolean()) {
				
				Logger.logMessageErrorAndThrow(
						String.format("User set status could not be retrived for user %s, URL %s",
								user, (m_restApiProvider.Snmpv3User(user) +
										m_restApiProvider.UserSetStatus())));
			}
			userAccess[index][0] = (data.getBoolValue()) ?
					"enabled":
					"enable_read_only";
			index++;
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		return userAccess;
	}

	/**
	 * Lists only the members under the users path, whose node values are the names. Returns null
	 * when there are none; otherwise the array length is MAX_SNMPV3_USERS, with the names first
	 * and null in the remaining slots.
	 */
	@Override
	public String[] getSnmpv3UserNames() throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.Snmpv3Users() + 
				m_restApiProvider.allMembers());
		List<MlnxNodeDataItem> users =
				doc.getNodesByPrefix(m_restApiProvider.Snmpv3Users());
		Logger.logMessageInfo("getting Snmpv3 user names");
		if ((users == null) || (users.size() == 0)) {
			
			return null;
		}
		
		String[] userNames = new String[GlobalDefs.Snmp.MAX_SNMPV3_USERS];
		int index = 0;
		// loop over elements to get user names
		for (MlnxNodeDataItem userName : users) {
			
			userNames[index] = userName.getValue();
			index++;
		}
		for (; index < GlobalDefs.Snmp.MAX_SNMPV3_USERS; ++index) {
			
			userNames[index] = null;
		}
		Logger.logMessageInfo(String.format("total %d user recieved",index));
		return userNames;
	}
	
	/**
	 * Accepts only the exact strings "enabled" and "disabled", compared case-sensitively; any
	 * other value, null included, is rejected before a request is built.
	 */
	@Override
	public void setSnmpv3AgentState(String aState) throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		boolean state = false;
		if ("enabled".equals(aState)) {
			
			state = true;
		}
		else if ("disabled".equals(aState)) {
			
			state = false;
		}
		else {
			
			Logger.logMessageErrorAndThrow("setSnmpv3AgentState called with unknown protocol state: " 
													+aState);
		}
		MlnxXmlSetRequest reqXml = new MlnxXmlSetRequest();
		// This request targets the state path itself, whereas the other set requests here use an
		// empty URI.
		reqXml.setReqUri(m_restApiProvider.snmpProtocolState());
	
		reqXml.prepareRequest(new MlnxSetRequestNodeDataItem(
				m_restApiProvider.snmpProtocolState(),
				state, SubOperation.modify));
		
		sendPostReqToDevice(reqXml);
		
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * The two arrays are parallel and must have equal length. For each non-null user, element 0 of
	 * its row must be "enabled" or "enable_read_only", which become write status true or false;
	 * all changes go in one set request. A null user skips its row, but a non-null user with a
	 * null row or null element 0 fails at equals.
	 */
	@Override
	public void setSnmpv3UserAccessTypes(String[] aUserNames, String[][] anAccessType) throws VendorException {

		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (aUserNames == null || anAccessType == null || aUserNames.length != anAccessType.length ) {

			Logger.logMessageErrorAndThrow("User input includes empty user list, empty data or unequal arrays");
		}
		
		MlnxXmlSetRequest setReq = new MlnxXmlSetRequest();
		ArrayList<MlnxSetRequestNodeDataItem> reqItems = new ArrayList<MlnxSetRequestNodeDataItem>();
		Logger.logMessageInfo("preparing set user access request");
		// Reassigned on every pass before use, so no value carries over from one user to the next.
		boolean bWriteState = false;
		for (int i=0; i<aUserNames.length; i++) {
			
			if (aUserNames[i] == null) {
				
				continue;
			}
			if (anAccessType[i][0].equals("enabled")) {
				
				bWriteState = true;
			}
			else if (anAccessType[i][0].equals("enable_read_only")) {
				
				bWriteState = false;
			}
			else {
				
				Logger.logMessageErrorAndThrow(
						String.format("Unsupported access state %s for user %s",anAccessType[i][0],aUserNames[i]));
			}
			reqItems.add(new MlnxSetRequestNodeDataItem(
					m_restApiProvider.Snmpv3User(aUserNames[i]) +
					m_restApiProvider.UserSetStatus(),
					bWriteState,
					SubOperation.modify));
		}
		setReq.prepareRequest(reqItems);
		Logger.logMessageInfo("sendinfg set user access request");
		sendPostReqToDevice(setReq);
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * Decides between create and modify by fetching the user and probing for its auth key child
	 * node; when that node is absent the user is created. The access type is passed as null, so
	 * the user's write status is never touched here. The set request, then the password actions,
	 * then the engine ID are sent.
	 */
	@Override
	public void setSnmpv3UserProfile(int anUserId, Snmpv3Profile aUser) throws VendorException {

		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (aUser == null || aUser.getUserName() == null) {

			Logger.logMessageErrorAndThrow("Input to method setSnmpv3UserProfile must include a user profile with user name");
		}

		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.Snmpv3User(aUser.getUserName()) + 
				m_restApiProvider.allMembers() + 
					m_restApiProvider.allAttributes());
		// Existence is judged by the user path + "/" + attrAuthKey object rather than by the user
		// node alone.
		MlnxNodeObject mlnxUserNode = doc.getObjectByName(
				String.format("%s/%s", m_restApiProvider.Snmpv3User(aUser.getUserName()),
						m_restApiProvider.attrAuthKey()));
		MlnxXmlSetRequest setReq = new MlnxXmlSetRequest();
		ArrayList<MlnxSetRequestNodeDataItem> reqItems = new ArrayList<MlnxSetRequestNodeDataItem>();
		ArrayList<MlnxXmlActionRequest> actionItems = new ArrayList<MlnxXmlActionRequest>();

		if (mlnxUserNode == null) {
			
			Logger.logMessageInfo(String.format("creating new Snmpv3 user name = %s", 
					(aUser==null?"": aUser.getUserName()))); 
			buildCreateUserReqList(aUser, null,	reqItems, actionItems);			
		}
		else {
			
			Logger.logMessageInfo(String.format("modifying Snmpv3 user name = %s", 
					(aUser==null?"": aUser.getUserName()))); 
			buildModifyUserReqList(aUser, null, reqItems, actionItems);			
		}
		setReq.prepareRequest(reqItems);
		// The set request is listed before the password actions, which name the user that the set
		// request may have just created.
		ArrayList<MlnxXmlRequest> reqsToSend = new ArrayList<MlnxXmlRequest>();
		reqsToSend.add(setReq);
		reqsToSend.addAll(actionItems);
		sendPostReqsToDevice(reqsToSend);
		// The engine ID goes in its own do request after the user requests have been posted.
		setUserContextEngineID(aUser);
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * Asks the device in one query which of the named users exist, then builds create or modify
	 * items for each one. anAccessType must be parallel to aListOfUser and at least as long; a
	 * null user may not carry an access type. All set items go in one request, followed by the
	 * password actions, then the engine IDs.
	 */
	@Override
	public void setSnmpv3Users(Snmpv3Profile[] aListOfUser, String[][] anAccessType)
								throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		
		// Query to find if users are already defined
		MlnxXmlQueryRequest queryReq = new MlnxXmlQueryRequest();
		List<MlnxQueryRequestNodeDataItem> reqItems = new ArrayList<MlnxQueryRequestNodeDataItem>();
		for (Snmpv3Profile user : aListOfUser) {
			
			if (user == null) {
				
				continue;
			}
			if ((user.getUserName() == null) || user.getUserName().isEmpty()) {
				
				// Names must be non-empty because they are used to build each user's path.
				Logger.logMessageErrorAndThrow("Empty user name in setSnmpv3Users");
			}
			Logger.logMessageInfo("setSnmpv3Users(): will query details for user: "
										+user.getUserName());
			Logger.logMessageInfo("setSnmpv3Users(): engine id for user is: "
					+user.getContextEngineID());
			reqItems.add(new MlnxQueryRequestNodeDataItem(
					m_restApiProvider.Snmpv3User(user.getUserName())));
		}
		Logger.logMessageInfo("setSnmpv3Users(): send request to get data for all relevant users");
		queryReq.prepareRequest(reqItems);
		MlnxXmlResponse resp = sendPostReqToDevice(queryReq);
		// Keys are expected to match Snmpv3User(name), the path used for the lookup in the next
		// loop.
		Map<String,MlnxNodeObject> userMap = resp.getObjectByPrefix(m_restApiProvider.Snmpv3Users());
	
		// create set requests for new and existing users
		MlnxXmlSetRequest setReq = new MlnxXmlSetRequest();
		ArrayList<MlnxSetRequestNodeDataItem> setReqItems = new ArrayList<MlnxSetRequestNodeDataItem>(); 
		ArrayList<MlnxXmlActionRequest> actionItems = new ArrayList<MlnxXmlActionRequest>();  
		MlnxNodeObject currUser = null;
		for (int i=0; i<aListOfUser.length; i++) {
			
			if (aListOfUser[i] == null) {
				
				// should not be an action request for null user
				if ((anAccessType[i] != null) && (anAccessType[i][0] != null)) {
					
					Logger.logMessageErrorAndThrow(
							String.format("Access type defined but user not defined at index %d",i));
				}
				continue;
			}
			currUser = userMap.get(m_restApiProvider.Snmpv3User(aListOfUser[i].getUserName()));
			
			if (currUser == null) {
				
				Logger.logMessageInfo(String.format("creating new Snmpv3 user name = %s", 
						(aListOfUser[i]==null?"": aListOfUser[i].getUserName()))); 
				// A non-null user needs a non-null row; a null element 0 there leaves the user's
				// write status unchanged.
				buildCreateUserReqList(aListOfUser[i],
						anAccessType[i][0],
						setReqItems,
						actionItems);
			}
			else {
				Logger.logMessageInfo(String.format("modifying Snmpv3 user name = %s", 
						(aListOfUser[i]==null?"": aListOfUser[i].getUserName()))); 
				buildModifyUserReqList(aListOfUser[i],
						anAccessType[i][0],
						setReqItems,
						actionItems);
			}
		}
		setReq.prepareRequest(setReqItems);
		ArrayList<MlnxXmlRequest> reqsToSend = new ArrayList<MlnxXmlRequest>();
		reqsToSend.add(setReq);
		reqsToSend.addAll(actionItems);
		sendPostReqsToDevice(reqsToSend);
		setUserContextEngineID(aListOfUser);
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}
	
	/**
	 * Writes the attributes of an existing user by delegating with SubOperation.modify.
	 */
	private void buildModifyUserReqList(Snmpv3Profile aUser,
										String aAccessType,
										ArrayList<MlnxSetRequestNodeDataItem> aReqItems,
										ArrayList<MlnxXmlActionRequest> anActionItems) throws VendorException {
		
		buildUserReqList(aUser, aAccessType, aReqItems,SubOperation.modify,anActionItems);
	}
	
	/**
	 * Adds hash and privacy type items only when the profile sets them and the ibm2Mlnx converter
	 * returns a value, so an unconvertible value is skipped without error. Passwords go out as
	 * separate action requests, never as set items. An access type of "enabled" or
	 * "enable_read_only" becomes write status true or false, null leaves it unchanged, and any
	 * other value is rejected.
	 */
	private void buildUserReqList(Snmpv3Profile aUser,
								String aAccessType,
								ArrayList<MlnxSetRequestNodeDataItem> aReqItems,
								SubOperation anOp,
								ArrayList<MlnxXmlActionRequest> anActionItems) throws VendorException {
		
		if (aUser.getAuthProtocol() != null) {
			
			String hashType = m_restApiProvider.ibm2MlnxHashTypeConvertor(aUser.getAuthProtocol());
			if(hashType != null) {
				
				aReqItems.add(new MlnxSetRequestNodeDataItem(String.format("%s/%s",
						m_restApiProvider.Snmpv3User(aUser.getUserName()),
						m_restApiProvider.attrHashType()),
						hashType,
						anOp));
			}
		}
			
		if (aUser.getPrivProtocol() != null) {
			
			String privProtocol = m_restApiProvider.ibm2MlnxPrivacyTypeConvertor(aUser.getPrivProtocol());
			if(privProtocol != null) {

				aReqItems.add(new MlnxSetRequestNodeDataItem(String.format("%s/%s",
						m_restApiProvider.Snmpv3User(aUser.getUserName()),
						m_restApiProvider.attrPrivType()),
						privProtocol,
						anOp));
			}
		}
		// One action per password given, the privacy one first; a null password leaves that key as
		// it is on the device.
		if (aUser.getPrivPassword() != null) {
			
			anActionItems.add(createSetPasswordAction(
					m_restApiProvider.actionPrivacyPassword(),
					aUser.getUserName(), 
					m_restApiProvider.attrPrivKey(), 
					aUser.getPrivPassword()));
		}
		if (aUser.getAuthPassword() != null) {
			
			anActionItems.add(createSetPasswordAction(
					m_restApiProvider.actionAuthPassword(),
					aUser.getUserName(), 
					m_restApiProvider.attrAuthKey(), 
					aUser.getAuthPassword()));
		}
		// TBD maybe we should just skip if access type not set
		if (aAccessType != null){
			
			if (aAccessType.equals("enabled")) {
				
				aReqItems.add(new MlnxSetRequestNodeDataItem( 
						m_restApiProvider.Snmpv3User(aUser.getUserName() + 
								m_restApiProvider.UserSetStatus()),
								true,
								anOp));
			}
			else if (aAccessType.equals("enable_read_only")) {
				
				aReqItems.add(new MlnxSetRequestNodeDataItem( 
						m_restApiProvider.Snmpv3User(aUser.getUserName() + 
								m_restApiProvider.UserSetStatus()),
								false,
								anOp));
			}
			else {
				
				Logger.logMessageErrorAndThrow(
						String.format("Unsupported access state %s for user %s",aAccessType,aUser.getUserName()));
			}
		}
	}
	
	/**
	 * Builds an action request whose URI and action name are both anActionName, with two
	 * parameters: the user name under attrUserName and the password under the key attribute name.
	 */
	private MlnxXmlActionRequest createSetPasswordAction(String anActionName,
													String aUser,
													String anAttrName,
													String anAttrValue) {
		// TBD change to new action structure
		MlnxXmlActionRequest reqXml = 
				new MlnxXmlActionRequest();
		reqXml.setReqUri(anActionName);
		ArrayList<MlnxNodeDataItem> reqList = new ArrayList<MlnxNodeDataItem>();
		reqList.add(new MlnxNodeDataItem(
				m_restApiProvider.attrUserName(), 
				aUser));
		reqList.add(new MlnxNodeDataItem(
				anAttrName, 
				anAttrValue));
		reqXml.prepareRequest(anActionName, reqList);
		return reqXml;
	}
	
	/**
	 * Adds a create item for the user node with the name as its value, and only then the attribute
	 * items.
	 */
	private void buildCreateUserReqList(Snmpv3Profile aUser,
						String aAccessType,
						ArrayList<MlnxSetRequestNodeDataItem> aReqItems,
						ArrayList<MlnxXmlActionRequest> anActionItems) throws VendorException {
			
		aReqItems.add(new MlnxSetRequestNodeDataItem(
				m_restApiProvider.Snmpv3User(aUser.getUserName()),
				aUser.getUserName(),
				SubOperation.create));
	
		// The attributes are written with modify because they belong to the node created by the
		// item above.
		buildUserReqList(aUser,
				aAccessType,
				aReqItems,
				SubOperation.modify,
				anActionItems);
	}

	/**
	 * Reads every trap destination and keeps only those whose type attribute equals
	 * SNMPV3_NOTIF_TYPE or SNMPV3_INFORM_TYPE, using the response's path keys. Returns an empty
	 * map, never null, when none match.
	 */
	private HashMap<String, MlnxNodeObject> getAllSnmpNotifications() throws VendorException {
		
		MlnxXmlResponse doc = sendReqToDevice(m_restApiProvider.snmpTrapDests() + 
				m_restApiProvider.allMembers() + 
					m_restApiProvider.allAttributes());
		
		Map <String,MlnxNodeObject> elemMap = doc.
				getObjectByPrefix(m_restApiProvider.snmpTrapDests());
		HashMap<String,MlnxNodeObject> notifMap = new HashMap<String, MlnxNodeObject>();
		MlnxNodeDataItem item = null;
		for (Entry <String, MlnxNodeObject> elem : elemMap.entrySet()) {
			
			// A destination with no type attribute or a null type value is dropped.
			item = elem.getValue().getAttribute(m_restApiProvider.attrType());
			if ((item != null) && (item.getValue() != null) && 
					(item.getValue().equals(GlobalDefs.Snmp.SNMPV3_NOTIF_TYPE) || 
							item.getValue().equals(GlobalDefs.Snmp.SNMPV3_INFORM_TYPE))) {
				
				notifMap.put(elem.getKey(), elem.getValue());
			}
		}
		return notifMap;
	}
	
	/**
	 * Converts one destination node into a notification with a single address and a single port.
	 * The enable value "false", or a missing attribute, gives "disabled" and any other value gives
	 * "enabled". A missing or zero port becomes DEFAULT_TRAP_PORT, and an inform type sets
	 * expectResponse.
	 */
	private SnmpNotification convertMlnxSnmpNotif2IBMSnmpNotif(MlnxNodeObject aSnmpNotif) {
		
		SnmpNotification ibmNotif = new SnmpNotification();
		// Assuming single IP is assigned per user.
		InetAddress[] addrs = new InetAddress[1];
		// A null node yields null, which getSnmpNotifications adds to its list as is.
		if (aSnmpNotif == null) {
			
			Logger.logMessage(Level.SEVERE,"notification data is null");
			return null;
		}
		try {
			
			// A literal IP is parsed without a lookup; if the text cannot be resolved the error is
			// logged and the address slot stays null.
			addrs[0] = InetAddress.getByName(aSnmpNotif.getIndexValue());
		} catch (UnknownHostException e) {
			
			Logger.logMessage(Level.SEVERE,
					String.format("notification IP address %s is invalid", aSnmpNotif.getIndexValue()));
		}
		ibmNotif.setNotificationAddress(addrs);
		String enableNotif = aSnmpNotif.safeGetAttrValue(m_restApiProvider.attrEnable(), "false");
		if (enableNotif.equals("false")) {
			
			ibmNotif.setNotificationEnabled("disabled");
		}
		else {
			
			ibmNotif.setNotificationEnabled("enabled");
		}
		int[] ports = new int[1];
		// A non-numeric port value makes Integer.parseInt throw NumberFormatException.
		ports[0] = Integer.parseInt(aSnmpNotif.safeGetAttrValue(m_restApiProvider.attrPort(),  "0"));
		if (ports[0] == 0) {
			
			ports[0] = GlobalDefs.Snmp.DEFAULT_TRAP_PORT;
		}
		ibmNotif.setNotificationPort(ports);
		ibmNotif.setSnmpUser(aSnmpNotif.safeGetAttrValue(m_restApiProvider.v3TrapAttrPrefix() +
														m_restApiProvider.attrTrapUser(),
														""));
		
		String notifType = aSnmpNotif.safeGetAttrValue(m_restApiProvider.attrType(), "");
		ibmNotif.setExpectResponse(notifType.equals(GlobalDefs.Snmp.SNMPV3_INFORM_TYPE));
		Logger.logMessageInfo(
				"convertMlnxSnmpNotif2IBMSnmpNotif(): notifType is: "
				+notifType
				+". Setting expectedResponse as: "
				+ibmNotif.isExpectResponse());
		// Security level and processing model are fixed values, not read from the device.
		ibmNotif.setSecurityLevel("authPriv");
		ibmNotif.setMessageProcessingModel("SNMPv3");
		return ibmNotif;
	}

	/**
	 * Sends the context engine ID of each given user that has one in a single do request.
	 * @param aUsers
	 * @throws VendorException 
	 */
	private void setUserContextEngineID(Snmpv3Profile[] aUsers) throws VendorException {
		
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (aUsers == null) { 
			
			return;
		}
		MlnxXmlDoRequest doReq = new MlnxXmlDoRequest();
		ArrayList<MlnxNodeDataItem> reqsToSend = new ArrayList<MlnxNodeDataItem>();
		for (Snmpv3Profile user : aUsers) {
			
			// A user is sent only with a non-empty name and a non-empty engine ID; for [u1 with an
			// ID, u2 without] one item is queued for u1 and u2 is only logged.
			if (user != null && user.getUserName() != null && (!user.getUserName().isEmpty())) {
				
				if ((user.getContextEngineID() != null) && (!user.getContextEngineID().isEmpty())) {

					Logger.logMessageInfo(String.format("Adding engine ID for user %s", user.getUserName()));
					reqsToSend.add(new MlnxSetRequestNodeDataItem(
							m_restApiProvider.Snmpv3UserContextEngineID(user.getUserName()), 
							user.getContextEngineID(),
							SubOperation.modify));
				}else{
					Logger.logMessageInfo("setUserContextEngineID(): null or empty engine id for user: " +
							user.getUserName());
				}
			}
		}
		// No do request is posted when no user has an engine ID.
		if (reqsToSend.size() == 0) {

			//will just return
			Logger.logMethodExit(ErrorHandler.getMethodName() + " context engine id list is empty. Returning.");
			return;
		}
		doReq.prepareRequest(reqsToSend);
		sendPostReqToDevice(doReq);
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * Sends the context engine ID of a single user.
	 * @param aUser
	 */
	private void setUserContextEngineID(Snmpv3Profile aUser) throws VendorException {
		
		// Wraps the single user in a one-element array; a null user becomes [null] and is skipped
		// by the array version.
		Snmpv3Profile[] users = new Snmpv3Profile[1];
		users[0] = aUser;
		setUserContextEngineID(users);
	}
}
