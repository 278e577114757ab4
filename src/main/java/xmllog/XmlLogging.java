package xmllog;

import java.util.logging.Logger;

/**
 * The logger of the XML parsing code.
 */
public final class XmlLogging {
    public static final Logger LOGGER = Logger.getLogger("xml");

    private XmlLogging() {
    }
}
