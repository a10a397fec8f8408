/*
 * Public entry points for action requests: a bare action, one parameter or a list, all appended
 * under the base class's action-request element.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

public class MlnxXmlActionRequest extends MlnxBaseActionRequest
{
	   public boolean prepareRequest(String aAction, MlnxNodeDataItem aReqItem) 
	   {
	      // Arrays.asList gives a fixed-size list holding just this item.
	      List<MlnxNodeDataItem> list = Arrays.asList(aReqItem);
	      return prepareRequest(aAction, list);
	   }
	   
	   public boolean prepareRequest(String aAction, List<MlnxNodeDataItem> aReqList)
	   {
		  return super.prepareRequest(aAction, aReqList);
	   }

	public boolean prepareRequest(String aAction)
	{
		Element parentNode = createParentActionNode(aAction);
		if (parentNode == null)
		{
			return false;
		}
		return true;
	}
}
