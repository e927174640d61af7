/*
 * Reads every item element of a DOM-parsed XML stream into a list of Item, taking the type, name
 * and img attributes and the trimmed text of each. A parser setup error or a parse error is
 * rethrown as IOException, and the stream is closed whichever way the parse ends.
 */
package com.torlevo.five.xmlAdapter;

import com.torlevo.five.model.Item;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * 用 DOM 解析面相数据 db/data_mianxiang.xml：
 * &lt;item type="face" name="..." img="..."&gt;解释&lt;/item&gt;
 */
public class XmlDOMUtil_mx {

    public static ArrayList<Item> parserXml(InputStream inputStream) throws IOException {
        ArrayList<Item> items = new ArrayList<Item>();
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        } catch (SAXException e) {
            throw new IOException(e);
        } finally {
            inputStream.close();
        }
        NodeList nodes = document.getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // getAttribute gives an empty string for a missing attribute, not null.
            // getElementsByTagName matches item elements at any depth, in document order.
            items.add(new Item(element.getAttribute("type"), element.getAttribute("name"),
                    element.getAttribute("img"), element.getTextContent().trim()));
        }
        return items;
    }
}
