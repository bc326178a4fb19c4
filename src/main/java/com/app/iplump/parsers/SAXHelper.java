package com.app.iplump.parsers;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHelper {
	private static final String TAG = SAXHelper.class.getSimpleName();

	/**
	 * One shared factory; every call gets its own parser from it.
	 */
	private static SAXParserFactory sFactory = SAXParserFactory.newInstance();

	static {
		// Android's parser processes namespaces by default; others must be asked, or
		// handlers get an empty localName.
		sFactory.setNamespaceAware(true);
	}

	public static void parse(byte[] xmlDocument, DefaultHandler handler)
			throws ParserConfigurationException, SAXException {
		SAXParser parser = sFactory.newSAXParser();
		try {
			// do not resolve external entities from the document
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// feature not supported by this parser
		}
		try {
			// SAX exceptions, including the handler's early-stop exception, reach the caller; only
			// IOException is caught here.
			parser.parse(new ByteArrayInputStream(xmlDocument), handler);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
