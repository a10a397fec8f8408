/*
 * Declares a public class with no fields or methods.
 */
package com.belderel.mlnx_isd_plugin.infra.xml;

public class MlnxXmlUtils {
}
