/*
 * Supplies a VLAN wizard with this switch's limits and option lists, and checks user-entered VLAN,
 * interface, port and SNMP values against them. The getters mostly return GlobalDefs constants,
 * either as arrays or converted to strings. Each range or membership validator reads those same
 * getters, so changing a constant changes both what is offered and what is accepted. Validators
 * return 0 for accepted input and a nonzero error code otherwise, mostly from VlanVendorConstants.
 * No fields are kept, so calls can come in any order.
 */
package com.belderel.mlnx_isd_plugin.vlan;

import com.ibm.sysmgt.vendor.switches.VlanVendorConstants;
import com.ibm.sysmgt.vendor.switches.VlanWizardInterface;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.Switch.SwitchWizard2MlnxSierra;
import com.belderel.mlnx_isd_plugin.Switch.SwitchWizardMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Builds the VLAN wizard callbacks on top of the Sierra switch wizard; most methods log their
 * visit or entry through Logger before answering.
 */
public class VlanWizardMlnxSierra extends SwitchWizardMlnxSierra implements VlanWizardInterface {

    @Override
    public String getErrorDescription(int aErrorCode, Locale aLocale) {
        return ErrorHandler.tranlateError(aErrorCode);
    }

    public String getDefaultInterfaceId() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.DEFAULT_IF_ID;
    }

    public String getDefaultVlanId() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return String.valueOf(GlobalDefs.Vlan.DEFAULT_VLAN_ID);
    }

    public String getMaximumInterfaceId() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return String.valueOf(GlobalDefs.Vlan.MAX_INTERFACE_ID);
    }

    public String getMaximumVlanId() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return String.valueOf(GlobalDefs.Vlan.MAX_VLAN_ID);
    }

    public String getMinimumInterfaceId() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return String.valueOf(GlobalDefs.Vlan.MIN_INTERFACE_ID);
    }

    public String getMinimumVlanId() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return String.valueOf(GlobalDefs.Vlan.MIN_VLAN_ID);
    }

    public String[] getSupportedConnectionProtocol() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // A single-entry array, so the wizard offers exactly one connection protocol choice.
        return new String[]{"Other Protocol"};
    }

    public String[] getSupportedExternalPortNumbers() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // A new SwitchWizard2MlnxSierra is created on every call, including each call made from
        // validateExternalPortNumber.
        SwitchWizard2MlnxSierra wiz2 = new SwitchWizard2MlnxSierra();
        return wiz2.getSupportedExternalPortNumbers();

    }

    public String[] getSupportedGVRPStatus() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // GVRP is offered only as disabled.
        return new String[]{"disabled"};
    }

    public String[] getSupportedInternalPortNumbers() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.SwitchGen.INTERNAL_PORT_NUMBERS;
    }

    public String[] getSupportedMMPortNumbers() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.SwitchGen.MNG_PORTS;
    }

    public String[] getSupportedSNMPV3AuthenticationProtocol() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Snmp.SNMPV3_AUTH_PROTOCOLS;
    }

    public String[] getSupportedSNMPV3PrivacyProtocol() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Snmp.SNMPV3_PRIV_PROTOCOLS;
    }

    public String[] getSupportedVlanConfigParameterKeys() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.CONFIG_PARAM_KEYS_ARR;
    }

    public String[] getSupportedVlanEgressPortConfigParameterKeys() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.EGRES_PORT_CONFIG_PARAM_ARR;
    }

    public String[] getSupportedVlanEgressPortState() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.EGRES_PORT_STATE_ARR;
    }

    public String getSupportedVlanParametrsToString() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // Returns an empty string, so no parameter summary is reported.
        return "";
    }

    public String[] getSupportedVlanPortAcceptFrameType() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.PORT_ACCEPT_FRAME_TYPE;
    }

    public String[] getSupportedVlanPortConfigParameterKeys() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.PORT_CONFIG_PARAM_ARR;
    }

    public String[] getSupportedVlanPortGVRPStatus() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.PORT_GVRP_STATUS_ARR;
    }

    public String[] getSupportedVlanPortIngressFiltering() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.PORT_INGRESS_FILTER_ARR;
    }

    public String[] getSupportedVlanStates() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.STATES_ARR;
    }

    public String[] getSupportedVlanTypes() {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        return GlobalDefs.Vlan.VLAN_TYPES_ARR;
    }

    public int validateExternalPortNumber(String portNumber) {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        // Membership is exact, case-sensitive string equality through List.contains. "5 " with a
        // trailing space is rejected, unlike validateVlanId, which trims its input.
        String[] ports = this.getSupportedExternalPortNumbers();
        List<String> portsList = Arrays.asList(ports);

        if (portsList.contains(portNumber)) {
            Logger.logMethodExit(ErrorHandler.getMethodName());
            return 0;
        }
        Logger.logMethodExit(ErrorHandler.getMethodName());
        return VlanVendorConstants.VLAN_EXTERNAL_PORT_ERR;
    }

    public int validateInterfaceId(String interfaceId) {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        int id;
        try {
            // Input is not trimmed here. A null string also throws NumberFormatException in
            // parseInt, so null ends in the interface id error.
            id = Integer.parseInt(interfaceId);
        } catch (NumberFormatException e) {
            return VlanVendorConstants.VLAN_INTERFACE_ID_ERR;
        }

        // Bounds are parsed back from the getters' strings, and the check includes both ends. With
        // a minimum of 1 and a maximum of 10, "10" returns 0 and "11" returns
        // VLAN_INTERFACE_ID_ERR.
        int minID = Integer.parseInt(getMinimumInterfaceId());
        int maxID = Integer.parseInt(getMaximumInterfaceId());
	    // check id is in range
        if ((id >= minID) && (id <= maxID)) {
            Logger.logMethodExit(ErrorHandler.getMethodName());
            return 0;
        } else {
            Logger.logMethodExit(ErrorHandler.getMethodName());
            return VlanVendorConstants.VLAN_INTERFACE_ID_ERR;
        }
    }

    public int validateInternalPortNumber(String portNumber) {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        // Same exact-match rule as the external port check, against the internal port list.
        String[] ports = this.getSupportedInternalPortNumbers();
        List<String> portsList = Arrays.asList(ports);

        if (portsList.contains(portNumber)) {
            Logger.logMethodExit(ErrorHandler.getMethodName());
            return 0;
        }
        Logger.logMethodExit(ErrorHandler.getMethodName());
        return VlanVendorConstants.VLAN_INTERNAL_PORT_ERR;
    }

    public int validateMMPortNumber(String portNumber) {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        // Same exact-match rule, against the management port list.
        String[] ports = this.getSupportedMMPortNumbers();
        List<String> portsList = Arrays.asList(ports);

        if (portsList.contains(portNumber)) {
            Logger.logMethodExit(ErrorHandler.getMethodName());
            return 0;
        }
        Logger.logMethodExit(ErrorHandler.getMethodName());
        return VlanVendorConstants.VLAN_MM_PORT_ERR;
    }

    public int validateSNMPAuthenticationPassword(String aPassword) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());

        // The password rule lives in GlobalDefs.Snmp.validateSnmpv3Password. A failure returns the
        // literal 8 rather than a VlanVendorConstants value.
        if (GlobalDefs.Snmp.validateSnmpv3Password(aPassword)) {
            return 0;
        }

        return 8;
    }

    public int validateSNMPPrivacyPassword(String aPassword) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // Shares the authentication password's rule and failure code, so both passwords are held
        // to the same check.
        if (GlobalDefs.Snmp.validateSnmpv3Password(aPassword)) {
            return 0;
        }
        return 8;
    }

    public int validateSNMPProfileName(String profileName) {
	    // Any profile name is accepted, including null.
	    return 0;
    }

    public int validateVlanId(String vlanId) {
        Logger.logMethodEntry(ErrorHandler.getMethodName());
        int id;
	    // Null is caught before trim, because trimming a null string would throw
	    // NullPointerException instead of returning an error code.
	    if (vlanId == null) {
            Logger.logMessageWarning("Vlan id is null");
            return VlanVendorConstants.VLAN_ID_ERR;
	    }
        try {
            // Trimming lets " 100 " parse as 100. Empty, non-numeric and out-of-int-range text all
            // fall into the catch.
            id = Integer.parseInt(vlanId.trim());
        } catch (NumberFormatException e) {
            return VlanVendorConstants.VLAN_ID_ERR;
        }

        // Inclusive range from the getters. With a range of 1 to 4094, "4094" returns 0, while "0"
        // and "4095" return VLAN_ID_ERR.
        int minID = Integer.parseInt(getMinimumVlanId());
        int maxID = Integer.parseInt(getMaximumVlanId());
	    // check id is in range
        if ((id >= minID) && (id <= maxID)) {
            Logger.logMethodExit(ErrorHandler.getMethodName());
            return 0;
        } else {
            Logger.logMethodExit(ErrorHandler.getMethodName());
            return VlanVendorConstants.VLAN_ID_ERR;
        }
    }

    public int validateVlanName(String vlanName) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
    // Null and empty names pass. Only a name longer than NAME_LENGTH is rejected, so a name of
    // exactly NAME_LENGTH characters is accepted.
    if (vlanName != null && vlanName.length() > GlobalDefs.Vlan.NAME_LENGTH) {
            return VlanVendorConstants.VLAN_NAME_MAX_LEN_ERR;
        }
        return 0;
    }

    public int validateVlanPVID(String pvid) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // The PVID follows the VLAN id rules in full: the same null check, trimming and inclusive
        // range.
        return validateVlanId(pvid);
    }

    public int verifyVlanConfiguration(HashMap vlanConfig) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // Only the presence of the "Vlan Id" key is checked; its value is not validated here.
        if (!vlanConfig.containsKey("Vlan Id")) {
            return VlanVendorConstants.VLAN_ID_ERR;
        }
        return 0;
    }

    public int verifyVlanDelete(String vlanId) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // Deletion is allowed for any well-formed, in-range id. Whether that VLAN exists is not
        // checked here.
        int res = validateVlanId(vlanId);
        return res;
    }

    public int verifyVlanEgressPortConfiguration(String address, List egressPortsList) {
        Logger.logMethodVisit(ErrorHandler.getMethodName());
        // The egress port list is accepted without inspection.
        return 0;
    }

    public int verifyVlanPortConfiguration(HashMap vlanPortConfig) {

        Logger.logMethodEntry(ErrorHandler.getMethodName());
        // Every key of the port config must appear among the supported parameter keys. Key values
        // are not inspected.
        List<String> supported = Arrays.asList(getSupportedVlanPortConfigParameterKeys());
        Set<String> keySet = vlanPortConfig.keySet();

        // An empty map passes, because containsAll of an empty set is true. Any unknown key, such
        // as a misspelled parameter, returns VLAN_ID_ERR rather than a port-specific code.
        if (!supported.containsAll(keySet)) {
            return VlanVendorConstants.VLAN_ID_ERR;
        }

        Logger.logMethodExit(ErrorHandler.getMethodName());
        return 0;

    }

}
