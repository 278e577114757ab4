/*
 * Tests how XmlNode.parseString handles malformed config XML, and how its child lookups behave.
 */
package app.di

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConfigXmlTest {
    @Test
    fun cleansUnclosedTagAndStrayAmpersandBeforeParsing() {
        // This input has a bare & in text and an fiName tag that is never closed. The assertions
        // show that the unclosed tag ends after its own text, so addr and phone become its
        // siblings under config.
        val root = XmlNode.parseString(
            "<?xml version=\"1.0\"?><config><name>Credit & Union</name>" +
                "<fiName>Catholic FCU<addr>1 Main St &amp; 2nd</addr><phone>555</phone></config>"
        )

        assertEquals("config", root.name)
        assertEquals("Credit & Union", XmlNode.getChild(root, "name").text)
        assertEquals("Catholic FCU", XmlNode.getChild(root, "fiName").text)
        assertNull(XmlNode.getChild(root, "fiName").firstChild)
        assertEquals("1 Main St & 2nd", XmlNode.getChild(root, "addr").text)
        // "PHONE" finds the phone element, so getChild matches names without regard to case.
        assertEquals("555", XmlNode.getChild(root, "PHONE").text)
    }

    @Test
    fun keepsCommentsAndCdataAndFindsNestedChildren() {
        // The < inside the comment and inside the CDATA does not open a tag, and the CDATA text
        // comes back raw.
        val root = XmlNode.parseString(
            "<config><!-- a <b> comment --><menu><item>A</item><item><![CDATA[x < y]]></item></menu></config>"
        )

        val items = XmlNode.getChildren(XmlNode.getChild(root, "menu"), "item")
        assertEquals(listOf("A", "x < y"), items.map { it.text })
        // With true, findChild also searches below the direct children. With false, it looks only
        // at config's direct children, which hold no item.
        assertEquals("A", root.findChild("item", true).text)
        assertNull(root.findChild("item", false))
        assertEquals(emptyList<XmlNode>(), XmlNode.getChildren(null, "item"))
    }

    /**
     * The timeout makes the test fail, rather than hang, if parsing these inputs does not end.
     */
    @Test(timeout = 10000)
    fun escapesAnAttributesStrayAmpersandAndPassesADoctypeAfterTheDeclaration() {
        val link = XmlNode.parseString("<config><link url=\"a?x=1&y=2\">L</link></config>")
        assertEquals("L", XmlNode.getChild(link, "link").text)

        val named = XmlNode.parseString("<?xml version=\"1.0\"?><!DOCTYPE config><config><name>N</name></config>")
        assertEquals("N", XmlNode.getChild(named, "name").text)
    }
}
