/*
 * Turns port names such as "Eth1/22" or "Po2" into a prefix/slot and a port or LAG id. It builds
 * device node URIs from these through SwitchHardwareMlnxSierraRestApi, then reads values back over
 * HttpConnectionMlnxSierra. Single lookups send the URI directly. Batch lookups post one query
 * listing every URI, then find each answer in the response under that same URI. Request building
 * and response lookup therefore depend on getPortOrLagIfIndexStr producing identical paths for
 * identical input. Port validation delegates to the LAG and switch wizard classes, and failures go
 * through Logger.logMessageErrorAndThrow.
 */
package com.belderel.mlnx_isd_plugin;

import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.Switch.SwitchHardwareMlnxSierraRestApi;
import com.belderel.mlnx_isd_plugin.Switch.SwitchWizard2MlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.Logger;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxQueryRequestNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlDoRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlQueryRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlResponse;
import com.belderel.mlnx_isd_plugin.lag.LAGWizardMlnxSierra;
import com.belderel.mlnx_isd_plugin.snmp.SnmpMlnxSierraRestApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class MlnxSierraUtils 
{
	private static final String PORT_PREFIX = "Eth";
    /**
     * Sends one request for the index URI and reads the response node stored under that same URI.
     * The "0" initial value is always replaced by the node's value.
     */
    public static String getPortIfIndexFromSwitch(HttpConnectionMlnxSierra conn,String prefix,String portNum) throws VendorException
    {
        Logger.logMethodEntry(ErrorHandler.getMethodName()); 
        String uri = null;
        uri = getPortOrLagIfIndexStr(prefix, portNum);

        String ifIndex = "0";
        MlnxXmlResponse doc = conn.sendReqToDevice(uri);
        MlnxNodeDataItem data = doc.getNodeByName(uri);
        ifIndex = data.getValue();

        Logger.logMethodExit(ErrorHandler.getMethodName());
        return ifIndex;
    }

    /**
     * A "Po" prefix selects the LAG path, with portNum as the LAG id. Any other prefix is passed
     * on as a slot. For example, ("Po","2") goes to getLagIfIndexStr("2"), while ("1","22") goes
     * to getIfIndexStr("1","22").
     */
    public static String getPortOrLagIfIndexStr(String prefix,String portNum) 
    {
        String uri;
        if (prefix.equals(GlobalDefs.LAG.LAG_STR)) 
        {
            uri = SwitchHardwareMlnxSierraRestApi.getLagIfIndexStr(portNum); 
        } else 
        {
            uri = SwitchHardwareMlnxSierraRestApi.getIfIndexStr(prefix,portNum);   
        } 
        return uri;
    }

    /**
     * Validate if the given port string is available in the Device.
     * 
     * Input param is in format (Po2 or Eth1/22)
     * Output - parsed String array containing {"PREFIX","PORT"}
     * 
     * @param port - string in format (Po2 or Eth1/22)
     * @return String[] : {"PREFIX", "PORT"}
     * @throws VendorException
     */
    public static String[] validateAndGetSlotAndPort(String port) throws VendorException 
    {
        String parsedPort[] = null;
        // The LAG branch parses first and then validates only the id. For example, "Po2" gives
        // {"Po","2"}, and "2" is checked.
        if (port.startsWith(GlobalDefs.LAG.LAG_STR)) 
        {
            parsedPort = parsePortString(port);
            LAGWizardMlnxSierra lagWiz = new LAGWizardMlnxSierra();
            boolean supported = lagWiz.validateLagId(parsedPort[1]);
            if (!supported) 
            {
                String msg =  port + " is invalid.";
                Logger.logMessageErrorAndThrow(msg);
            } 
        } else 
        {
            // The Ethernet branch validates the full trimmed name, such as "Eth1/22". It strips
            // "Eth" only after validation, leaving "1/22" to be split into {"1","22"}.
            String portNumber = port.trim();
            SwitchWizard2MlnxSierra swWiz = new SwitchWizard2MlnxSierra();
            boolean supported = swWiz.validatePortNumber(portNumber);
            if (!supported) 
            {
                String msg =  "Port : " + port + " is invalid.";
                Logger.logMessageErrorAndThrow(msg);
            } 
            if(portNumber.startsWith(PORT_PREFIX))
            {
                portNumber = portNumber.substring(PORT_PREFIX.length());
            }
            parsedPort = parsePortString(portNumber);
        }
        return parsedPort;
    }

    /**
     * Traced examples: " Po2 " gives {"Po","2"}; "Eth1/22" gives {"1","22"}; "7" gives {"7"}. The
     * last result has only one element, which callers detect by checking for a length below 2. A
     * name with more slashes yields more elements.
     */
    public static String[] parsePortString(String port) 
    {
        String portStr = port.trim();
        String[] parsedPort = new String[2];
        if (portStr.startsWith(GlobalDefs.LAG.LAG_STR)) 
        {
            parsedPort[0] = GlobalDefs.LAG.LAG_STR;
            parsedPort[1] = portStr.substring(GlobalDefs.LAG.LAG_STR.length());
        } 
        else 
        {
            String portNumber = port.trim();
            if(portNumber.startsWith(PORT_PREFIX))
            {
                portNumber = portNumber.substring(PORT_PREFIX.length());   
            }
            parsedPort = portNumber.split("/");
        } 
        return parsedPort;
    }
    

    /**
     * Returns null for a null name. Otherwise it needs at least two parsed parts, and any parts
     * beyond the first two are ignored.
     */
    public static String getPortIfIndexFromSwitchByName(HttpConnectionMlnxSierra conn, String aPortName) throws VendorException
    {
        if (aPortName == null)
        {
            return null;
        }
        String[] slotPort = MlnxSierraUtils.parsePortString(aPortName);
        if (slotPort.length < 2)
        {
            Logger.logMessageErrorAndThrow("Port " + aPortName + " has no slot and port number");
        }
        return getPortIfIndexFromSwitch(conn, slotPort[0], slotPort[1]);
    }
    
    /**
     * Returns null for a null or empty array. Each result position matches the input position.
     */
    public static String[] getPortIfIndexFromSwitchByName(HttpConnectionMlnxSierra conn, String[] aPortName) throws VendorException
    {
        if (aPortName == null || aPortName.length == 0)
        {
            return null;
        }
        
        String[] slot = new String[aPortName.length];
        String[] port = new String[aPortName.length];
        
        for(int i = 0 ; i < aPortName.length; i++)
        {
            // Null entries become slot "0" and port "0", so the slot and port arrays stay aligned
            // with the input.
            if (aPortName[i] == null)
            {
                slot[i] = "0";
                port[i] = "0";
            }
            else
            {
                String[] slotPort = MlnxSierraUtils.parsePortString(aPortName[i]);
                if (slotPort.length < 2)
                {
                    Logger.logMessageErrorAndThrow("Port " + aPortName[i] + " has no slot and port number");
                }
                slot[i] = slotPort[0];
                port[i] = slotPort[1];
            }
        }
        
        return getPortIfIndexFromSwitch(conn, slot, port);
    }
    
    
    public static String[] getPortIfIndexFromSwitch(HttpConnectionMlnxSierra conn,String slot[],String portNum[]) throws VendorException
    {
        Logger.logMethodEntry(ErrorHandler.getMethodName()); 
        // Slot i is paired with port i, so both arrays must be non-null and of equal length.
        if (slot == null || portNum == null || slot.length != portNum.length)
        {
            Logger.logMessageErrorAndThrow("Slot & ports are not valid");
        }
        
        MlnxXmlQueryRequest queryReq = new MlnxXmlQueryRequest();
        List<MlnxQueryRequestNodeDataItem>  reqItems = new ArrayList<MlnxQueryRequestNodeDataItem>();
        String uri = null;
        // Adds one query item per pair, and all items go to the device in a single post.
        for(int i = 0 ; i <  slot.length; i++)
        {
            uri = getPortOrLagIfIndexStr(slot[i], portNum[i]);
            reqItems.add(new MlnxQueryRequestNodeDataItem(uri));
        }
        queryReq.prepareRequest(reqItems);
        MlnxXmlResponse doc = conn.sendPostReqToDevice(queryReq);
        String[] respIfIndex = new String[slot.length];
        // Rebuilds each URI the same way it was built for the request, then uses it as the key
        // into the response. Duplicate inputs map to the same node and therefore get the same
        // value.
        for(int i = 0 ; i < slot.length; i++ )
        {
            uri = getPortOrLagIfIndexStr(slot[i], portNum[i]);
            MlnxNodeDataItem data = doc.getNodeByName(uri);
            respIfIndex[i] = data.getValue();
        }
        
        Logger.logMethodExit(ErrorHandler.getMethodName());
        return respIfIndex;   
    }
    
    /**
     * Returns null for a null array. Otherwise the result is aligned with the input, one entry per
     * community name.
     */
    public static String[] getCommunityAccessCreds(HttpConnectionMlnxSierra conn, SnmpMlnxSierraRestApi restApi, String[] aCommunities) throws VendorException    
    {
        if (aCommunities == null)
        {
            return null;
        }
        
        MlnxXmlResponse doc = conn.sendReqToDevice(restApi.snmpCommunities() + restApi.allMembers() + restApi.allAttributes());
        String[] res = new String[aCommunities.length];
        String dataPath = null;
        for(int i = 0 ; i < aCommunities.length ; i++)
        {
            dataPath = restApi.getCommunityAccess(aCommunities[i]);
            MlnxNodeDataItem data = doc.getNodeByName(dataPath);
            // A community with no access node gets null in its slot rather than failing the whole
            // call.
            if (data == null)
            {
                res[i] = null;
            }
            else
            {
                res[i] = data.getValue();
            }
        }

        return res;       
    }
    
    
    /**
     * This method queries the switch and returns all interfaces of the specified types.
     * 
     * @param conn connection to the switch
     * @param ifcTypes interface types to include
     * @return map of interface ifIndex to its module/port value
     * @throws VendorException 
     */
    public static Map<String, String> getInterfacesFromSwitch(HttpConnectionMlnxSierra conn, List<String> ifcTypes) throws VendorException
    {
        MlnxXmlDoRequest req = new MlnxXmlDoRequest();
        MlnxNodeDataItem item = new MlnxNodeDataItem("/mlnxos/v1/vsr/vsr-default/interfaces/*", "");
        req.prepareRequest(item);
        MlnxXmlResponse resp = conn.sendPostReqToDevice(req);
        
        ArrayList<MlnxNodeDataItem> ifIndexNodes = resp.getNodesByPrefix(SwitchHardwareMlnxSierraRestApi.MLNX_SWITCH_IFC_STR);
        ArrayList<String> ifcList = new ArrayList<String>();
        for (MlnxNodeDataItem node : ifIndexNodes)
        {
        	ifcList.add(node.getValue());
        }
        
        req = new MlnxXmlDoRequest();
        item = new MlnxNodeDataItem("/mlnxos/v1/vsr/vsr-default/interfaces/**", "");
        req.prepareRequest(item);
        resp = conn.sendPostReqToDevice(req);
        
        Map<String, String> retMap = new HashMap<String, String>();
        
        for (String ifIndex : ifcList)
        {
        	MlnxNodeDataItem typeNode = resp.getNodeByName(SwitchHardwareMlnxSierraRestApi.getInterfacesTypeStr(ifIndex));
        	if (typeNode == null)
        	{
        		continue;
        	}
        	
        	if (ifcTypes.contains(typeNode.getValue()) == false)
        	{
        		continue;
        	}
        	
        	MlnxNodeDataItem node = resp.getNodeByName(SwitchHardwareMlnxSierraRestApi.getInterfacesModPort(ifIndex));
        	if (node != null)
        	{
        		retMap.put(ifIndex, node.getValue());
        	}
        }                    
        return retMap;
    }
    
    /**
     * Returns the interface id of the vlan
     * 
     * @param conn connection to the switch
     * @param vlanId vlan to look up
     * @return the vlan interface ifIndex
     * @throws VendorException
     */
    public static String getVlanInterfaceIdFromSwitch(HttpConnectionMlnxSierra conn, int vlanId) 
            throws VendorException
    {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        
        Logger.logMessage(Level.INFO, "getVlanInterfaceIdFromSwitch(): getting vlan interface id for vlan: " + vlanId);
        
       
        MlnxXmlDoRequest getReq = new MlnxXmlDoRequest();
        String uri = SwitchHardwareMlnxSierraRestApi.getVlanInterfaceIdStr(vlanId);
        getReq.prepareRequest(new MlnxNodeDataItem(uri, ""));
        MlnxXmlResponse resp = conn.sendPostReqToDevice(getReq);
        MlnxNodeDataItem node = resp.getNodeByName(uri);
        String vlanIfIndex = node.getValue();
        
        Logger.logMessage(Level.INFO, "getVlanInterfaceIdFromSwitch(): Returned ifIndex: " + vlanIfIndex + " for vlan: " + vlanId);
        
        Logger.logMethodExit(ErrorHandler.getMethodName());
        return vlanIfIndex;
    }

}
