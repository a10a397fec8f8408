/*
 * Stand-in for the switch's XML gateway: a small HTTPS server that keeps the switch's
 * configuration as nodes (path, type, value) and answers what the plug-in sends, computed from
 * that state. It is not a switch; it knows only the paths and actions the plug-in uses.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves HTTPS on localhost and keeps the configuration as a LinkedHashMap from slash-separated
 * path to type and value; reset fills it with one admin user, VLAN 1, 32 ports and one port
 * channel. A form POST to /admin/launch with action=login checks the user's enable node and
 * password and issues a session cookie, and /xtree calls without a known cookie get status code 1.
 * GET reads a path pattern, while POST parses an XML query, set or action request and replies with
 * return code 0, or 1 and a reason. handle is synchronized, so requests run one at a time against
 * the shared node map, passwords and sessions.
 */
public class SwitchStandIn
{
	private static final String V = "/mlnxos/v1/vsr/vsr-default";
	private static final String KEY_STORE = "stubs/switch.p12";
	private static final char[] KEY_PASSWORD = "changeit".toCharArray();
	private static final String[] KEY_PARAMS = { "vlan_id", "vlan_ids", "acl_name", "sequence_num" };
	private static final String ESCAPED_BAR = "\\|";

	/**
	 * One configuration node; the map below keeps them in creation order.
	 */
	private static class Item
	{
		String m_type;
		String m_value;

		Item(String aType, String aValue)
		{
			m_type = aType;
			m_value = aValue;
		}
	}

	/**
	 * A request the switch refuses, with its reason.
	 */
	private static class Refused extends Exception
	{
		private static final long serialVersionUID = 1L;

		Refused(String aReason)
		{
			super(aReason);
		}
	}

	private final HttpsServer m_server;
	private final Set<String> m_sessions = new HashSet<String>();
	private final Map<String, String> m_passwords = new HashMap<String, String>();
	private Map<String, Item> m_nodes;

