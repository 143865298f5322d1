/*
 * Turns a web service answer into an object. getStringData takes the text of the XML root element,
 * with entities such as &amp; already decoded, and getJsonList parses that text with Gson.
 */
package com.example.wtApp.util;

import com.google.gson.Gson;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * The school services are .asmx web services: their answer is an XML
 * document whose &lt;string&gt; element holds the payload.
 */
public class JsonUtils {

	public static <T> T getJsonList(String data, Class<T> cls) throws Exception {
		String json = getStringData(data);
		// Keeps the text from the first { to the last } inclusive and drops anything around it; if
		// there is no {, indexOf gives -1 and substring throws.
		return new Gson().fromJson(json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1), cls);
	}

	public static String getStringData(String data) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(data))).getDocumentElement().getTextContent();
	}
}
