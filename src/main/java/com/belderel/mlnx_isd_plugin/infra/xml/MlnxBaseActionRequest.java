/*
 * Builds action-request documents: an action-name element holding the action text, then an
 * optional nodes list with one node per parameter holding name, type and value. The no-argument
 * constructor prepares the document at once. The Document constructor leaves the parent node
 * unset, so every prepare call on such an instance returns false.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MlnxBaseActionRequest extends MlnxXmlRequest
{
	private static final String ACTION_NAME_TAG_NAME = "action-name";
	/**
	 * The action-request element; every prepare call appends its action-name and nodes to this
	 * same element.
	 */
	private Element m_parentNode;

	public MlnxBaseActionRequest(Document aDoc)
	{
		super(aDoc);
	}

	public MlnxBaseActionRequest()
	{
		super(null);
		m_parentNode = prepareDoc();
	}

	protected RequestType getReqType()
	{
		return RequestType.action;
	}
	
	protected Element createParentActionNode(String aAction)
	{
		if(m_parentNode == null)
		{
			return null;
		}
		Element actionNameNode = doc.createElement(ACTION_NAME_TAG_NAME);
		actionNameNode.setTextContent(aAction);
		m_parentNode.appendChild(actionNameNode);
		return m_parentNode;
	}

	private void createChildActionNode(Element parentNode,
			MlnxNodeDataItem reqItem)
	{
		Element node = doc.createElement("node");
		parentNode.appendChild(node);
		appendMlnxNode(reqItem, node);
	}

	protected boolean prepareRequest(String aAction,
			List<MlnxNodeDataItem> aParams)
	{
		Element parentNode = createParentActionNode(aAction);
		if (parentNode == null)
		{
			return false;
		}
		// With no parameters the nodes element is left out completely, not written empty.
		if (aParams != null && !aParams.isEmpty())
		{
			Element childNodes = doc.createElement("nodes");
			parentNode.appendChild(childNodes);
			for (MlnxNodeDataItem reqItem : aParams)
			{
				createChildActionNode(childNodes, reqItem);
			}
		}
		return true;
	}
}
