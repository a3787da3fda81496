// Stand-in for MinML (uk.co.wilson.xml), a small SAX1 parser: it parses with the JDK's SAX parser
// and calls the SAX1 DocumentHandler callbacks that a subclass overrides.
package uk.co.wilson.xml;

import java.io.IOException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

public class MinML extends HandlerBase {
	public MinML(int bufferSize, int bufferIncrement) {
	}

	public void parse(InputSource in) throws SAXException, IOException {
		XMLReaderAdapter p;
		try {
			p = new XMLReaderAdapter(SAXParserFactory.newInstance().newSAXParser().getXMLReader());
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new SAXException(e);
		}
		p.setDocumentHandler(this);
		p.setErrorHandler(this);
		p.parse(in);
	}
}
