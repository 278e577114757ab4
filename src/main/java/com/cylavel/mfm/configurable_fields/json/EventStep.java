package com.cylavel.mfm.configurable_fields.json;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EventStep {
    public String id;
    public String name;
    public String description;
    public List<Action> actions;
    public List<Field> fields;
    public Boolean isFinal;
    public String stepHash;

    /**
     * Returns first Field instance found by its name (case insensitive) or null.
     *
     * @param name a name to search for
     * @return an instance of the Field that has the same name or null
     */
    public Field getField(String name) {
        Field field = null;
        if (fields != null) {
            for (Field f : fields) {
                // name is the receiver, so a null name throws; fields with null names never match,
                // and the first match wins.
                if (name.equalsIgnoreCase(f.name)) {
                    field = f;
                    break;
                }
            }
        }
        return field;
    }
}