	/**
	 * Starts serving on aPort (0 takes a free port).
	 */
	public SwitchStandIn(int aPort) throws Exception
	{
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY_STORE))
		{
			keys.load(in, KEY_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, KEY_PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		reset();
		m_server = HttpsServer.create(new InetSocketAddress("localhost", aPort), 0);
		m_server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		m_server.createContext("/", this::handle);
		m_server.start();
	}

	public int getPort()
	{
		return m_server.getAddress().getPort();
	}

	public void stop()
	{
		m_server.stop(0);
	}

	public static void main(String[] aArgs) throws Exception
	{
		SwitchStandIn standIn = new SwitchStandIn(aArgs.length > 0 ? Integer.parseInt(aArgs[0]) : 8443);
		System.out.println("SwitchStandIn listening on port " + standIn.getPort());
	}

	/**
	 * The starting state, also restored by /mgmtd/db/new_in_place.
	 */
	private void reset()
	{
		m_nodes = new LinkedHashMap<String, Item>();
		m_passwords.clear();
		create("/auth/passwd/user/admin", "string", "admin");
		create("/auth/passwd/user/admin/enable", "bool", "true");
		m_passwords.put("admin", "admin");
		create("/snmp/enable", "bool", "true");
		create("/web/httpd/http/enable", "bool", "true");
		create("/ssh/server/enable", "bool", "true");
		create("/xinetd/service/telnet/enable", "bool", "false");
		create("/snmp/access/communities/public", "string", "public");
		create("/snmp/access/communities/public/access_type", "string", "ro");
		create(V + "/vlans/1", "uint16", "1");
		create(V + "/vlans/1/name", "string", "default");
		for (int n = 1; n <= 32; n++)
		{
			create("/iss/state/map/externalports/switch/ethernet-default/1/" + n + "/ifindex", "uint32", "" + n);
			addPort(n, "eth", "1/" + n);
			create(V + "/interfaces/" + n + "/enabled", "bool", "true");
		}
		create("/iss/state/map/lag-num/switch/ethernet-default/port-channel/1/ifindex", "uint32", "4097");
		addPort(4097, "lag", "Po1");
	}

	private void addPort(int aIfIndex, String aType, String aLocation)
	{
		String ifc = V + "/interfaces/" + aIfIndex;
		create(ifc, "uint32", "" + aIfIndex);
		create(ifc + "/type", "string", aType);
		create(ifc + "/physical_location", "string", aLocation);
		create(ifc + "/vlans/mode", "string", "access");
		create(ifc + "/vlans/pvid", "uint16", "1");
	}

	private synchronized void handle(HttpExchange aExchange) throws IOException
	{
		String path = aExchange.getRequestURI().getPath();
		String body = new String(aExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = aExchange.getRequestURI().getQuery();
		int code = 200;
		String reply = "";
		if (path.equals("/admin/launch") && "action=login".equals(lastParam(query)))
		{
			code = login(aExchange, body);
		}
		else if (path.equals("/admin/launch") && "action=logout".equals(lastParam(query)))
		{
			m_sessions.remove(getSession(aExchange));
		}
		else if (!path.startsWith("/xtree"))
		{
			code = 404;
		}
		else if (!m_sessions.contains(getSession(aExchange)))
		{
			reply = "<xg-response><xg-status><status-code>1</status-code>"
					+ "<status-msg>Not authenticated</status-msg></xg-status></xg-response>";
		}
		else if (aExchange.getRequestMethod().equals("GET"))
		{
			reply = response("query-response", null, match(path.substring("/xtree".length())));
		}
		else
		{
			reply = serve(body);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		aExchange.getResponseHeaders().set("Content-Type", "text/xml");
		aExchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = aExchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static String lastParam(String aQuery)
	{
		return (aQuery == null) ? null : aQuery.substring(aQuery.lastIndexOf('&') + 1);
	}

	private static String getSession(HttpExchange aExchange)
	{
		String cookie = aExchange.getRequestHeaders().getFirst("Cookie");
		int start = (cookie == null) ? -1 : cookie.indexOf("session=");
		if (start < 0)
		{
			return null;
		}
		int end = cookie.indexOf(';', start);
		return cookie.substring(start + "session=".length(), end < 0 ? cookie.length() : end);
	}

	/**
	 * Checks the form's user and password; a known, enabled user gets a session cookie.
	 */
	private int login(HttpExchange aExchange, String aForm)
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : aForm.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String user = form.get("f_user_id");
		Item enable = m_nodes.get("/auth/passwd/user/" + user + "/enable");
		if (user == null || enable == null || !enable.m_value.equals("true")
				|| !m_passwords.containsKey(user) || !m_passwords.get(user).equals(form.get("f_password")))
		{
			return 401;
		}
		String session = UUID.randomUUID().toString();
		m_sessions.add(session);
		aExchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; Secure");
		return 200;
	}

	/**
	 * Answers a POSTed query, set or action request.
	 */
	private String serve(String aBody)
	{
		String kind = "action-response";
		try
		{
			Element request = firstElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(aBody.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
			if (request == null)
			{
				throw new Refused("empty request");
			}
			kind = request.getTagName().replace("-request", "-response");
			List<String[]> found = new ArrayList<String[]>();
			NodeList nodes = request.getElementsByTagName("node");
			if (kind.equals("query-response"))
			{
				for (int i = 0; i < nodes.getLength(); i++)
				{
					String name = text(nodes.item(i), "name");
					boolean iterate = "iterate".equals(text(nodes.item(i), "subop")) && !name.contains("*");
					found.addAll(match(iterate ? name + "/*" : name));
				}
			}
			else if (kind.equals("set-response"))
			{
				for (int i = 0; i < nodes.getLength(); i++)
				{
					set(text(nodes.item(i), "subop"), text(nodes.item(i), "name"), text(nodes.item(i), "type"),
							text(nodes.item(i), "value"));
				}
			}
			else if (kind.equals("action-response"))
			{
				List<String[]> params = new ArrayList<String[]>();
				for (int i = 0; i < nodes.getLength(); i++)
				{
					params.add(new String[] { text(nodes.item(i), "name"), text(nodes.item(i), "value") });
				}
				String action = text(request, "action-name");
				if ("/do_rest".equals(action))
				{
					found = doRest(params);
				}
				else if (action != null)
				{
					Map<String, String> named = new HashMap<String, String>();
					params.forEach(param -> named.put(param[0], param[1]));
					action(action, named);
				}
			}
			else
			{
				throw new Refused("unknown request " + request.getTagName());
			}
			return response(kind, null, found);
		}
		catch (Refused e)
		{
			return response(kind, e.getMessage(), new ArrayList<String[]>());
		}
		catch (Exception e)
		{
			return response(kind, "bad request: " + e, new ArrayList<String[]>());
		}
	}

	/**
	 * Runs each do_rest item in order; the first that fails stops the run as "line:<n>|<reason>".
	 */
	private List<String[]> doRest(List<String[]> aItems) throws Refused
	{
		List<String[]> found = new ArrayList<String[]>();
		for (int i = 0; i < aItems.size(); i++)
		{
			String op = aItems.get(i)[0];
			String value = aItems.get(i)[1];
			try
			{
				if (op.equals("get"))
				{
					found.addAll(match(unescape(value)));
				}
				else if (op.equals("set-modify"))
				{
					int eq = value.indexOf('=');
					set("modify", unescape(value.substring(0, eq)), "string", unescape(value.substring(eq + 1)));
				}
				else if (op.equals("set-create") || op.equals("set-delete"))
				{
					String path = unescape(value);
					set(op.substring(4), path, "string", path.substring(path.lastIndexOf('/') + 1));
				}
				else if (op.equals("action"))
				{
					String[] parts = value.split("(?<!\\\\)\\|");
					Map<String, String> params = new LinkedHashMap<String, String>();
					for (int p = 1; p < parts.length; p++)
					{
						int eq = parts[p].indexOf('=');
						params.put(parts[p].substring(0, eq), unescape(parts[p].substring(eq + 1)));
					}
					doRestAction(unescape(parts[0]), params);
				}
				else
				{
					throw new Refused("unknown operation " + op);
				}
			}
			catch (Refused e)
			{
				throw new Refused("line:" + (i + 1) + "|" + e.getMessage());
			}
		}
		return found;
	}

	private void doRestAction(String aPath, Map<String, String> aParams) throws Refused
	{
		if (aPath.equals(V + "/interfaces/add_vlan_interface"))
		{
			String vlan = V + "/vlans/" + aParams.get("vlan_id");
			require(vlan);
			if (!m_nodes.containsKey(vlan + "/vlan_if_index"))
			{
				int ifIndex = 0;
				for (String path : m_nodes.keySet())
				{
					if (path.matches(V + "/interfaces/[0-9]+"))
					{
						ifIndex = Math.max(ifIndex, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
					}
				}
				ifIndex++;
				create(V + "/interfaces/" + ifIndex, "uint32", "" + ifIndex);
				create(V + "/interfaces/" + ifIndex + "/type", "string", "vlan");
				create(vlan + "/vlan_if_index", "uint32", "" + ifIndex);
			}
			return;
		}
		if (aPath.matches(V + "/interfaces/[^/]+/ipv4/set_address"))
		{
			String ifc = aPath.substring(0, aPath.length() - "/ipv4/set_address".length());
			require(ifc);
			String config = ifc.replace("/mlnxos/v1/vsr/", "/mlnxos/v1/config/vsr/") + "/ipv4/";
			set("modify", config + "ip_address", "ipv4addr", aParams.get("ip_address"));
			set("modify", config + "net_mask", "ipv4addr", aParams.get("net_mask"));
			return;
		}
		String collection = aPath.substring(0, aPath.lastIndexOf('/'));
		String verb = aPath.substring(aPath.lastIndexOf('/') + 1);
		String key = null;
		for (String name : KEY_PARAMS)
		{
			if (key == null && aParams.containsKey(name))
			{
				key = aParams.remove(name);
			}
		}
		boolean known = collection.equals(V + "/vlans") || collection.equals(V + "/acls/ipv4_lists")
				|| collection.matches(V + "/(interfaces/[^/]+/vlans/allowed|acls/ipv4_lists/[^/]+/rules|interfaces/[^/]+/acls/ipv4)");
		if (!known || key == null || !(verb.equals("add") || verb.equals("delete")))
		{
			throw new Refused("unknown action " + aPath);
		}
		if (verb.equals("delete"))
		{
			if (collection.equals(V + "/vlans") && key.equals("1"))
			{
				throw new Refused("VLAN 1 cannot be deleted");
			}
			delete(collection + "/" + key);
			return;
		}
		if (collection.endsWith("/vlans/allowed"))
		{
			require(V + "/vlans/" + key);
		}
		if (collection.endsWith("/acls/ipv4"))
		{
			require(V + "/acls/ipv4_lists/" + key);
		}
		set("modify", collection + "/" + key, "string", key);
		for (Map.Entry<String, String> param : aParams.entrySet())
		{
			set("modify", collection + "/" + key + "/" + param.getKey(), "string", param.getValue());
		}
	}

	/**
	 * The named actions outside do_rest.
	 */
	private void action(String aAction, Map<String, String> aParams) throws Refused
	{
		if (aAction.equals("/mlnxos/v1/action/chassis/users/password"))
		{
			require("/auth/passwd/user/" + aParams.get("username"));
			m_passwords.put(aParams.get("username"), aParams.get("password"));
		}
		else if (aAction.equals("/time/set/datetime"))
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			format.setLenient(false);
			try
			{
				format.parse(aParams.get("datetime"));
			}
			catch (ParseException | NullPointerException e)
			{
				throw new Refused("bad date and time " + aParams.get("datetime"));
			}
			set("modify", "/time/now", "datetime_sec", aParams.get("datetime"));
		}
		else if (aAction.equals("/mgmtd/db/new_in_place"))
		{
			reset();
		}
		else if (aAction.equals("/iss/actions/vlan/interface"))
		{
			require(V + "/interfaces/" + aParams.get("interface_ifindex"));
		}
		else if (aAction.matches("/mlnxos/v1/action/chassis/snmp/v3_users/(auth_key|privacy_key)"))
		{
			String key = aAction.substring(aAction.lastIndexOf('/') + 1);
			String user = "/snmp/v3/users/" + aParams.get("username");
			require(user);
			set("modify", user + "/" + key, "string", aParams.get(key));
		}
		else
		{
			throw new Refused("unknown action " + aAction);
		}
	}

	/**
	 * One set operation: create, modify (keeping an existing node's type) or delete. A new SNMPv3
	 * user gets the switch's default access, read-only, until a later node sets it.
	 */
	private void set(String aSubop, String aPath, String aType, String aValue) throws Refused
	{
		if (aSubop.equals("delete"))
		{
			delete(aPath);
			return;
		}
		if (aPath.matches(V + "/interfaces/[^/]+/vlans/pvid") && !m_nodes.containsKey(V + "/vlans/" + aValue))
		{
			throw new Refused("VLAN " + aValue + " does not exist");
		}
		if (aSubop.equals("modify") && m_nodes.containsKey(aPath))
		{
			m_nodes.get(aPath).m_value = aValue;
		}
		else if (aSubop.equals("modify") || aSubop.equals("create"))
		{
			boolean newUser = aPath.matches("/snmp/v3/users/[^/]+") && !m_nodes.containsKey(aPath);
			create(aPath, aType, aValue);
			if (newUser)
			{
				create(aPath + "/access/sets/enable", "bool", "false");
			}
		}
		else
		{
			throw new Refused("unknown operation " + aSubop);
		}
	}

	/**
	 * Makes or replaces a node; missing ancestors get their own last component as value.
	 */
	private void create(String aPath, String aType, String aValue)
	{
		int slash = aPath.lastIndexOf('/');
		if (slash > 0 && !m_nodes.containsKey(aPath.substring(0, slash)))
		{
			String parent = aPath.substring(0, slash);
			create(parent, "string", parent.substring(parent.lastIndexOf('/') + 1));
		}
		m_nodes.put(aPath, new Item(aType, aValue));
	}

	private void delete(String aPath)
	{
		m_nodes.keySet().removeIf(path -> path.equals(aPath) || path.startsWith(aPath + "/"));
	}

	private void require(String aPath) throws Refused
	{
		if (!m_nodes.containsKey(aPath))
		{
			throw new Refused(aPath + " does not exist");
		}
	}

	/**
	 * The nodes a name pattern matches, in creation order: "*" is one component, a final "**" one
	 * or more further components, a final "***" zero or more.
	 */
	private List<String[]> match(String aPattern)
	{
		String[] pattern = aPattern.split("/");
		String last = pattern[pattern.length - 1];
		int fixed = (last.equals("**") || last.equals("***")) ? pattern.length - 1 : pattern.length;
		int least = last.equals("**") ? fixed + 1 : fixed;
		List<String[]> found = new ArrayList<String[]>();
		for (Map.Entry<String, Item> node : m_nodes.entrySet())
		{
			String[] path = node.getKey().split("/");
			boolean matches = (fixed == pattern.length) ? path.length == fixed : path.length >= least;
			for (int i = 0; matches && i < fixed; i++)
			{
				matches = pattern[i].equals("*") || pattern[i].equals(path[i]);
			}
			if (matches)
			{
				found.add(new String[] { node.getKey(), node.getValue().m_type, node.getValue().m_value });
			}
		}
		return found;
	}

	private static String response(String aKind, String aError, List<String[]> aNodes)
	{
		StringBuilder xml = new StringBuilder("<xg-response><" + aKind + "><return-status><return-code>");
		xml.append(aError == null ? 0 : 1).append("</return-code><return-msg>");
		xml.append(escape(aError == null ? "" : aError)).append("</return-msg></return-status><nodes>");
		for (String[] node : aNodes)
		{
			xml.append("<node><name>").append(escape(node[0])).append("</name><type>").append(node[1]);
			xml.append("</type><value>").append(escape(node[2])).append("</value></node>");
		}
		return xml.append("</nodes></" + aKind + "></xg-response>").toString();
	}

	private static String escape(String aText)
	{
		return aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unescape(String aValue)
	{
		return aValue.replace(ESCAPED_BAR, "|");
	}

	private static Element firstElement(Node aParent)
	{
		for (Node child = aParent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element)
			{
				return (Element) child;
			}
		}
		return null;
	}

	/**
	 * The text of aNode's first descendant named aTag, or null.
	 */
	private static String text(Node aNode, String aTag)
	{
		NodeList list = ((Element) aNode).getElementsByTagName(aTag);
		return (list.getLength() == 0) ? null : list.item(0).getTextContent();
	}
}
