/*
 * Sends each log message to one of two sinks picked by the static logMode: the vendor log, or a
 * text file that is opened on first use at logFilePath. All state is static, so a change of mode
 * or path affects every caller, and the path must be set before the first write to the file. The
 * error helpers log at SEVERE and then always throw.
 */
package com.belderel.mlnx_isd_plugin.infra;

import com.ibm.sysmgt.vendor.switches.VendorException;
import com.ibm.sysmgt.vendor.switches.VendorLog;
import com.ibm.sysmgt.vendor.switches.VlanVendorException;
import com.belderel.mlnx_isd_plugin.GlobalDefs;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;

public class Logger 
{
	static public enum LogMode
	{
		IBMVendorLogger,
		InternalLogFile
	}
	/**
	 * Read on every logMessage call, so changing it mid-run redirects later messages; a switch
	 * does not open or close the file.
	 */
	static public LogMode logMode = LogMode.IBMVendorLogger;
	static FileWriter logFile = null;
	/**
	 * Read only when the file is first opened. Later changes have no effect while logFile stays
	 * open, and a relative path resolves against the process working directory.
	 */
	static public String logFilePath = "./MlnxLog.log";
	
	/**
	 * Runs only if some instance is garbage-collected. The end marker goes through logMessage, so
	 * it reaches the file only while logMode is still InternalLogFile; the shared writer is then
	 * closed and cleared.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		if(logFile != null)
		{
			logFooter();
			logFile.close();
			logFile = null;
		}
	}

	private static void logMsgToFile(Level aLevel, String aMsg) throws IOException
	{
		if (logFile == null)
		{
			// FileWriter with just a path overwrites any earlier log. logFile is assigned before
			// logHeader runs, so the header's own logMessage calls find the file open and do not
			// open it again.
			logFile = new FileWriter(logFilePath);
			logHeader();
		}
		
		String date = now();
		// Each call wraps the shared writer in a fresh buffer and flushes it, so the line is
		// handed to the FileWriter before this method returns.
		BufferedWriter out = new BufferedWriter(logFile);
		// Joins the date, level and message with ": "; the trailing newline comes from logMessage.
		out.write(String.format("%s: %s: %s",
								date,
								aLevel.toString(),
								aMsg));
		out.flush();
	}

	private static String now() 
	{
		  Calendar cal = Calendar.getInstance();
		  // Local time on a 24-hour clock, to the second.
		  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  String date = sdf.format(cal.getTime());
		  return date;
	}
	
	private static void logHeader()
	{
		logMessage(Level.INFO, "LOG FILE START");
		logPluginVersion();
	}
	
	public static void logPluginVersion()
	{
		logMessage(Level.INFO, "Plugin Version: "+GlobalDefs.getProperty("version"));
	}
	
	private static void logFooter()
	{
		logMessage(Level.INFO, "LOG FILE END");
	}
	 
	static public void logMessage(Level aLevel, String aMsg)
	{
		switch (logMode)
		{
		case IBMVendorLogger:
			VendorLog.log(aLevel, aMsg);
			break;
		case InternalLogFile:
			try
			{
				// I/O failures are printed to standard error and swallowed, so logging never
				// throws to the caller.
				logMsgToFile(aLevel, aMsg+"\n");
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			break;
		}
	}
	
	public static void logMessageInfo(String aMsg)
	{
		logMessage(Level.INFO, aMsg);
	}

	public static void logMessageWarning(String aMsg)
	{
		logMessage(Level.WARNING, aMsg);		
	}
	
	public static void logMessageErrorAndThrow(String aMsg)
			throws VendorException 
	{
		logMessage(Level.SEVERE, aMsg);
		throw new VendorException(aMsg);
	}

	public static void logMessageErrorAndThrow(int aId, String aMsg)
			throws VendorException 
	{
		logMessage(Level.SEVERE, aMsg);
		VendorException ve = new VendorException(aMsg);
		// aId is passed to setExceptionLevel before the throw.
		ve.setExceptionLevel(aId);
		throw ve;
	}
	
	public static void logMessageAndThrowVlanException(int aId, String aMsg)
	throws VlanVendorException 
	{
		logMessage(Level.SEVERE, aMsg);
	   // An id of zero selects the message-only constructor; any other id, for example 5, is
	   // passed to the exception.
	   if (aId != 0)
	   {
	      throw new VlanVendorException(aId, aMsg);
	   }
       throw new VlanVendorException(aMsg);  
	}
	
	public static void logMethodEntry(String aName)
	{
		logMessage(Level.INFO, "Method entry: "+aName);
	}

	public static void logMethodExit(String aName)
	{
		logMessage(Level.INFO, "Method exit: "+aName);
	}
	
	public static void logMethodVisit(String aName)
	{
		logMessage(Level.INFO, "Method visit: "+aName);
	}
	
	public static void logMethodNotImplemented(String aName)
	{
		logMessage(Level.WARNING, "Method call to unimplemented method: "+aName);
	}
	
	public static void logMethodNotSupported(String aName)
	{
		logMessage(Level.WARNING, "Method call to not-supported method: "+aName);
	}
}
