/*
 * Creates DOM documents, either parsed from an input stream or empty, from one
 * DocumentBuilderFactory built on first use and shared by every later call. That factory is set to
 * skip external entities, external DTD loading and XInclude. A feature that cannot be set is
 * logged as a warning, and the factory is still used. Both builders log method entry and exit, and
 * return null after logging any parse, I/O or configuration failure, so callers must check for
 * null.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

import com.belderel.mlnx_isd_plugin.infra.ErrorHandler;
import com.belderel.mlnx_isd_plugin.infra.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlDocumentFactory {

   /**
    * Created once by getInstance and reused by every builder afterwards.
    */
   private static DocumentBuilderFactory instance = null;
   
   /**
    * The private constructor leaves only the static methods for callers.
    */
   private XmlDocumentFactory() {
      
   }
   
   private static DocumentBuilderFactory getInstance() {
      if (instance == null) {
         instance = DocumentBuilderFactory.newInstance();
         // do not resolve external entities or DTDs in parsed documents
         try {
            instance.setFeature("http://xml.org/sax/features/external-general-entities", false);
            instance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            instance.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         } catch (ParserConfigurationException e) {
            Logger.logMessage(Level.WARNING, String.format("Failed to configure XML parser\n %s",
                  Arrays.toString(e.getStackTrace())));
         }
         // Runs outside the try, so XInclude is turned off even when setting a feature failed.
         instance.setXIncludeAware(false);
      }
      return instance;
   }
   
   
   public static Document getXmlDom(InputStream aData) {
      Logger.logMethodEntry(ErrorHandler.getMethodName());
      try {
         DocumentBuilder docBuilder = getInstance().newDocumentBuilder();
         Document doc = docBuilder.parse(aData);
         return doc;
      } catch (ParserConfigurationException e) {
         Logger.logMessage(Level.SEVERE, String.format("Failed to parse XML\n %s",
               Arrays.toString(e.getStackTrace())));
         return null;
      } catch (SAXException e) {
         Logger.logMessage(Level.SEVERE, String.format("Failed to parse XML\n %s",
               Arrays.toString(e.getStackTrace())));
         return null;
      } catch (IOException e) {
         Logger.logMessage(Level.SEVERE, String.format("Failed to parse XML\n %s",
               Arrays.toString(e.getStackTrace())));
         return null;
      } finally {
         // The finally block logs the exit on success and on each null return.
         Logger.logMethodExit(ErrorHandler.getMethodName());
      }
   }

   public static Document getNewDoc() {
      Logger.logMethodEntry(ErrorHandler.getMethodName());
      try {
         DocumentBuilder docBuilder = getInstance().newDocumentBuilder();
         Document doc = docBuilder.newDocument();
         return doc;
      } catch (ParserConfigurationException e) {
         Logger.logMessage(Level.SEVERE, String.format("failure in creating new doc in %s",
               Arrays.toString(e.getStackTrace())));
         return null;
      } finally {
         Logger.logMethodExit(ErrorHandler.getMethodName());
      }
   }
}
