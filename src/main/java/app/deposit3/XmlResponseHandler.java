/*
 * Reads an XML reply from the registration server with SAX and copies recognised values straight
 * into the shared AppState, taking the AppState class lock for each write. Text is collected only
 * for the element most recently started. When that element ends, its local name decides which
 * setting receives the text. Errors in the reply or in parsing are kept in errorMessage for the
 * caller to check after parse returns, and the end of each parsed document sends a broadcast. The
 * operations create a new instance for each request.
 */
package app.deposit3;

import android.content.Intent;
import android.util.Base64;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import app.deposit2.AppState;

public final class XmlResponseHandler extends DefaultHandler {

    // Global settings
    public final AppState settings = AppState.getInstance();

    public XMLReader xmlReader;
    /**
     * Holds the text of the current element and is cleared at every element start and end.
     */
    public StringBuilder textBuffer;
    /**
     * Local name of the element being read, or null after an element ends. Characters are kept
     * only while it is set.
     */
    public String currentElement;

    // Error message
    public String errorMessage = null;

    /**
     * If setup fails the error is only printed. A later parse then throws inside its own try, and
     * its catch sets "Invalid data".
     */
    public XmlResponseHandler() {

        try {
            SAXParserFactory saxFactory = SAXParserFactory.newInstance();
            // Elements are matched by their local names, which a reader reports only when namespace aware
            saxFactory.setNamespaceAware(true);
            SAXParser saxParser = saxFactory.newSAXParser();
            xmlReader = saxParser.getXMLReader();

            xmlReader.setContentHandler(this);

            textBuffer = new StringBuilder(8192);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void parse(InputStream stream) {
        try {
            // With debug logging the whole reply is first read into a string. The "\\A" delimiter
            // makes the Scanner return all input as one token. An empty reply gives "", which
            // fails to parse and sets "Invalid data".
            if (settings.debugLogging) {
                Scanner s = new Scanner(stream, "UTF-8").useDelimiter("\\A");
                StringBuilder item = new StringBuilder(s.hasNext() ? s.next() : "");
                stream.close();
                xmlReader.parse(new InputSource(new StringReader(item.toString())));
            }
            else {
                xmlReader.parse(new InputSource(stream));
            }
        }
        catch (Exception ex) {
            // Any parse failure sets "Invalid data", including an exception that escapes a handler
            // callback. Values already written to AppState before the failure stay.
            ex.printStackTrace();
            errorMessage = "Invalid data";
        }
    }

    // Callback on characters method
    @Override
    public void characters(char[] chars, int start, int length) {

        // Text that comes after a child element ends but before its parent ends is dropped,
        // because currentElement is then null. Only the text of leaf elements is read reliably.
        if (currentElement != null) {
            textBuffer.append(chars, start, length);
        }
    }

    // Callback on end of document
    @Override
    public void endDocument() {
        // Sent each time a document is fully parsed, whichever operation did the parsing.
        AppState.appContext.sendBroadcast(new Intent("com.alvetec.deposit.RegQueryComplete"));
    }

    // Callback on end of element
    @Override
    public void endElement(String uri, String localName, String qName) {

        try {
            // Each value is written under the AppState lock. A break inside a synchronized block
            // leaves the switch and releases the lock.
            switch (localName) {

                case "LoginValidation": {
                    synchronized (AppState.class) {
                        // Four known texts map to states 3, 4, 5 and 2. Any other text leaves
                        // state unchanged, for example the 1 set when UserValidation started.
                        if (textBuffer.toString().equals("OK")) {
                            settings.state = 3;
                        }
                        else if (textBuffer.toString().equals("User Registration Pending Approval")) {
                            settings.state = 4;
                        }
                        else if (textBuffer.toString().equals("User Not Registered")) {
                            settings.state = 5;
                        }
                        else if (textBuffer.toString().equals("User Registration Disabled")) {
                            settings.state = 2;
                        }
                    }
                    break;
                }

                case "PendingContents": {
                    synchronized (AppState.class) {
                        // Invalid Base64 throws IllegalArgumentException, which the catch below
                        // prints, leaving lastAccountKey unchanged.
                        settings.lastAccountKey = new String(Base64.decode(textBuffer.toString(), Base64.NO_WRAP), StandardCharsets.UTF_8);
                    }
                    break;
                }

                case "DeniedContents": {
                    synchronized (AppState.class) {
                        settings.lastAccountKey = new String(Base64.decode(textBuffer.toString(), Base64.NO_WRAP), StandardCharsets.UTF_8);
                    }
                    break;
                }

                case "EUAContents": {
                    synchronized (AppState.class) {
                        // Decoded with DEFAULT flags, unlike the two cases above, which use
                        // NO_WRAP.
                        settings.lastAccountKey = new String(Base64.decode(textBuffer.toString(), Base64.DEFAULT), StandardCharsets.UTF_8);
                        break;
                    }
                }

                case "SystemError": {
                    // Any SystemError element marks the reply as failed, whatever its text.
                    errorMessage = "Invalid data";
                    break;
                }

                case "InputValidation": {
                    if (!textBuffer.toString().equals("OK")) {
                        errorMessage = "Invalid data";
                    }
                    break;
                }

                case "Allow_Deposits_Over_Limit": {
                    synchronized (AppState.class) {
                        // Only "true", in any letter case, gives true; any other text, including
                        // empty, gives false.
                        settings.showHints = textBuffer.toString().equalsIgnoreCase("true");
                        break;
                    }
                }

                case "Enable_Memo": {
                    synchronized (AppState.class) {
                        settings.darkMode = textBuffer.toString().equalsIgnoreCase("true");
                        break;
                    }
                }

                case "Vision_URL": {
                    synchronized (AppState.class) {
                        settings.pendingImageKey = textBuffer.toString();
                        break;
                    }
                }

                case "API_Key": {
                    synchronized (AppState.class) {
                        settings.pendingMemberKey = textBuffer.toString();
                        break;
                    }
                }

                case "DepositLimit": {
                    synchronized (AppState.class) {
                        // Non-numeric text throws NumberFormatException, which is caught below, so
                        // totalAmount keeps its earlier value. RegistrationQueryOperation resets
                        // that value to 0 before its request.
                        settings.totalAmount = Double.parseDouble(textBuffer.toString());
                        break;
                    }
                }

                case "SubmittedDeposits": {
                    synchronized (AppState.class) {
                        // postValue lets batchLive observers receive the count on the main thread
                        // even though parsing runs on a worker thread.
                        settings.batchLive.postValue(Integer.parseInt(textBuffer.toString()));
                        break;
                    }
                }

                case "Endorsement": {
                    synchronized (AppState.class) {
                        // Each Endorsement element adds one entry. The list is replaced with an
                        // empty one when a Settings element starts.
                        settings.pendingItems.add(textBuffer.toString());
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reset after every element, even when handling threw, so text never carries into the next
        // element.
        currentElement = null;
        textBuffer.setLength(0);
    }

    // Callback on start of document
    @Override
    public void startDocument() {
        // Clears anything left over from an earlier parse with this instance.
        currentElement = null;
        textBuffer.setLength(0);
    }

    // Callback on start of element
    @Override
    public void startElement(String uri, String elementName, String name, Attributes attributes) {

        // Resets state to 1, so a reply without a recognised LoginValidation text ends in state 1.
        if (elementName.equals("UserValidation")) {
            synchronized (AppState.class) {
                settings.state = 1;
            }
        }

        if (elementName.equals("Settings")) {

            synchronized (AppState.class) {
                // Settings clears these values first, so values absent from this reply do not keep
                // what an earlier reply set.
                settings.maxImageSize = 0;
                settings.pendingImageKey = null;
                settings.pendingMemberKey = null;
                settings.pendingItems = new ArrayList<>();
            }
        }

        if (elementName.equals("Endorsements")) {

            String threshold = attributes.getValue("Threshold");
            if (threshold != null) {
                synchronized (AppState.class) {
                    // Short.parseShort rejects text outside -32768 to 32767, for example "40000".
                    // That exception is not caught here: it ends the parse, and parse() sets
                    // "Invalid data".
                    settings.maxImageSize = Short.parseShort(threshold);
                }
            }
        }

        // Set last, so this element's characters are buffered into a fresh, empty buffer.
        currentElement = elementName;
        textBuffer.setLength(0);
    }
}
