/*
 * Reads MSoft entries from an XML stream with a SAX parser. The inner handler keeps a list, the
 * entry being filled and a text buffer. An MSoft start tag opens a new entry, and each child end
 * tag copies the buffered text into the field of the same name. The MSoft end tag then appends the
 * finished entry to the list.
 */
package com.torlevo.five.ui.moresoft;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxMSoftParser implements MSoftParser {

	@Override
	public String serialize(List<MSoft> softs) throws Exception {
		return null;
	}

	@Override
	public List<MSoft> parse(InputStream is) throws Exception {
		 SAXParserFactory factory = SAXParserFactory.newInstance();
		    SAXParser parser = factory.newSAXParser();
		    MyHandler  handler = new MyHandler();
		    // SAX parsing runs synchronously until the whole stream is read, so the list returned
		    // next is complete.
		    parser.parse(is, handler);
		    return  handler.getSofts() ;
	}
	private class MyHandler extends  DefaultHandler{
		private  List<MSoft> softs;
		public List<MSoft> getSofts() {
			return softs;
		}
		private MSoft soft;
		private StringBuilder builder;
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// A fresh list and buffer are made per document, so each parse starts empty.
			softs = new ArrayList<MSoft>();
			builder = new StringBuilder();
		}
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			  super.startElement(uri, localName, qName, attributes);
			  if (localName.equals("MSoft")){
				  soft = new MSoft();
			  }
			  // Clearing on every start tag means the buffer holds only text read since the latest
			  // element opened. For <MSoft><id>7</id></MSoft>, the id end tag sees "7".
			  builder.setLength(0);
		}
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// Text can arrive in several chunks per element, so it is appended rather than
			// assigned.
			builder.append(ch, start, length);
		}
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if (localName.equals("id")){
				soft.setId(builder.toString());
			}else if (localName.equals("name")){
				soft.setName(builder.toString());
			}else if(localName.equals("describe")){
				soft.setDescribe(builder.toString());
			}else if(localName.equals("fileSize")){
				soft.setFileSize(builder.toString());
			}else if(localName.equals("icon")){
				soft.setIcon(builder.toString());
			}else if(localName.equals("url")){
				soft.setUrl(builder.toString());
			}else if(localName.equals("versions")){
				soft.setVersions(builder.toString());
			}else if(localName.equals("MSoft")){
				softs.add(soft);
			}
		}

	}
}
