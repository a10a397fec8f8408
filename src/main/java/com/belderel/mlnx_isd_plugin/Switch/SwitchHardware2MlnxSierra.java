package com.belderel.mlnx_isd_plugin.Switch;

import com.ibm.sysmgt.vendor.switches.IPConfig;
import com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.MlnxSierraUtils;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxActionNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlActionRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlDoRequest;
import com.belderel.mlnx_isd_plugin.vlan.VlanHardwareMlnxSierra;

import java.util.logging.Level;

/**
 * Adds the SwitchHardwareInterface2 operations on top of SwitchHardwareMlnxSierra. Only
 * resetToDefaults and setIPAddress build requests; every other method here only logs and returns
 * null, 0 or false, never throwing, so callers get a neutral value instead of an error.
 */
public class SwitchHardware2MlnxSierra extends SwitchHardwareMlnxSierra implements SwitchHardwareInterface2 {


    /**
     * Not implemented.
     *
     * @return null
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public String getGatewayIPAddress(int vlanID) throws VendorException {
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        return null;
    }

    /**
     * Belderel doesn't support.
     *
     * @return 0
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public int setBackupPort(String aBackupIndex, int aIP, String aBackupAddress, int aPort) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
        return 0;
    }


    /**
     * Get the current protected mode state. Belderel doesn't support.
     *
     * @return null
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public String getCurrentIOProtectedModeState() throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
        return null;
    }

    /**
     * Enables the io protected mode for the specified switch external. Belderel doesn't support.
     *
     * @param aIP   The external port's main switch IP.
     * @param aUser The login user name.
     * @param aPwd  The login user password.
     * @return false
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public boolean enableProtectedMode(String aIP, String aUser, String aPwd) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
        return false;
    }

    /**
     * Disables the io protected mode for the specified switch external. Belderel doesn't support.
     *
     * @param aIP   The external port's main switch IP.
     * @param aUser The login user name.
     * @param aPwd  The login user password.
     * @return false
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public boolean disableProtectedMode(String aIP, String aUser, String aPwd) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
        return false;
    }


    /**
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#getIPAddress(int, int)
     */
    @Override
    public String getIPAddress(int aVlanID, int aPortID) throws VendorException {
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        return null;
    }

    /**
     * Sends a reset-to-defaults action request to the switch.
     *
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#resetToDefaults()
     */
    @Override
    public void resetToDefaults() throws VendorException {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        String urlStr = m_restApiProvider.getResetToDefaultsStr();
        MlnxXmlActionRequest xmlReq = new MlnxXmlActionRequest();
        xmlReq.setReqUri(urlStr);
        // The same URL is set as the request URI and is also handed to prepareRequest.
        xmlReq.prepareRequest(urlStr);
        sendPostReqToDevice(xmlReq);
        Logger.logMethodExit(ErrorHandler.getMethodName());
    }


    /**
     * Not implemented.
     *
     * @return false
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public boolean setIPConfig(IPConfig config) throws VendorException {
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        return false;
    }

    /**
     * Sets an IP address and netmask on the vlan interface of the given vlan,
     * creating the vlan and its interface first.
     *
     * @param ipAddressIn the address to set
     * @param netMaskIn   the netmask to set
     * @param ports       not used
     * @param vlanID      the vlan id; 0 means nothing is done
     * @param interfaceId not used
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public void setIPAddress(String ipAddressIn, String netMaskIn, String[] ports, int vlanID, int interfaceId) throws VendorException {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        // A vlan id of 0 ends the call with only a warning and no exception, before anything is
        // created on the switch.
        if (vlanID == 0) {
            Logger.logMessage(Level.WARNING, "setIPAddress(): a vlan id of 0 was given. Exiting");
            return;
        }
        // The null check comes before createVlan so that a call that could set nothing leaves no
        // new vlan behind. Both values are passed on as given strings, with no format check here.
        if (ipAddressIn == null || netMaskIn == null) {
            Logger.logMessage(Level.WARNING, "setIPAddress(): cannot set null ip address or null netmask to vlan " + vlanID);
            return;
        }

        // Order matters: the vlan must exist before the interface id is read back from the switch
        // by vlan id on the next lines. A failed send in createVlan ends in its catch block,
        // before the lookup and the IP request.
        createVlan(vlanID);
        createVlanInterface(vlanID);
        // The interface id is whatever the switch reports for this vlan, and it becomes part of
        // the action string built below.
        String vlanInterface = MlnxSierraUtils.getVlanInterfaceIdFromSwitch(this, vlanID);
        MlnxActionNodeDataItem actionNode = new MlnxActionNodeDataItem(m_restApiProvider.getVlanInterfaceActionStr(vlanInterface));
        actionNode.addAttribute(m_restApiProvider.getIpAddressParamStr(), ipAddressIn);
        actionNode.addAttribute(m_restApiProvider.getNetMaskParamStr(), netMaskIn);
        // Both address and netmask go into the log at INFO level.
        Logger.logMessage(Level.INFO, "setIPAddress(): for vlan interface " + vlanInterface + " set ip " + ipAddressIn + " netmask " + netMaskIn);
        MlnxXmlDoRequest xmlReq = new MlnxXmlDoRequest();
        xmlReq.prepareRequest(actionNode);
        sendPostReqToDevice(xmlReq);
        Logger.logMethodExit(ErrorHandler.getMethodName());
    }

    /**
     * Create a valid vlan for further steps (Ip etc.)
     * @param vlanTag the tag of vlan to assign
     * @throws VendorException If failed to create vlan
     */
    private void createVlan(int vlanTag) throws VendorException {
        // The vlan provider is built on this object's connection so the id check runs against the
        // same switch.
        VlanHardwareMlnxSierra vlanHWProvider = new VlanHardwareMlnxSierra(getConnection());

        Logger.logMethodEntry(ErrorHandler.getMethodName());
        // The tag is checked before the add-vlan request is built. It is sent as decimal text, so
        // tag 10 becomes "10", both here and in the attribute.
        vlanHWProvider.validateVlanId(String.valueOf(vlanTag));
        // build xml request to add vlan
        MlnxXmlDoRequest xmlReq = new MlnxXmlDoRequest();
        MlnxActionNodeDataItem actionNode = new MlnxActionNodeDataItem(m_restApiProvider.getAddVlanStr());
        actionNode.addAttribute(m_restApiProvider.getVlanIdParamStr(), String.valueOf(vlanTag));
        xmlReq.prepareRequest(actionNode);
        // Only the send is wrapped. The logged text keeps the device's message, and the original
        // exception's level is reused.
        try {
            sendPostReqToDevice(xmlReq);
        } catch (VendorException e) {
            String errorStr = "setVlanConfig(): Could not create vlan: " + e.getMessage();
            Logger.logMessageErrorAndThrow(e.getExceptionLevel(), errorStr);
        }
    }

