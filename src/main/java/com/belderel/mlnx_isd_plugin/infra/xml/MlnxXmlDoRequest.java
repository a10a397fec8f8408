/*
 * Encodes get, set and action items into one do_rest action request. Each item becomes a
 * string-typed parameter whose name is get, set-<op> or action, and whose value is pipe-separated
 * text in which literal pipes are escaped with a backslash. The caller's original list is kept so
 * items can be looked up by position. parseDoResponseMsg splits a line:N|message reply into a line
 * number and text.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import com.belderel.mlnx_isd_plugin.infra.HttpConnectionMlnxSierra;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.util.ArrayList;
import java.util.List;

public class MlnxXmlDoRequest extends MlnxBaseActionRequest
{
	/**
	 * Written as the action-name text of the request.
	 */
	private final static String DO_ACTION = "/do_rest";
	private final static String SEPARATOR = "|";
	/**
	 * Two characters, backslash then pipe: a literal escape sequence in replace, and a regex
	 * matching a single pipe in split.
	 */
	private final static String ESCAPESEPARATOR = "\\"+SEPARATOR;
	private final static String ACTION_NAME = "action";
	private final static String SET_PREFIX = "set-";
	private final static String GET_NAME = "get";
	private final static String ERROR_LINE_PREFIX = "line:";

	List<MlnxNodeDataItem> m_reqList = null;
		   
	public MlnxXmlDoRequest()
	{
		super();
	}
	   
	public boolean prepareRequest(MlnxNodeDataItem aReq) 
	{
		List<MlnxNodeDataItem> list = new ArrayList<MlnxNodeDataItem>();
		list.add(aReq);
		return prepareRequest(list);
	}

	public boolean prepareRequest(List<MlnxNodeDataItem> aReqList) 
	{
		   if(aReqList == null || aReqList.size() == 0)
		   {
		      Logger.logMessageWarning("Empty request list recieved for Execute method");
		      return false;
		   }
		   List<MlnxNodeDataItem> paramList = new ArrayList<MlnxNodeDataItem>();
		   // Order of checks: action items first, then set items. Anything else, a plain item or a
		   // query item included, is encoded as a get by name.
		   for(MlnxNodeDataItem req : aReqList)
		   {
			   if(req instanceof MlnxActionNodeDataItem)
			   {
				   paramList.add(createActionParam((MlnxActionNodeDataItem)req));
			   }
			   else
			   {
				   if(req instanceof MlnxSetRequestNodeDataItem)
				   {
					   paramList.add(createSetParam((MlnxSetRequestNodeDataItem)req));
				   }
				   else
				   {
					   paramList.add(createGetParam(req));
				   }
			   }
		   }

		   // Stored before the base call, so the list is kept even if that call returns false.
		   m_reqList = aReqList;
		   return super.prepareRequest(DO_ACTION, paramList);
	}

	private MlnxNodeDataItem createActionParam(MlnxActionNodeDataItem aAction)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(aAction.getIndexName());
		buf.append(SEPARATOR);
		// Values are escaped; attribute order follows HashMap iteration, which is unspecified.
		// Example: index reload with force=yes builds reload|force=yes|.
		for(MlnxNodeDataItem item : aAction.getAttributes().values())
		{
			buf.append(item.getName());
			buf.append('=');
			buf.append(item.getValue().replace(SEPARATOR, ESCAPESEPARATOR));
			buf.append(SEPARATOR);
		}
		// Drops the trailing pipe. With no attributes this removes the one after the index name,
		// leaving just reload.
		buf.deleteCharAt(buf.length()-1);
		return new MlnxNodeDataItem(ACTION_NAME, buf.toString());
	}

	private MlnxNodeDataItem createSetParam(MlnxSetRequestNodeDataItem aSetOp)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(aSetOp.getName().replace(SEPARATOR, ESCAPESEPARATOR));
		// Only modify carries a value. For example, name a|b with value 1 gives set-modify with
		// value a\|b=1, while delete gives set-delete with value a\|b.
		if(aSetOp.getOperation() == MlnxSetRequestNodeDataItem.SubOperation.modify)
		{
			buf.append('=');
			buf.append(aSetOp.getValue().replace(SEPARATOR, ESCAPESEPARATOR));
		}
		return new MlnxNodeDataItem(String.format("%s%s", SET_PREFIX, aSetOp.getOperation().toString()), buf.toString());
	}

	private MlnxNodeDataItem createGetParam(MlnxNodeDataItem aGetOp)
	{
		return new MlnxNodeDataItem(GET_NAME, aGetOp.getName().replace(SEPARATOR, ESCAPESEPARATOR));
	}

	public static void parseDoResponseMsg(String aMsg, HttpConnectionMlnxSierra.ParsedErrorMsg msg)
	{
		if(aMsg == null || aMsg.isEmpty())
		{
			return;
		}
		try
		{
			// A limit of 2 splits only at the first pipe, so pipes inside the message survive:
			// line:3|bad|value gives lineNum 3 and errMsg bad|value.
			String[] parts = aMsg.split(ESCAPESEPARATOR, 2);
			parts[0] = parts[0].replace(ERROR_LINE_PREFIX, "");
			msg.lineNum = Integer.parseInt(parts[0]);
			msg.errMsg = parts[1];
		}
		catch(Exception e)
		{
			Logger.logMessageWarning("Cannot parse error value"+aMsg);
		}
	}

	public MlnxNodeDataItem getRequestItembyIndex(int aIndex)
	{
		// Returns the caller's original item, not its encoded parameter. It is null before any
		// non-empty list was prepared, and List.get throws for an out-of-range index.
		return m_reqList == null ? null : m_reqList.get(aIndex);
	}
}
