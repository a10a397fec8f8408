/*
 * Default switch-hardware implementation that inherits its HTTP connection handling, including
 * login, from HttpConnectionMlnxSierra and adds only a REST API string provider created in the
 * constructor. Almost no operation does real work here. Some getters and every setter call
 * methodNotImplemented, which logs and throws a VendorException. getContact, getLocation, getName
 * and getMaxErrorLevel log and return null or 0 instead. getVersion is the only method that
 * returns real data: the plugin's version constant. Subclasses can override individual methods and
 * reach the provider through the protected field.
 */
package com.belderel.mlnx_isd_plugin.Switch;

import com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.net.InetAddress;
import java.util.logging.Level;

public class SwitchHardwareMlnxDefault extends HttpConnectionMlnxSierra implements SwitchHardwareInterface {

    /**
     * Assigned once in the constructor and never reassigned here; protected so subclasses can use
     * it to build their request strings.
     */
    protected SwitchHardwareMlnxSierraRestApi m_restApiProvider;

    public SwitchHardwareMlnxDefault() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // Created eagerly, so the provider is ready before any subclass method runs.
        m_restApiProvider = new SwitchHardwareMlnxSierraRestApi();
    }

    /**
     * Logs first and then always throws, so a caller never gets a result from a method that uses
     * this. The exception message names whatever method ErrorHandler.getMethodName() reports.
     */
    private void methodNotImplemented() throws VendorException {
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        throw new VendorException("Method: " + ErrorHandler.getMethodName() + " not implemented");
    }

    /**
     * @see SwitchHardwareInterface#getConfig()
     */
    @Override
    public byte[] getConfig() throws VendorException {
        // methodNotImplemented always throws, so this null is never returned; it exists only so
        // the method compiles with a return value.
        methodNotImplemented();
        return null; // never get here
    }

    /**
     * @see SwitchHardwareInterface#getContact()
     */
    @Override
    public String getContact() throws VendorException {
        // Unlike getConfig, this does not throw; callers get null and must handle it.
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        return null;
    }

    /**
     * @see SwitchHardwareInterface#getFirmwareVersion()
     */
    @Override
    public String getFirmwareVersion() throws VendorException {
        methodNotImplemented();
        return null; // never get here
    }

    /**
     * @see SwitchHardwareInterface#getLocation()
     */
    @Override
    public String getLocation() throws VendorException {
        // Same log-and-return-null behaviour as getContact, so a missing location is not an error.
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        return null;
    }

    /**
     * @see SwitchHardwareInterface#getMaxErrorLevel()
     */
    @Override
    public int getMaxErrorLevel() {
        // This method declares no VendorException, so it cannot call methodNotImplemented; it logs
        // a warning and reports 0 instead.
        Logger.logMessage(Level.WARNING, "Unimplemented method called: " + ErrorHandler.getMethodName());
        return 0;
    }

    /**
     * @see SwitchHardwareInterface#getName()
     */
    @Override
    public String getName() throws VendorException {
        // Returns null without throwing, so callers that need a name must check for null.
        Logger.logMethodNotImplemented(ErrorHandler.getMethodName());
        return null;
    }

    /**
     * @see SwitchHardwareInterface#getProtocolState(java.lang.String)
     */
    @Override
    public String getProtocolState(String aProtocol) throws VendorException {
        // Throws through methodNotImplemented for any protocol name, including null.
        methodNotImplemented();
        return null; // never get here
    }

    /**
     * @see SwitchHardwareInterface#getSNMPCommunityNames()
     */
    @Override
    public String[] getSNMPCommunityNames() throws VendorException {
        methodNotImplemented();
        return null; // never get here
    }

    /**
     * @see SwitchHardwareInterface#getSNMPState(java.lang.String[])
     */
    @Override
    public String[] getSNMPState(String[] aSnmpCommunity) throws VendorException {
        methodNotImplemented();
        return null; // never get here
    }

    /**
     * @see SwitchHardwareInterface#getSNMPTrapDestinations(java.lang.String[])
     */
    @Override
    public InetAddress[][] getSNMPTrapDestinations(String[] aSnmpCommunities) throws VendorException {
        // Throws before looking at the array, so neither an empty nor a null array changes the
        // outcome.
        methodNotImplemented();
        return null; // never get here
    }

    /**
     * @see SwitchHardwareInterface#getVersion()
     */
    @Override
    public int getVersion() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // Logs the plugin version before returning the number the framework receives.
        Logger.logPluginVersion();
        // Comes from a compile-time constant, so the result is the same for every instance and
        // needs no device connection.
        return GlobalDefs.VPI.VERSION;
    }

    /**
     * login is implemented in HttpConnectionMlnxSierra.
     */
    @Override
    public void login(String aIP, String aUser, String aPwd) throws VendorException {
        super.login(aIP, aUser, aPwd);
    }

    /**
     * @see SwitchHardwareInterface#setConfig(byte[])
     */
    @Override
    public void setConfig(byte[] aVpd) throws VendorException {
        // From here on, every setter throws through methodNotImplemented, so a configuration
        // attempt fails loudly instead of silently doing nothing.
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setContact(java.lang.String)
     */
    @Override
    public void setContact(String aContact) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setExternalPortState(java.lang.String)
     */
    @Override
    public void setExternalPortState(String aState) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setLocation(java.lang.String)
     */
    @Override
    public void setLocation(String aLocation) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setName(java.lang.String)
     */
    @Override
    public void setName(String aName) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setProtocolState(java.lang.String, java.lang.String)
     */
    @Override
    public void setProtocolState(String aProtocol, String aState) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setSNMPACL(java.lang.String, java.net.InetAddress[])
     */
    @Override
    public void setSNMPACL(String aSnmpCommunity, InetAddress[] aIpAddresses) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setSNMPCommunityNames(java.lang.String[])
     */
    @Override
    public void setSNMPCommunityNames(String[] aSnmpCommunities) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see com.ibm.sysmgt.vendor.switches.SwitchHardwareInterface#setSNMPProtocols(java.lang.String[], java.lang.String[], java.net.InetAddress[][])
     */
    @Override
    public void setSNMPProtocols(String[] aProtocolNames, String[] aNewState, InetAddress[][] aIpAddresses) throws VendorException {
        // Throws before reading any argument, so mismatched or null array lengths are never
        // checked.
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setSNMPState(java.lang.String, java.lang.String)
     */
    @Override
    public void setSNMPState(String aSnmpCommunity, String aState) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setSNMPTrapDestinations(java.lang.String, java.net.InetAddress[])
     */
    @Override
    public void setSNMPTrapDestinations(String aSnmpCommunity, InetAddress[] aIpAddresses) throws VendorException {
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setTime()
     */
    @Override
    public void setTime() throws VendorException {
        // No time is sent to the device; the call always ends in a VendorException.
        methodNotImplemented();
    }

    /**
     * @see SwitchHardwareInterface#setUser(java.lang.String, java.lang.String)
     */
    @Override
    public void setUser(String aUser, String aPwd) throws VendorException {
        // Credentials are never changed on the device; the user and password arguments are ignored
        // and an exception is thrown.
        methodNotImplemented();
    }
}