    /**
     * Sends a request to create the vlan interface of a vlan.
     * @param vlanTag the tag of the vlan
     * @throws VendorException any error occurred
     */
    private void createVlanInterface(int vlanTag) throws VendorException {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        Logger.logMessage(Level.INFO, "createVlanInterface(): creating vlan interface for vlan: " + vlanTag);
        String urlStr = m_restApiProvider.getAddVlanIfcStr();
        MlnxActionNodeDataItem actionNode = new MlnxActionNodeDataItem(urlStr);
        actionNode.addAttribute(m_restApiProvider.getVlanIdParamStr(), String.valueOf(vlanTag));
        MlnxXmlDoRequest xmlReq = new MlnxXmlDoRequest();
        xmlReq.prepareRequest(actionNode);
        sendPostReqToDevice(xmlReq);
        Logger.logMethodExit(ErrorHandler.getMethodName());
    }

    /**
     * Belderel doesn't support.
     */
    @Override
    public void setGatewayIPAddress(String ipAddressIn, int vlanTag) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
    }

    /**
     * Belderel doesn't support.
     */
    @Override
    public void setBackupPortLogin(String aHostName, String aUsername, String aPassword) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
    }

    /**
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#getIPConfig()
     */
    @Override
    public IPConfig getIPConfig() throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
        return null;
    }

    /**
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#getIPConfigMethod()
     */
    @Override
    public byte getIPConfigMethod() throws VendorException {
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        // Returns 0 without querying the switch.
        return 0;
    }

    /**
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#setIPConfigMethod(byte)
     */
    @Override
    public boolean setIPConfigMethod(byte aMethod) throws VendorException {
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        return false;
    }

    /**
     * Belderel doesn't support.
     *
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#activateBackupPort(java.lang.String, int)
     */
    @Override
    public int activateBackupPort(String aBackupIndex, int vlanTag) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
        return 0;
    }

    /**
     * Belderel doesn't support.
     *
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#clearAllBackupPorts(java.lang.String)
     */
    @Override
    public void clearAllBackupPorts(String aBackupIndex) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
    }

    /**
     * Belderel doesn't support.
     *
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface2#clearBackupPort(java.lang.String, int)
     */
    @Override
    public void clearBackupPort(String aBackupIndex, int vlanTag) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
    }

    /**
     * Sets the io protected mode state for the specified switch external. Belderel doesn't support.
     *
     * @param aState The state to set protected mode to (enabled /disabled)
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public void setIOProtectedModeState(String aVlanID, String aState) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
    }

    /**
     * Gets the current protected mode state. Belderel doesn't support.
     *
     * @param aVlanID The name of the VLAN to get
     * @return null
     * @throws VendorException if any error occur while trying to do the operation
     */
    @Override
    public String getIOProtectedModeState(String aVlanID) throws VendorException {
        Logger.logMethodNotSupported(ErrorHandler.getMethodName());
        return null;
    }
}
