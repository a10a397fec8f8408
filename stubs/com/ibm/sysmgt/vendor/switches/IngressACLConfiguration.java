/*
 * Stand-in for the host's vendor API: only the members this plug-in uses or implements.
 * The host brings the real one; this file is left out of the packaged jar.
 */
package com.ibm.sysmgt.vendor.switches;

/**
 * One ingress ACL rule as the host sees it.
 */
public interface IngressACLConfiguration
{
	int getACLIndex();

	void setACLIndex(int aIndex);

	String getAction();

	void setAction(String aAction);

	String getProtocolFilter();

	void setProtocolFilter(String aProtocolFilter);

	HostFilter getSourceFilter();

	void setSourceFilter(HostFilter aFilter);

	HostFilter getDestinationFilter();

	void setDestinationFilter(HostFilter aFilter);

	QoSConfiguration getQoSConfig();

	void setQosConfig(QoSConfiguration aQosConfig);

	String getRemark();

	void setRemark(String aRemark);

	boolean isIngressFilteringEnabled();

	void setIngressFilteringEnabled(boolean aEnabled);
}
