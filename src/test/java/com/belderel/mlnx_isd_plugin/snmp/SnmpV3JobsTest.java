/*
 * Runs the SNMPv3 jobs through SnmpV3HardwareMlnxSierra, which logs in on its own rather than
 * through a switch object. Each test starts from a fresh login; the helpers build user profiles
 * with fixed passwords and AES privacy, and notifications to port 1162 at authPriv, while readNode
 * reads single switch nodes by path to check values the getters do not return.
 */
package com.belderel.mlnx_isd_plugin.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belderel.mlnx_isd_plugin.StandInFixture;
import com.ibm.sysmgt.vendor.snmp.SnmpNotification;
import com.ibm.sysmgt.vendor.snmp.Snmpv3Profile;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;

/**
 * SNMPv3 jobs N1 to N6 through SnmpV3HardwareMlnxSierra, logged in as the host does.
 */
public class SnmpV3JobsTest extends StandInFixture
{
	protected SnmpV3HardwareMlnxSierra m_snmp;

	@Before
	public void login() throws Exception
	{
		// Re-created before every test, so no session carries over from one test to the next.
		m_snmp = new SnmpV3HardwareMlnxSierra();
		m_snmp.login(m_address, "admin", "admin");
	}

	/**
	 * aEngineId may be null, which the tests use for a user without a context engine id.
	 */
	protected static Snmpv3Profile profile(String aName, String aAuth, String aEngineId)
	{
		Snmpv3Profile user = new Snmpv3Profile();
		user.setUserName(aName);
		user.setAuthProtocol(aAuth);
		user.setPrivProtocol("AES");
		user.setAuthPassword("authpass1");
		user.setPrivPassword("privpass1");
		user.setContextEngineID(aEngineId);
		return user;
	}

	protected void addUser(String aName) throws Exception
	{
		// Access types go one row per user, in the same order as the profiles.
		m_snmp.setSnmpv3Users(new Snmpv3Profile[] { profile(aName, "SHA", "80001f8803") },
				new String[][] { { "enabled" } });
	}

	protected static SnmpNotification notification(String aUser, String aAddress) throws Exception
	{
		SnmpNotification notif = new SnmpNotification();
		notif.setSnmpUser(aUser);
		notif.setNotificationAddress(new InetAddress[] { InetAddress.getByName(aAddress) });
		notif.setNotificationPort(new int[] { 1162 });
		notif.setSecurityLevel("authPriv");
		notif.setNotificationEnabled("enabled");
		return notif;
	}

	@Test
	public void n1ReadAndSetAgentState() throws Exception
	{
		// A fresh switch reports the agent as enabled.
		assertEquals("enabled", m_snmp.getSnmpv3AgentState());
		m_snmp.setSnmpv3AgentState("disabled");
		assertEquals("disabled", m_snmp.getSnmpv3AgentState());
	}

	@Test
	public void n2CreateThenModifyUsers() throws Exception
	{
		addUser("alice");
		// Setting users with a name that already exists changes that user in place: index 0 is
		// still alice, now with MD5, the new engine id and read-only access.
		m_snmp.setSnmpv3Users(new Snmpv3Profile[] { profile("alice", "MD5", "80001f8804") },
				new String[][] { { "enable_read_only" } });
		Snmpv3Profile read = m_snmp.getAllSnmpv3UserProfiles()[0];
		assertEquals("MD5", read.getAuthProtocol());
		assertEquals("80001f8804", read.getContextEngineID());
		assertEquals("enable_read_only", m_snmp.getSnmpv3UserAccessTypes(new String[] { "alice" })[0][0]);

		// The index passed is 0 both times, yet bob ends up second after alice, and the second
		// call replaces SHA with MD5 instead of adding another user.
		m_snmp.setSnmpv3UserProfile(0, profile("bob", "SHA", null));
		m_snmp.setSnmpv3UserProfile(0, profile("bob", "MD5", null));
		assertEquals("MD5", m_snmp.getAllSnmpv3UserProfiles()[1].getAuthProtocol());
		// The privacy password given on the profile is what the privacy_key node holds.
		assertEquals("privpass1", readNode(m_snmp, "/snmp/v3/users/bob/privacy_key"));
		// bob was given no access type of its own, and the test expects enable_read_only.
		assertEquals("enable_read_only", m_snmp.getSnmpv3UserAccessTypes(new String[] { "bob" })[0][0]);
	}

