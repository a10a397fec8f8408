/*
 * Builds a "set" request document. prepareDoc puts a "nodes" container under the request element
 * made by the parent class. Each item becomes a "node" element that holds a "subop" with the
 * item's operation text, followed by the item content written by appendMlnxNode.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MlnxXmlSetRequest extends MlnxXmlRequest {

   public MlnxXmlSetRequest(Document aDoc) {
      super(aDoc);
   }
   public MlnxXmlSetRequest() {
      super(null);
   }

   @Override
   protected RequestType getReqType() {
      return RequestType.set;
   }

   /**
    * Adds a "nodes" container under the request element and returns it, so every item is appended
    * inside it. Returns null when the request already holds a document.
    */
   @Override
   protected Element prepareDoc() {
      Element reqNode = super.prepareDoc();
      if (reqNode == null) {
         return null;
      }
      Element nodes = doc.createElement("nodes");
      reqNode.appendChild(nodes);

      return nodes;
   }

   /**
    * Returns false with nothing added when prepareDoc gives no container.
    */
   public boolean prepareRequest(MlnxSetRequestNodeDataItem aReqItem) {
      Element nodes = prepareDoc();
      if (nodes == null) {
         return false;
      }
      addNodeElem(aReqItem, nodes);
      return true;
   }
   /**
    * An empty list still yields an empty "nodes" container and returns true.
    */
   public boolean prepareRequest(ArrayList<MlnxSetRequestNodeDataItem> aReqItems) {
      Element nodes = prepareDoc();
      if (nodes == null) {
         return false;
      }
      for (MlnxSetRequestNodeDataItem reqItem : aReqItems) {
         addNodeElem(reqItem, nodes);
      }

      return true;
   }
   protected void addNodeElem(MlnxSetRequestNodeDataItem aReqItem, Element nodes) {
      Element node = doc.createElement("node");

      nodes.appendChild(node);
      // The subop is appended before appendMlnxNode runs, so it is the node's first child.
      Element subOp = doc.createElement("subop");
      subOp.appendChild(doc.createTextNode(aReqItem.getOperation().toString())); 
      node.appendChild(subOp);
      appendMlnxNode(aReqItem, node);
   }
}
