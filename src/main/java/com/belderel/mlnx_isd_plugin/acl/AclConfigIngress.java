/*
 * Holds one ingress ACL entry for the vendor IngressACLConfiguration interface: its index, action,
 * protocol filter, and source and destination host filters. Host filters are stored as fresh
 * copies, so later changes to the caller's HostFilter objects do not reach this one. QoS, remark
 * and the enabled flag are not stored: their setters discard the argument and their getters return
 * fixed values.
 */
package com.belderel.mlnx_isd_plugin.acl;

import com.ibm.sysmgt.vendor.switches.HostFilter;
import com.ibm.sysmgt.vendor.switches.IngressACLConfiguration;
import com.ibm.sysmgt.vendor.switches.QoSConfiguration;

/**
 * 
 * Provides class implementations for the ingress configuration of the 
 * ACL.  Setters and getters based on the IngressACLConfiguration interface that this class implements
 *
 */
public class AclConfigIngress implements IngressACLConfiguration {
	
	private int m_aclIndex = 0;
	private String m_action;
	private String m_ProtocolFilter;
	
	HostFilter m_srcFilter = null;
	HostFilter m_DestFilter = null;
	
		
	public int getACLIndex() {
		return m_aclIndex;
	}

	public String getAction() {
		return m_action;
	}

	
	public HostFilter getDestinationFilter() {
		return m_DestFilter;
	}

	public QoSConfiguration getQoSConfig() {
		return null;
	}

	public String getRemark() {
		return null;
	}

	
	public HostFilter getSourceFilter() {
		return m_srcFilter;
	}

	/**
	 * Reports true whatever was passed to setIngressFilteringEnabled, since that setter keeps
	 * nothing.
	 */
	public boolean isIngressFilteringEnabled() {
		return true;
	}

	
	public void setACLIndex(int aIndex) {
		m_aclIndex = aIndex;
	}

	public void setAction(String aAction) {
		m_action = aAction;
	}

	
	public void setDestinationFilter(HostFilter aFilter) {
		 // Stores a copy rather than the caller's object; passing null clears the filter.
		 m_DestFilter = copyHostFilter(aFilter);
	}

	@Override
	public void setIngressFilteringEnabled(boolean aEnabled) {
	}

	
	public void setProtocolFilter(String aProtocolFilter) {
		m_ProtocolFilter = aProtocolFilter;
	}

	public void setQosConfig(QoSConfiguration aQosConfig) {
		
	}

	public void setRemark(String aRemark) {
		
	}

	public void setSourceFilter(HostFilter aSrcFilter) {
		m_srcFilter = copyHostFilter(aSrcFilter);
		
	}

	
	public String getProtocolFilter() {
		return m_ProtocolFilter;
	}
	
	/**
	 * Returns null for null input; otherwise it builds a new HostFilter carrying over only the
	 * address, mask and port.
	 */
	private HostFilter copyHostFilter(HostFilter aFilter) {
		
		if (aFilter == null) {
			return null;
		}
		
		HostFilter h = new HostFilter();
		h.setAddress(aFilter.getAddress());
		h.setMask(aFilter.getMask());
		h.setPort(aFilter.getPort());
		return h;
	}

}
