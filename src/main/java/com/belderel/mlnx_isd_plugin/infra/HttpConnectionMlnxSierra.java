package com.belderel.mlnx_isd_plugin.infra;

import com.ibm.sysmgt.vendor.VendorLoginMethod;
import com.ibm.sysmgt.vendor.switches.VendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxNodeDataItem;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlDoRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlRequest;
import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlResponse;
import com.belderel.mlnx_isd_plugin.infra.xml.XmlDocumentFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS connection to the switch's XML gateway. Login keeps its connection, and every later
 * request goes to that connection's host with its session cookie; objects that share the
 * connection through setConnection share the session.
 */
public class HttpConnectionMlnxSierra
{
	private static final String LOGIN_URI = "/admin/launch?script=rh&template=login&action=login";
	private static final String LOGOUT_URI = "/admin/launch?script=rh&template=logout&action=logout";
	private static final String XTREE_URI = "/xtree";
	private static final String SESSION_COOKIE = "session=";
	private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
	private static final String XML_CONTENT_TYPE = "text/xml";
	private static final String ERROR_CODE_TEXT = "response error code=";

	/**
	 * Line number and text of a failed do request, parsed by MlnxXmlDoRequest.parseDoResponseMsg.
	 */
	public static class ParsedErrorMsg
	{
		public int lineNum = 0;
		public String errMsg = null;
	}

	/**
	 * The login connection, null until a login succeeds and again after logout.
	 */
	private HttpsURLConnection m_connection = null;

