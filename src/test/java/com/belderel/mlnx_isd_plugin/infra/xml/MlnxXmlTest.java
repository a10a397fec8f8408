/*
 * Parses XML replies into MlnxXmlResponse objects and writes set requests through
 * MlnxXmlSetRequest. The helpers build reply text in memory and feed it through
 * XmlDocumentFactory.getXmlDom, so each test reaches the same parsing code without a connection.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belderel.mlnx_isd_plugin.infra.xml.MlnxSetRequestNodeDataItem.SubOperation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/**
 * The XML that every job rests on: replies read into objects and status, and requests written.
 */
public class MlnxXmlTest
{
	/**
	 * A query reply holding the given nodes, each a name and a value.
	 */
	private static MlnxXmlResponse reply(String... aNamesAndValues)
	{
		StringBuilder xml = new StringBuilder("<xg-response><query-response><nodes>");
		// Arguments go in pairs, name then value, so an odd count throws at aNamesAndValues[i +
		// 1]; both are appended as raw text and must already be valid XML content.
		for (int i = 0; i < aNamesAndValues.length; i += 2)
		{
			xml.append("<node><name>").append(aNamesAndValues[i]).append("</name><type>string</type><value>")
					.append(aNamesAndValues[i + 1]).append("</value></node>");
		}
		xml.append("</nodes></query-response></xg-response>");
		return parse(xml.toString());
	}

	private static MlnxXmlResponse parse(String aXml)
	{
		return new MlnxXmlResponse(XmlDocumentFactory.getXmlDom(new ByteArrayInputStream(aXml.getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void replyNodesGroupOnlyUnderTheirOwnPath()
	{
		// users_old/sam shares the text prefix but not the path segment, and bobby starts with
		// bob, so neither may leak into another group.
		MlnxXmlResponse resp = reply("/snmp/v3/users/bob/auth", "sha", "/snmp/v3/users/bob", "bob",
				"/snmp/v3/users/eve/auth", "md5", "/snmp/v3/users_old/sam", "sam", "/snmp/v3/users/bobby/auth", "sha256");
		Map<String, MlnxNodeObject> users = resp.getObjectByPrefix("/snmp/v3/users");
		// Three objects: bob, eve and bobby; users_old is left out.
		assertEquals(3, users.size());
		assertEquals("bob", users.get("/snmp/v3/users/bob").getIndexValue());
		assertEquals("sha", users.get("/snmp/v3/users/bob").getAttribute("auth").getValue());
		// eve has no node of its own, only eve/auth, and still gets the index value eve.
		assertEquals("eve", users.get("/snmp/v3/users/eve").getIndexValue());
		assertEquals("md5", users.get("/snmp/v3/users/eve").getAttribute("auth").getValue());

		MlnxNodeObject bob = resp.getObjectByName("/snmp/v3/users/bob");
		// One attribute only, so bobby/auth is not counted as bob's.
		assertEquals(1, bob.getAttributes().size());
		assertEquals("sha", bob.getAttribute("auth").getValue());
	}

	@Test
	public void anErrorStatusIsNotHiddenByALaterSuccess()
	{
		MlnxXmlResponse resp = parse("<xg-response><action-response>"
				+ "<return-status><return-code>1</return-code><return-msg>bad value</return-msg></return-status>"
				+ "<return-status><return-code>0</return-code><return-msg></return-msg></return-status>"
				+ "</action-response></xg-response>");
		// The first return-status fails with code 1 and the second succeeds; the result must stay
		// failed and report the first code and message.
		assertFalse(resp.checkResultStatus());
		assertEquals(1, resp.getErrorCode());
		assertEquals("bad value", resp.getErrorDescription());
	}

	@Test
	public void setRequestWritesUnsignedTypeAndIsPreparedOnce() throws Exception
	{
		MlnxSetRequestNodeDataItem item = new MlnxSetRequestNodeDataItem("/a/ifindex", MlnxNodeDataItem.TMType.uint32,
				"4097", SubOperation.modify);
		MlnxXmlSetRequest req = new MlnxXmlSetRequest();
		// The first prepareRequest accepts the item, and a second call with the same item returns
		// false.
		assertTrue(req.prepareRequest(item));
		assertFalse(req.prepareRequest(item));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		req.writeTo(out);
		// The written XML is the assertion message, so a failure shows what was sent; uint32 must
		// appear as the node type.
		assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("<type>uint32</type>"));
	}
}
