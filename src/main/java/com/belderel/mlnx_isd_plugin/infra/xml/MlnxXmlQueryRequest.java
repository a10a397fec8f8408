/*
 * Builds a query-request document whose nodes element lists one node per requested item; each node
 * holds a subop of get or iterate and only the item's name. Each prepareRequest call runs
 * prepareDoc, so an instance can be prepared once: a second call finds the document already set
 * and returns false.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MlnxXmlQueryRequest extends MlnxXmlRequest
{
	   public MlnxXmlQueryRequest(Document aDoc)
	   {
	      super(aDoc);
	   }
	   
	   public MlnxXmlQueryRequest()
	   {
	      super();
	   }
	   
	   protected RequestType getReqType()
	   {
	      return RequestType.query;
	   }
	   
	   /**
	    * Adds a nodes container to the base layout and returns it instead of the query-request
	    * element, so items are appended inside it.
	    */
	   protected Element prepareDoc()
	   {
	      Element reqNode = super.prepareDoc();
	      if(reqNode == null)
	      {
	         return null;
	      }
	      Element nodes = doc.createElement("nodes");
	      reqNode.appendChild(nodes);
	      return nodes;
	   }

	   public boolean prepareRequest(MlnxQueryRequestNodeDataItem aReqItem)
	   {
	      Element nodes = prepareDoc();
	      if(nodes == null)
	      {
	         return false;
	      }
	      addNodeElem(aReqItem, nodes);
	      return true;
	   }
	   
	   /**
	    * An empty list still returns true with an empty nodes element; a null list throws in the
	    * loop after the document has been created.
	    */
	   public boolean prepareRequest(List<MlnxQueryRequestNodeDataItem> aReqItems)
	   {
	      Element nodes = prepareDoc();
	      if(nodes == null)
	      {
	         return false;
	      }
	      for(MlnxQueryRequestNodeDataItem reqItem : aReqItems)
	      {
	         addNodeElem(reqItem, nodes);
	      }
	      return true;
	   }
	   
	   /**
	    * Type and value are left out, so the null value of a name-only query item is never read.
	    */
	   protected void addNodeElem(MlnxQueryRequestNodeDataItem aReqItem, Element nodes)
	   {
	      Element node = doc.createElement("node");
	      nodes.appendChild(node);
	      Element subOp = doc.createElement("subop");
	      subOp.appendChild(doc.createTextNode(aReqItem.getOperation().toString()));
	      node.appendChild(subOp);
	      appendMlnxNode(aReqItem.getName(), node);
	   }
}
