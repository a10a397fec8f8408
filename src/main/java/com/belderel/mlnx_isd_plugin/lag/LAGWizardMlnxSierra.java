/*
 * Reports the LAG capabilities of the switch through LAGWizardInterface and checks LAG settings
 * against them. Each getter logs its call and returns tables from GlobalDefs.LAG and
 * GlobalDefs.SwitchGen. The array getters hand back the shared arrays themselves, so a write into
 * a returned array changes what later calls see. The map getters build fresh maps on each call.
 * validateLAGConfig checks an id and a key-value map and reports numeric codes. validateLagId
 * parses an id string and checks it against the same inclusive range.
 */
package com.belderel.mlnx_isd_plugin.lag;

import com.ibm.sysmgt.vendor.lag.LAGWizardInterface;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class LAGWizardMlnxSierra implements LAGWizardInterface {

   @Override
   public int getMaxNumLAGMember() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.MAX_PORTS_IN_LAG;
   }

   @Override
   public int getMaximumLAGID() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.MAX_LAG_ID;
   }

   @Override
   public int getMinimumLAGID() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.MIN_LAG_ID;
   }

   /**
    * Each call gives a new map: "mode" holds a copy of LACP_MODES, and "priority" is present with
    * a null list.
    */
   @Override
   public Map<String, List<String>> getSupportedLACPSettings() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      Map<String, List<String>> lacpSettings = new HashMap<String, List<String>>();
      List<String> modeList = new ArrayList<String>();
      for (String mode : GlobalDefs.LAG.LACP_MODES) {
         modeList.add(mode);
      }
      lacpSettings.put("mode", modeList);
      lacpSettings.put("priority", null);
      return lacpSettings;
   }

   @Override
   public String[] getSupportedLAGConfigParameterKeys() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.LAG_PARAMS;
   }

   @Override
   public String[] getSupportedLAGHashAlgorithms() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.LAG_HASH_ALOGHITMS;
   }

   /**
    * Only the first entry of LAG_HASH_ALOGHITMS gets the input list; an empty array there makes
    * index 0 throw ArrayIndexOutOfBoundsException.
    */
   @Override
   public Map<String, List<String>> getSupportedLAGHashAlgorithmsAndInputs() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      Map<String, List<String>> hashMethods = new HashMap<String, List<String>>();
      List<String> inputs = new ArrayList<String>();
      for (String input : GlobalDefs.LAG.LAG_HASH_INPUTS) {
         inputs.add(input);
      }
      hashMethods.put(GlobalDefs.LAG.LAG_HASH_ALOGHITMS[0], inputs);
      return hashMethods;
   }

   @Override
   public String[] getSupportedLAGMembers() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.SwitchGen.EXTERNAL_PORT_NUMBERS;
   }

   @Override
   public String[] getSupportedLAGStates() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.LAG_STATES;
   }

   @Override
   public String[] getSupportedLAGTypes() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.LAG_TYPES;
   }

   @Override
   public String[] getSupportedLagScopes() {
      Logger.logMethodVisit(ErrorHandler.getMethodName());
      return GlobalDefs.LAG.LAG_SCOPES;
   }

   /**
    * Gives 0 when valid, 1 for an id out of range or an unknown key, 2 for a bad "lag-type" and 3
    * for a bad "lag-state". The first failing entry in the map's iteration order decides the code.
    * A valid id with an empty map gives 0.
    */
   @Override
   public int validateLAGConfig(int aLagId, Map<String, String> aLagConfig) {

      Logger.logMethodEntry(ErrorHandler.getMethodName());
      // Both bounds are inclusive: MIN_LAG_ID and MAX_LAG_ID themselves pass.
      if (aLagId > GlobalDefs.LAG.MAX_LAG_ID ||
            aLagId < GlobalDefs.LAG.MIN_LAG_ID) {
         Logger.logMessageWarning(String.format("LAG ID %d invalid", aLagId));
         return 1;
      }
      for (Map.Entry<String, String> lagAttr : aLagConfig.entrySet()) {
         if (lagAttr.getKey().equals("lag-type")) {
            // The scan does not stop at a match. A null value matches no option, so it is reported
            // as invalid.
            boolean bFnd = false;
            for (String option : GlobalDefs.LAG.LAG_TYPES) {
               if (option.equals(lagAttr.getValue())) {
                  bFnd = true;
               }
            }
            if (!bFnd) {
               Logger.logMessageWarning(String.format("LAG Type %s invalid", lagAttr.getValue()));
               return 2;
            }
         } else if (lagAttr.getKey().equals("lag-state")) {
            boolean bFnd = false;
            for (String option : GlobalDefs.LAG.LAG_STATES) {
               if (option.equals(lagAttr.getValue())) {
                  bFnd = true;
               }
            }
            if (!bFnd) {
               Logger.logMessageWarning(String.format("LAG State %s invalid", lagAttr.getValue()));
               return 3;
            }
         } else {
            // Any key other than "lag-type" and "lag-state" rejects the whole config with code 1.
            Logger.logMessageWarning(String.format("LAG Attribute %s invalid", lagAttr.getKey()));
            return 1;
         }
      }
      
      Logger.logMethodExit(ErrorHandler.getMethodName());
      return 0;
   }
    /**
     * Function that validate lag id
     */
    public boolean validateLagId(String lag)
    {
        // A string that is null, empty, padded with spaces or not a number, such as "abc", fails
        // parseInt and gives false. A parsed id is accepted only when MIN_LAG_ID <= id <=
        // MAX_LAG_ID. The bounds come from the getters, which log each visit.
        int lagId;
        try {
            lagId = Integer.parseInt(lag);
        } catch (NumberFormatException e) {
            Logger.logMessage(Level.SEVERE, "Lag " + lag + " is invalid");
            return false;
        }
        if (lagId >= getMinimumLAGID() && lagId <= getMaximumLAGID())
            return true;
        else {
            Logger.logMessage(Level.SEVERE, "Lag " + lag + " is invalid");
            return false;
        }
    }

}
