package app.di;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.input.CharSequenceReader;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import crash.ErrorReporter;
import java.util.logging.Logger;
import xmllog.XmlLogging;

/**
 * A single XML element: its local name, the text of its non-element children and its child elements, which are kept
 * as a linked list.
 */
public final class XmlNode {
	/**
	 * Text of all non-element children of the node, stripped, or null when there is none.
	 */
	public String text;
	/**
	 * Local name of the element.
	 */
	public String name;
	/**
	 * Children form a singly linked list: firstChild is the head, nextSibling links each child to
	 * the next, and null ends it.
	 */
	public XmlNode firstChild, nextSibling;

	public XmlNode() {
	}

	/**
	 * Converts a DOM element and, recursively, its child elements. The DOM element loses its children in the process.
	 */
	public XmlNode(Node node) {
		// Only element nodes can be converted; any other node type throws.
		if (node.getNodeType() != Node.ELEMENT_NODE)
			throw new IllegalArgumentException();
		// Name without prefix, as parse2 builds the DOM namespace aware.
		this.name = node.getLocalName();
		// collect the text of all non-element children
		final StringBuilder allNodeText = new StringBuilder();
		// Always takes the first child and removes it, so the loop ends once the DOM node is
		// empty.
		while (node.hasChildNodes()) {
			final Node firstChild = node.getFirstChild();
			if (firstChild.getNodeType() == Node.ELEMENT_NODE) {
				final XmlNode child = new XmlNode(firstChild);
				// Each append walks from the head, keeping document order.
				XmlNode last = this.firstChild;
				if (last != null) {
					// append after the last child
					while (last.nextSibling != null)
						last = last.nextSibling;
					last.nextSibling = child;
				} else
					this.firstChild = child;
			} else {
				// Comments and processing instructions add their content too, since getTextContent
				// returns it for those node types.
				final String text = firstChild.getTextContent();
				if (text != null)
					allNodeText.append(text);
			}
			node.removeChild(firstChild);
		}
		// Empty or whitespace-only text becomes null; "  hi \n" becomes "hi".
		this.text = StringUtils.stripToNull(allNodeText.toString());
	}

	/**
	 * Cleans the XML text read from the input with {@link XmlCleaner} and parses the result.
	 *
	 * @param initialSize size hint for the buffer of the cleaned text.
	 */
	public static XmlNode parse2(CharSequenceReader input, int initialSize) throws IOException,
			ParserConfigurationException, SAXException {
		final XmlCleaner cleaned = new XmlCleaner(input, initialSize);
		// One top-level element is cleaned per call until none is left.
		while (cleaned.readTag())
			;
		// Reassigned so the finally block closes the reader over the cleaned text.
		input = new CharSequenceReader(cleaned.output);
		final Document doc;
		try {
			final InputSource source = new InputSource(input);
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Without it getLocalName would not give the element names used by the constructor.
			factory.setNamespaceAware(true);
			// external entities and DTDs are not loaded
			try {
				// An unsupported feature throws ParserConfigurationException, which is ignored, so
				// parsing goes on with the parser's defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException unsupported) {
				// the parser does not offer these features
			}
			final DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(source);
		} finally {
			final Logger logger = XmlLogging.LOGGER;
			input.close();
		}
		return new XmlNode(doc.getDocumentElement());
	}

	/**
	 * Finds all children with same name.
	 *
	 * @return Children with same name in document order.
	 */
	public static List<XmlNode> getChildren(XmlNode xmlNode,
											String childName) {
		// Names are compared ignoring case; a null node gives an empty list that cannot be
		// modified.
		if (xmlNode == null)
			return Collections.emptyList();
		final List<XmlNode> list = new ArrayList<XmlNode>();
		for (XmlNode child = xmlNode.firstChild; child != null; child = child.nextSibling)
			if (StringUtils.equalsIgnoreCase(child.name, childName))
				list.add(child);
		return list;
	}

	public static XmlNode getChild(XmlNode xmlNode, String childName) {
		// When several children share the name, the last one wins.
		return xmlNode == null ? null : xmlNode.findLastChild(childName);
	}

	/**
	 * Parse the XML string into a document and convert the document into an XML node.
	 *
	 * @param xmlText XML text.
	 * @return The root element or null when xmlText is null.
	 */
	public static XmlNode parseString(String xmlText) {
		if (xmlText == null)
			return null;
		final CharSequenceReader input = new CharSequenceReader(xmlText);
		int n = xmlText.length();
		try {
			// The text length serves as the size hint.
			return parse2(input, n);
		} catch (Exception e) {
			// Every failure is reported, then rethrown unchecked, so non-null text never gives
			// null.
			ErrorReporter.report(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Finds the first child with the given name; with allTree, children of children are searched too.
	 */
	public final XmlNode findChild(String name,
							  boolean allTree) {
		// Depth-first: a child is checked before its own subtree, and that subtree before the next
		// sibling.
		for (XmlNode child = firstChild; child != null; child = child.nextSibling) {
			if (StringUtils.equalsIgnoreCase(child.name, name))
				return child;
			if (allTree) {
				// Recurse and find
				final XmlNode found = child.findChild(name, true);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * @return The last child with the given name or null.
	 */
	public final XmlNode findLastChild(String testedTag) {
		XmlNode result = null;
		for (XmlNode child = firstChild; child != null; child = child.nextSibling) {
			if (StringUtils.equalsIgnoreCase(child.name, testedTag))
				result = child;
		}
		return result;
	}
}