	@Test
	public void n3ReadUserNamesAndProfiles() throws Exception
	{
		addUser("alice");
		String[] names = m_snmp.getSnmpv3UserNames();
		// The names array has a fixed length of 100, filled from the start, with null in the
		// unused slots.
		assertEquals(100, names.length);
		assertEquals("alice", names[0]);
		assertNull(names[1]);
		Snmpv3Profile read = m_snmp.getAllSnmpv3UserProfiles()[0];
		assertEquals("alice", read.getUserName());
		assertEquals("SHA", read.getAuthProtocol());
		assertEquals("AES", read.getPrivProtocol());
		assertEquals("80001f8803", read.getContextEngineID());
	}

	@Test
	public void n4ReadAndSetAccessTypes() throws Exception
	{
		addUser("alice");
		String[] users = { "alice", null };
		// A null user name yields a row holding null rather than an error.
		assertArrayEquals(new String[][] { { "enabled" }, { null } }, m_snmp.getSnmpv3UserAccessTypes(users));
		m_snmp.setSnmpv3UserAccessTypes(users, new String[][] { { "enable_read_only" }, { null } });
		assertEquals("enable_read_only", m_snmp.getSnmpv3UserAccessTypes(users)[0][0]);
	}

	@Test
	public void n5DeleteUsers() throws Exception
	{
		addUser("alice");
		m_snmp.deleteSnmpv3Users(new String[] { "alice" });
		// With no users left, the names come back as null, not as an array of nulls, and the
		// user's node is gone.
		assertNull(m_snmp.getSnmpv3UserNames());
		assertNull(readNode(m_snmp, "/mlnxos/v1/chassis/snmp/users/alice"));
	}

	@Test
	public void n6AddReadAndDeleteNotifications() throws Exception
	{
		addUser("alice");
		m_snmp.addSnmpNotifications(new SnmpNotification[] { notification("alice", "10.5.5.5") });
		SnmpNotification read = m_snmp.getSnmpNotifications(new String[] { "alice" })[0];
		assertEquals(InetAddress.getByName("10.5.5.5"), read.getNotificationAddress()[0]);
		assertEquals(1162, read.getNotificationPort()[0]);
		assertEquals("alice", read.getSnmpUser());
		assertEquals("enabled", read.getNotificationEnabled());
		// A notification added without expectResponse reads back as not expecting a response.
		assertFalse(read.isExpectResponse());

		m_snmp.deleteSnmpNotification(InetAddress.getByName("10.5.5.5"), "alice");
		// Deleting the user's only notification makes the read return null.
		assertNull(m_snmp.getSnmpNotifications(new String[] { "alice" }));
	}

	@Test
	public void notificationsNeedAKnownUser() throws Exception
	{
		SnmpNotification[] notifs = { notification("alice", "10.5.5.5") };
		// With no users at all the message says none are defined; once another user exists, it
		// names the missing user instead.
		assertRefused("No SNMPv3 users defined", () -> m_snmp.addSnmpNotifications(notifs));
		addUser("bob");
		assertRefused("user alice failed since user is not defined", () -> m_snmp.addSnmpNotifications(notifs));
	}

	@Test
	public void informWithoutEngineIdIsSentAsTrap() throws Exception
	{
		// The user has no context engine id, so the inform requested below is stored as a trap:
		// the sink type is trap-v3 and it reads back without expectResponse.
		m_snmp.setSnmpv3Users(new Snmpv3Profile[] { profile("alice", "SHA", null) }, new String[][] { { "enabled" } });
		SnmpNotification inform = notification("alice", "10.5.5.5");
		inform.setExpectResponse(true);
		m_snmp.addSnmpNotifications(new SnmpNotification[] { inform });
		assertEquals("trap-v3", readNode(m_snmp, "/snmp/trapsink/sink/10.5.5.5/type"));
		// A null user list reads every notification.
		assertFalse(m_snmp.getSnmpNotifications(null)[0].isExpectResponse());
	}

	@Test
	public void unknownStatesAndAccessTypesRefused() throws Exception
	{
		addUser("alice");
		// Only known values pass: "on" is refused for the agent state, and "write" is refused for
		// access by both setters.
		assertRefused("unknown protocol state: on", () -> m_snmp.setSnmpv3AgentState("on"));
		assertRefused("Unsupported access state write",
				() -> m_snmp.setSnmpv3UserAccessTypes(new String[] { "alice" }, new String[][] { { "write" } }));
		assertRefused("Unsupported access state write", () -> m_snmp.setSnmpv3Users(
				new Snmpv3Profile[] { profile("alice", "SHA", null) }, new String[][] { { "write" } }));
	}
}
