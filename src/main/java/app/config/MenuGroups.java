/*
 * Turns a menu XML node into a serializable tree. Each Group child becomes a MenuGroup with a name
 * and its own list of items. Each Item child of a group becomes a MenuItem2 holding that item's
 * string values. The lists are filled in the order getChildren returns the nodes. isNull records
 * whether the top node was null, and MenuGroup keeps no such flag.
 */
package app.config;

import app.di.XmlNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MenuGroups implements Serializable {
    public MenuGroups(XmlNode input) {
        super();
        this.isNull = input == null;
        this.groups = new ArrayList<>();
        // getChildren receives the possibly null input, and its result is cast to a List of
        // XmlNode; each Group node is wrapped in turn.
        for (XmlNode node : (List<XmlNode>) XmlNode.getChildren(input, "Group")) {
            this.groups.add(new MenuGroups.MenuGroup(node));
        }
    }

    public final boolean isNull;
    public final ArrayList<MenuGroups.MenuGroup> groups;

    public static final class MenuGroup implements Serializable {
        public final String name;
        public final ArrayList<MenuGroups.MenuGroup.MenuItem2> items;

        public MenuGroup(XmlNode xmlNode) {
            // The name is read before the items, and each Item child becomes one MenuItem2 in the
            // order returned.
            this.name = ConfigXml.getString(xmlNode, "name");
            this.items = new ArrayList<>();
            for (XmlNode node : (List<XmlNode>) XmlNode.getChildren(xmlNode, "Item")) {
                this.items.add(new MenuGroups.MenuGroup.MenuItem2(node));
            }
        }

        public static final class MenuItem2 implements Serializable {
            public final boolean isNull;
            public final String icon;
            public final String label;
            public final String text;
            public final String target;
            public final String accessibilityLabel;
            public final String accessibilityText;
            public final String type;

            /**
             * Reads seven strings, including the accessibility label and text, each looked up
             * under its snake_case key.
             */
            public MenuItem2(XmlNode xmlNode) {
                super();
                this.isNull = xmlNode == null;
                this.icon = ConfigXml.getString(xmlNode, "icon");
                this.label = ConfigXml.getString(xmlNode, "label");
                this.text = ConfigXml.getString(xmlNode, "text");
                this.target = ConfigXml.getString(xmlNode, "target");
                this.accessibilityLabel = ConfigXml.getString(xmlNode, "accessibility_label");
                this.accessibilityText = ConfigXml.getString(xmlNode, "accessibility_text");
                this.type = ConfigXml.getString(xmlNode, "type");
            }
        }
    }
}
