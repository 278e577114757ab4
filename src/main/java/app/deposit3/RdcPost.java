package app.deposit3;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilderFactory;

import app.deposit2.AccountInfo;
import app.deposit2.AppState;

/**
 * A POST of the operations written beside the framework's own: the member's fields as the
 * registration and deposit operations send them, the operation's own fields and files, the
 * certificate pins checked, and the reply (XML or JSON) read whole.
 */
final class RdcPost {
    /** Writes an operation's own fields and files. */
    interface Fields {
        void write(FormPostWriter form) throws Exception;
    }

    private RdcPost() {
    }

    /** The selected account, which must be complete. */
    static AccountInfo account() throws Exception {
        AccountInfo info = AppState.getInstance().selectedMemberLive.getValue();
        if (info == null || !info.isComplete()) throw new Exception("Invalid state");
        return info;
    }

    /** Posts to the setting [urlKey]'s path under the server URL; the reply's text. */
    static String post(String urlKey, AccountInfo info, Fields fields) throws Exception {
        AppState settings = AppState.getInstance();
        String boundary = FormPostWriter.newBoundary();
        URLConnection connection = FormPostWriter.openConnection(new URL(String.format("%s/%s", settings.selectedMember, settings.getSettingUrl(urlKey))));
        connection.setRequestProperty("Content-Type", FormPostWriter.contentType(boundary));
        FormPostWriter form = new FormPostWriter(connection.getOutputStream(), boundary);
        form.prop("requestor", info.bankName);
        form.prop("session", info.accountType);
        form.prop("timestamp", Long.toString(info.lastUpdated));
        form.prop("routing", info.accountNumber);
        form.prop("member", info.depositId);
        form.prop("account", info.fallbackLabel);
        form.prop("MAC", info.accountName);
        form.prop("mode", settings.autoSubmit ? "test" : "prod");
        fields.write(form);
        form.finish();
        connection.connect();
        if (!NetworkQueue.getInstance().verifyPins((HttpsURLConnection) connection)) {
            throw new Exception("Certificate pinning error");
        }
        return read(connection);
    }

    static String read(URLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The reply as a document; a LoginValidation or InputValidation other than OK, or a SystemError, fails. */
    static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        Document document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element root = document.getDocumentElement();
        for (String check : new String[]{"LoginValidation", "InputValidation"}) {
            String value = text(root, check);
            if (value != null && !value.equals("OK")) throw new Exception(value);
        }
        if (text(root, "SystemError") != null) throw new Exception(text(root, "SystemError"));
        return root;
    }

    /** The text of the first element [name] under [parent], or null. */
    static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
