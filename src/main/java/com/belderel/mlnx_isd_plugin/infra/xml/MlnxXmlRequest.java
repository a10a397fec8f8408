/*
 * Base for the XML request documents. prepareDoc creates the document with an xg-request root and
 * one child named by the subclass's getReqType, and the appendMlnxNode helpers write name, type
 * and value elements under a given parent. prepareDoc works once per instance because it refuses
 * when doc is already set. A request URI is stored alongside the document.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.logging.Level;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class MlnxXmlRequest extends MlnxXmlWrapper
{  
	/**
	 * toString gives the element name written under xg-request; for example, action gives
	 * action-request.
	 */
	protected enum RequestType
	{
		query("query-request"),
		set("set-request"),
		action("action-request"),
		event("event-request");

		private final String text;

		private RequestType(final String text)
		{
			this.text = text;
		}

		@Override
		public String toString()
		{
			return text;
		}
	}

	private String reqUri = null;
	
	protected MlnxXmlRequest(Document aDoc)
	{
		super(aDoc);
	}
	
	protected MlnxXmlRequest()
	{
		super(null);
	}
	
	protected abstract RequestType getReqType();
	
	protected Element prepareDoc()
	{
		// Refusing here keeps one root per document; callers treat the null return as failure.
		if(doc != null)
		{
			Logger.logMessage(Level.SEVERE, "prepare request called with request already containing a doc");
			return null;
		}
		doc = XmlDocumentFactory.getNewDoc();
		Element xgReq =	doc.createElement("xg-request");
		doc.appendChild(xgReq);
		Element reqType = doc.createElement(getReqType().toString());
		xgReq.appendChild(reqType);
		return reqType;
	}
	
	/**
	 * Elements come from the parent's owner document and text nodes from doc, so the two must be
	 * the same document. A null type throws on toString.
	 */
	protected void appendMlnxNode(MlnxNodeDataItem aReqItem,
			Node aParentNode)
	{
		Element name =
				aParentNode.getOwnerDocument().createElement("name");
		name.appendChild(doc.createTextNode(aReqItem.getName()));
		Element type =
				aParentNode.getOwnerDocument().createElement("type");
		type.appendChild(doc.createTextNode(aReqItem.getType().toString()));
		Element value =
				aParentNode.getOwnerDocument().createElement("value");
		value.appendChild(doc.createTextNode(aReqItem.getValue()));
		
		// Appended in a fixed order: name, then type, then value.
		aParentNode.appendChild(name);
		aParentNode.appendChild(type);
		aParentNode.appendChild(value);
	}
	
	/**
	 * Name-only variant, for nodes that carry no type or value.
	 */
	protected void appendMlnxNode(String aName, Node aParentNode)
	{
		Element name =
				aParentNode.getOwnerDocument().createElement("name");
		name.appendChild(doc.createTextNode(aName));
		aParentNode.appendChild(name);
	}
	
	public void setReqUri(String aReqUri)
	{
	   reqUri = aReqUri;
	}
	
	public String getReqUri()
	{
	   return reqUri;
	}
	
}
