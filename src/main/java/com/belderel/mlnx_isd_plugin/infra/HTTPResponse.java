package com.belderel.mlnx_isd_plugin.infra;

import com.belderel.mlnx_isd_plugin.infra.xml.MlnxXmlResponse;

import org.w3c.dom.Document;

/**
 * This class creates a class that represents http response for a get request.
 * It contains the read XML document and the response code.
 */
public class HTTPResponse {

	private MlnxXmlResponse responseBody;
	private int responseCode;
	/**
	 * Negative codes mean no HTTP status was received. isError treats them as errors: -1 gives
	 * true, 302 false, 404 true.
	 */
	public static final int NO_CONNECTION = -1;
	public static final int NOT_AUTHENTICATED = -2;
	
	/**
	 * C'tor
	 * @param responseBody XML document created.
	 * @param responseCode response code of the get request.
	 */
	public HTTPResponse(Document responseBody, int responseCode) {
		// Wrapped once here, and getResponseBody returns this same wrapper each time.
		this.responseBody = new MlnxXmlResponse(responseBody);
		this.responseCode = responseCode;
	}

	
	public MlnxXmlResponse getResponseBody() {
		return responseBody;
	}


	public int getResponseCode() {
		return responseCode;
	}


	/**
	 * Changing the code also changes what isError reports.
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	
	/**
	 * @return true if the response code is outside the 200-399 range, false otherwise
     */
	public boolean isError(){
		// If HTTP Status code is bad (or no code was retrieved)
		return (!(this.getResponseCode() >= 200 && this.getResponseCode() <= 399));
	}

}
