/*
 * Reads a parsed device reply held in the inherited DOM `doc` and answers queries over its "node"
 * elements, turning each into a MlnxNodeDataItem through the inherited createMlnxNodeDataFromNode.
 * Lookups by exact name or by name prefix feed the object builders, which group slash-separated
 * node paths into MlnxNodeObject values whose attributes are the deeper paths. checkResultStatus
 * scans two status blocks and stores the code and message it finds in fields that the getters
 * expose, so getErrorCode and getErrorDescription reflect a reply only after that call. Every node
 * query rescans the whole document.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MlnxXmlResponse extends MlnxXmlWrapper {

   /**
    * Stays null until checkErrorNode finds a message element after a matching code; a later check
    * replaces it only when it finds another message.
    */
   private String errorDescription = null;
   /**
    * Holds the last code parsed by checkErrorNode, which may be zero or negative; stays 0 until a
    * check parses a code.
    */
   private int errorCode = 0;
   private static final String STATUS_CODE_TAG_NAME = "status-code";
   private static final String XG_STATUS_TAG_NAME = "xg-status";
   private static final String STATUS_MSG_TAG_NAME = "status-msg";
   private static final String RETURN_CODE_TAG_NAME = "return-code";
   private static final String RETURN_STATUS_TAG_NAME = "return-status";
   private static final String RETURN_MSG_TAG_NAME = "return-msg";

   public static final String NOT_AUTHENTICATED = "Not authenticated";
   public MlnxXmlResponse(Document aDoc) {
      super(aDoc);
   }

   // returns node data by name
   public MlnxNodeDataItem getNodeByName(String aName) {
      // Gives the first "node" element, in document order, whose parsed name equals aName exactly;
      // null when there is no document or no name matches.
      if (doc == null) {
         return null;
      }
      NodeList nodeList = doc.getElementsByTagName("node");
      Node node = null;
      MlnxNodeDataItem nodeData;
      int len = nodeList.getLength();
      for (int i = 0; i < len; ++i) {
         node = nodeList.item(i);
         if (node != null) {
            nodeData = createMlnxNodeDataFromNode(node);
            if (nodeData != null && nodeData.getName().equals(aName)) {
               return nodeData;
            }
         }
      }

      return null;
   }
   /**
    * Returns all nodes data started with specified prefix
    */

   public ArrayList<MlnxNodeDataItem> getNodesByPrefix(String aPrefix) {
      // Gives null, not an empty list, when no name starts with aPrefix; matching is a plain
      // string prefix, so "a/b" also matches "a/bc".
      if (doc == null) {
         return null;
      }

      ArrayList<MlnxNodeDataItem> list = new ArrayList<MlnxNodeDataItem>();
      NodeList nodeList = doc.getElementsByTagName("node");
      Node node = null;
      MlnxNodeDataItem nodeData;
      int len = nodeList.getLength();
      for (int i = 0; i < len; ++i) {
         node = nodeList.item(i);
         if (node != null) {
            nodeData = createMlnxNodeDataFromNode(node);
            if (nodeData != null && nodeData.getName().startsWith(aPrefix)) {
               list.add(nodeData);
            }
         }
      }
      if (list.isEmpty()) {
         return null;
      }
      return list;
   }

   /**
    * Groups nodes one level below aPrefix. With prefix "a/b", node "a/b/c" becomes an object keyed
    * "a/b/c", and "a/b/c/d" is added to it as attribute "d". Nodes with no more segments than the
    * prefix, or not under "a/b/", are skipped. Returns an empty map, never null.
    */
   public Map<String, MlnxNodeObject> getObjectByPrefix(String aPrefix) {
      ArrayList<MlnxNodeDataItem> list = getNodesByPrefix(aPrefix);
      String[] elemParts = aPrefix.split("/");
      int prefixLen = elemParts.length;
      int elemLen = 0;
      Map<String,MlnxNodeObject> map = new HashMap<String,MlnxNodeObject>();
      MlnxNodeObject nodeObj = null;
      if (list == null) {
         return map;
      }
      list.sort(Comparator.comparing(MlnxNodeDataItem::getName));
      String key;
      String itemkey;
      for (MlnxNodeDataItem dataItem : list) {
         elemParts = dataItem.getName().split("/");
         elemLen = elemParts.length;
         // With prefix "a/b", node "a/bc/d" passes the prefix lookup but fails this "a/b/" test
         // and is skipped.
         if (elemLen <= prefixLen || !dataItem.getName().startsWith(aPrefix + "/")) {
            continue;
         }
         if (elemLen == prefixLen + 1) {
            // A repeated direct-child name replaces the earlier object under the same key.
            map.put(dataItem.getName(), new MlnxNodeObject(dataItem));
            continue;
         }
         key = aPrefix + "/" + elemParts[prefixLen];
         // The list is sorted by name, so a direct child comes before its deeper nodes. Without
         // one, the object is made here with the child's last segment as its value.
         nodeObj = map.get(key);
         if (nodeObj == null) {
            nodeObj = new MlnxNodeObject(new MlnxNodeDataItem(key, elemParts[prefixLen]));
            map.put(key, nodeObj);
         }
         // The attribute key is the path after the child: node "a/b/c/d/e" under key "a/b/c" gives
         // "d/e".
         itemkey = dataItem.getName().substring(key.length() + 1);
         nodeObj.addAttribute(itemkey, dataItem);
      }
      return map;
   }

   /**
    * Wraps the node named aName and attaches each node under aName + "/" as an attribute, at any
    * depth, keyed by the rest of its path, so "a/b/c/d" under "a/b" is keyed "c/d"; null when no
    * node has that name.
    */
   public MlnxNodeObject  getObjectByName(String aName) {
      MlnxNodeDataItem item  = getNodeByName(aName);
      if (item == null) {
         return null;
      }
      String[] elemParts = aName.split("/");
      int prefixLen = elemParts.length;
      int elemLen = 0;
      MlnxNodeObject nodeObj = new MlnxNodeObject(item);
      // The named node itself starts with aName, so this list is not empty here; that node has no
      // more segments than aName and is skipped by the depth test.
      ArrayList<MlnxNodeDataItem> list = getNodesByPrefix(aName);
      for (MlnxNodeDataItem dataItem : list) {
         elemParts = dataItem.getName().split("/");
         elemLen = elemParts.length;
         if (elemLen <= prefixLen || !dataItem.getName().startsWith(aName + "/")) {
            continue;
         }
         String itemkey = dataItem.getName().substring(aName.length() + 1);
         nodeObj.addAttribute(itemkey, dataItem);
      }
      return nodeObj;
   }

   /**
    * Check status code in the result
    */
   public boolean checkResultStatus() {
      // Checks the xg-status block before the return-status block and stops at the first that
      // reports a positive code. Gives false when there is no document, and true when neither
      // block holds a positive code or neither block exists.
      if (doc == null) {
         return false;
      }
      boolean bErr = false;
      bErr = checkErrorNode(STATUS_CODE_TAG_NAME, XG_STATUS_TAG_NAME, STATUS_MSG_TAG_NAME);
      if (bErr) {
         return false;
      }
      bErr = checkErrorNode(RETURN_CODE_TAG_NAME, RETURN_STATUS_TAG_NAME, RETURN_MSG_TAG_NAME);
      if (bErr) {
         return false; 
      }
      return true;
   }

   /**
    * Parses each aErrCodeNodeName element whose parent is named aParentNodeNode into errorCode
    * until one is positive. For example,
    * <xg-status><status-code>3</status-code><status-msg>busy</status-msg></xg-status> sets code 3
    * and description "busy" and returns true. Code elements under other parents are ignored.
    */
   private boolean checkErrorNode(String aErrCodeNodeName, String aParentNodeNode, String aErrorDescNodeName) {
      NodeList nodeList = doc.getElementsByTagName(aErrCodeNodeName);
      Node node = null;
      Node parent = null;
      int len = nodeList.getLength();
      boolean bErr = false;
      for (int i = 0; i < len && !bErr; ++i) {
         node = nodeList.item(i);
         if (node != null) {
            parent = node.getParentNode();
            if (parent != null) {
               if (parent.getNodeName().equals(aParentNodeNode)) {
                  // The first node with an error code ends the search, so its code and
                  // description are kept. The text must be a plain integer, or
                  // Integer.parseInt throws NumberFormatException out to the caller.
                  setErrorCode(Integer.parseInt(node.getTextContent()));
                  bErr = getErrorCode() > 0;
                  // Only siblings after the code element are searched, so a message placed before
                  // it is not found.
                  Node sibling = node.getNextSibling();
                  while (sibling != null) {
                     if (sibling.getNodeName().equals(aErrorDescNodeName)) {
                        setErrorDescription(sibling.getTextContent());
                        break;
                     }
                     sibling = sibling.getNextSibling();
                  }
               }
            }
         }  
      }
      return bErr;
   }

   private void setErrorDescription(String errorDescription) {
      this.errorDescription = errorDescription;
   }

   public String getErrorDescription() {
      return errorDescription;
   }

   private void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
   }

   public int getErrorCode() {
      return errorCode;
   }
}