	public void login(String aIP, String aUser, String aPwd) throws VendorException
	{
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		String form = "f_user_id=" + URLEncoder.encode(aUser, StandardCharsets.UTF_8)
				+ "&f_password=" + URLEncoder.encode(aPwd, StandardCharsets.UTF_8);
		HttpsURLConnection conn = null;
		int code = HTTPResponse.NO_CONNECTION;
		try
		{
			conn = send(new URL("https://" + aIP + LOGIN_URI), FORM_CONTENT_TYPE, form.getBytes(StandardCharsets.UTF_8), null);
			code = conn.getResponseCode();
		}
		catch (IOException | MlnxRestConnException e)
		{
			Logger.logMessage(Level.SEVERE, "login(): no answer from " + aIP + ": " + e);
		}
		if (new HTTPResponse(null, code).isError())
		{
			Logger.logMessageErrorAndThrow(code, "Login to " + aIP + " failed, " + ERROR_CODE_TEXT + code);
		}
		if (getSession(conn) == null)
		{
			Logger.logMessageErrorAndThrow("Login to " + aIP + " refused for user " + aUser + ": no session");
		}
		m_connection = conn;
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	/**
	 * Ends the session on the switch and forgets it; does nothing when not logged in.
	 */
	public void logout() throws VendorException
	{
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		if (!isLoggedIn())
		{
			return;
		}
		try
		{
			send(new URL(m_connection.getURL(), LOGOUT_URI), FORM_CONTENT_TYPE, new byte[0], getSession(m_connection));
		}
		catch (IOException | MlnxRestConnException e)
		{
			Logger.logMessageErrorAndThrow(HTTPResponse.NO_CONNECTION, "Logout failed, " + ERROR_CODE_TEXT + HTTPResponse.NO_CONNECTION);
		}
		finally
		{
			m_connection = null;
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
	}

	public boolean isLoggedIn()
	{
		return getSession(m_connection) != null;
	}

	public VendorLoginMethod[] getLoginMethods()
	{
		return new VendorLoginMethod[] { VendorLoginMethod.HTTPS_USER_PASSWORD };
	}

	public HttpsURLConnection getConnection()
	{
		return m_connection;
	}

	/**
	 * Sends on another object's login connection, so both use one session.
	 */
	public void setConnection(HttpsURLConnection aConnection)
	{
		m_connection = aConnection;
	}

	/**
	 * GET of a path, which may end in wildcards.
	 */
	public MlnxXmlResponse sendReqToDevice(String aUri) throws VendorException
	{
		return sendToDevice(XTREE_URI + aUri, null);
	}

	/**
	 * POST of a request document.
	 */
	public MlnxXmlResponse sendPostReqToDevice(MlnxXmlRequest aReq) throws VendorException
	{
		return sendToDevice(XTREE_URI, aReq);
	}

	public void sendPostReqsToDevice(List<MlnxXmlRequest> aReqs) throws VendorException
	{
		for (MlnxXmlRequest req : aReqs)
		{
			sendPostReqToDevice(req);
		}
	}

	/**
	 * Sends a GET (aReq null) or a POST of aReq, and checks the HTTP code and the switch's status.
	 */
	private MlnxXmlResponse sendToDevice(String aPath, MlnxXmlRequest aReq) throws VendorException
	{
		Logger.logMethodEntry(ErrorHandler.getMethodName());
		String what = (aReq == null) ? aPath : "POST " + aPath + " " + aReq.getReqUri();
		Logger.logMessageInfo("Sending request " + what);
		HTTPResponse response = new HTTPResponse(null, HTTPResponse.NO_CONNECTION);
		try
		{
			if (m_connection == null)
			{
				throw new MlnxRestConnException();
			}
			byte[] body = null;
			if (aReq != null)
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				aReq.writeTo(out);
				body = out.toByteArray();
			}
			HttpsURLConnection conn = send(new URL(m_connection.getURL(), aPath), XML_CONTENT_TYPE, body, getSession(m_connection));
			int code = conn.getResponseCode();
			InputStream in = (code >= 400) ? conn.getErrorStream() : conn.getInputStream();
			response = new HTTPResponse((in == null) ? null : XmlDocumentFactory.getXmlDom(in), code);
		}
		catch (IOException | MlnxRestConnException e)
		{
			Logger.logMessage(Level.SEVERE, "Request " + what + " got no answer: " + e);
		}
		MlnxXmlResponse reply = response.getResponseBody();
		if (!response.isError() && !reply.checkResultStatus()
				&& MlnxXmlResponse.NOT_AUTHENTICATED.equals(reply.getErrorDescription()))
		{
			response.setResponseCode(HTTPResponse.NOT_AUTHENTICATED);
		}
		if (response.isError())
		{
			Logger.logMessageErrorAndThrow(response.getResponseCode(), "Request " + what + " failed, "
					+ ERROR_CODE_TEXT + response.getResponseCode());
		}
		if (!reply.checkResultStatus())
		{
			String msg = reply.getErrorDescription();
			if (aReq instanceof MlnxXmlDoRequest)
			{
				ParsedErrorMsg parsed = new ParsedErrorMsg();
				MlnxXmlDoRequest.parseDoResponseMsg(msg, parsed);
				if (parsed.lineNum > 0)
				{
					MlnxNodeDataItem item = ((MlnxXmlDoRequest) aReq).getRequestItembyIndex(parsed.lineNum - 1);
					msg = parsed.errMsg + " (request item " + parsed.lineNum + ": " + item.getName() + ")";
				}
			}
			Logger.logMessageErrorAndThrow(reply.getErrorCode(), "Switch refused request " + what + ": " + msg);
		}
		Logger.logMethodExit(ErrorHandler.getMethodName());
		return reply;
	}

	/**
	 * Opens a connection to aUrl, POSTs aBody when it is not null (else GETs), and waits for the
	 * reply's status. Any I/O failure is MlnxRestConnException.
	 */
	private HttpsURLConnection send(URL aUrl, String aContentType, byte[] aBody, String aSession)
			throws MlnxRestConnException
	{
		try
		{
			HttpsURLConnection conn = (HttpsURLConnection) aUrl.openConnection();
			conn.setConnectTimeout(GlobalDefs.connTimeout);
			conn.setReadTimeout(GlobalDefs.connTimeout);
			if (aSession != null)
			{
				conn.setRequestProperty("Cookie", SESSION_COOKIE + aSession);
			}
			if (aBody != null)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", aContentType);
				OutputStream out = conn.getOutputStream();
				out.write(aBody);
				out.close();
			}
			conn.getResponseCode();
			return conn;
		}
		catch (IOException e)
		{
			Logger.logMessage(Level.SEVERE, "Connection to " + aUrl + " failed: " + e);
			throw new MlnxRestConnException();
		}
	}

	/**
	 * The session token that a login connection's reply set, or null.
	 */
	private static String getSession(HttpsURLConnection aConn)
	{
		String cookie = (aConn == null) ? null : aConn.getHeaderField("Set-Cookie");
		if (cookie == null || !cookie.startsWith(SESSION_COOKIE))
		{
			return null;
		}
		int end = cookie.indexOf(';');
		return cookie.substring(SESSION_COOKIE.length(), (end < 0) ? cookie.length() : end);
	}
}
