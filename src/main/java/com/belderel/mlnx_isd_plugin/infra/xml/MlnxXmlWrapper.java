package com.belderel.mlnx_isd_plugin.infra.xml;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Holds the XML document of a request or a reply, reads its <node> elements and writes it as
 * text for sending.
 */
public class MlnxXmlWrapper
{
	private static final String NAME_TAG_NAME = "name";
	private static final String TYPE_TAG_NAME = "type";
	private static final String VALUE_TAG_NAME = "value";

	protected Document doc;

	public MlnxXmlWrapper(Document aDoc)
	{
		doc = aDoc;
	}

	/**
	 * Turns a <node> with <name>, <type> and <value> children into a data item. The type is
	 * matched on its wire text and is null when none matches; the value is "" when absent.
	 * Returns null when the node has no name.
	 */
	protected MlnxNodeDataItem createMlnxNodeDataFromNode(Node aNode)
	{
		String name = null;
		String typeText = null;
		String value = "";
		for (Node child = aNode.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (NAME_TAG_NAME.equals(child.getNodeName()))
			{
				name = child.getTextContent();
			}
			else if (TYPE_TAG_NAME.equals(child.getNodeName()))
			{
				typeText = child.getTextContent();
			}
			else if (VALUE_TAG_NAME.equals(child.getNodeName()))
			{
				value = child.getTextContent();
			}
		}
		if (name == null)
		{
			return null;
		}
		MlnxNodeDataItem.TMType type = null;
		for (MlnxNodeDataItem.TMType candidate : MlnxNodeDataItem.TMType.values())
		{
			if (candidate.toString().equals(typeText))
			{
				type = candidate;
				break;
			}
		}
		return new MlnxNodeDataItem(name, type, value);
	}

	/**
	 * Writes the document as XML text; a failure to write it is an I/O failure.
	 */
	public void writeTo(OutputStream aOut) throws IOException
	{
		try
		{
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(aOut));
		}
		catch (TransformerException e)
		{
			throw new IOException("Cannot write XML document", e);
		}
	}
}
