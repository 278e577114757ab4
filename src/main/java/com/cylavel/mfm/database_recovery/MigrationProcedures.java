/*
 * Rewrites the key-value property table in one pass: it reads every row into a map, classifies
 * each code and adds derived biometric settings, then clears the table and refills it from the
 * map. Rows whose code contains SAVEPASSWORD also gain a PASSWORD_AUTOCOMPLETE copy. User id rows
 * matching the OFX or Orpheus patterns record which code prefix belongs to which user id.
 * Fingerprint and other biometric rows are grouped into user-name and password pairs, and each
 * pair whose user name resolves to a known prefix gets its enable flag, startup prompt and saved
 * password written under that prefix.
 */
package com.cylavel.mfm.database_recovery;

import androidx.annotation.Keep;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.MutablePair;

@Keep
public final class MigrationProcedures {
    /**
     * Whole-code match for FI…_U…_USERID; because matches() is used, the code must end in _USERID.
     */
    private static final Pattern OFX_USER_ID_PATTERN = Pattern.compile("FI.+_U.+_USERID");
    /**
     * Same shape as the OFX pattern but requiring an _OrpheusUser part.
     */
    private static final Pattern ORPHEUS_USER_ID_PATTERN = Pattern.compile("FI.+_OrpheusUser.+_USERID");
    /**
     * Codes starting with FI that have a _BU part after it; whether USERID or PASSWORD occurs in
     * the code decides which side of the pair the row fills.
     */
    private static final Pattern BIOMETRIC_USER_PATTERN = Pattern.compile("FI.+_BU.+");

    private MigrationProcedures() {
    }

    /**
     * Groups a row by the text before the first occurrence of type and fills the user-name or
     * password side of that group's pair. Returns false without changing anything when type is
     * absent from code, and true whenever it is found.
     */
    private static boolean addBiometricUser(Map<String, MutablePair<String, String>> users, String code,
                                            String type, String userName, String password) {
        int pos = code.indexOf(type);
        if (pos == -1) {
            return false;
        }
        // For example, "abc.fingerprintPassword" with type "fingerprintPassword" is grouped under
        // the key "abc.".
        String s = code.substring(0, pos);
        MutablePair<String, String> g = users.get(s);
        // The first row of a group creates the pair with one side null; a later row fills only its
        // non-null side, so user id and password rows merge in whatever order they arrive.
        if (g == null) {
            users.put(s, MutablePair.of(userName, password));
        } else {
            if (userName != null) {
                g.setLeft(userName);
            }
            if (password != null) {
                g.setRight(password);
            }
        }
        return true;
    }

    /**
     * Reads the whole table before writing anything, so the classification sees every row; the
     * same Statement serves both the select and the delete, and any SQLException reaches the
     * caller.
     */
    public static void migrateData4_0_60(Connection connection) throws SQLException {
        Map<String, String> newProperties = new HashMap<>();

        Map<String, String> ofxPrefixes = new HashMap<>();
        Map<String, String> orpheusPrefixes = new HashMap<>();
        Map<String, MutablePair<String, String>> fingerprintUsers = new HashMap<>();
        Map<String, MutablePair<String, String>> biometricUsers = new HashMap<>();

        try (Statement sqlCmdsSelect = connection.createStatement()) {
            // Only the code and value columns are read from each row.
            try (ResultSet propertiesTable = sqlCmdsSelect.executeQuery("SELECT * FROM property")) {
                while (propertiesTable.next()) {
                    String code = propertiesTable.getString("code");
                    String value = propertiesTable.getString("value");

                    // Every row is kept under its own code before classification adds derived
                    // entries; when a derived code equals a real one, whichever is put later wins.
                    newProperties.put(code, value);

                    putValueToAppropriateMap(newProperties, ofxPrefixes, orpheusPrefixes,
                            fingerprintUsers, biometricUsers, code, value);
                }
            }

            // Runs only after all rows are read, because a user id row may come after the rows
            // that reference it. The fingerprint pass runs first, so where both passes resolve to
            // the same prefix, the biometric pass's non-null password wins.
            setPropertiesForBiometricUsers(newProperties, ofxPrefixes, orpheusPrefixes, fingerprintUsers, true);
            setPropertiesForBiometricUsers(newProperties, ofxPrefixes, orpheusPrefixes, biometricUsers, false);

            // clear "property" table
            sqlCmdsSelect.executeUpdate("DELETE FROM property");

            // inserting to "property" table
            try (PreparedStatement sqlCmdsInsert = connection.prepareStatement("INSERT INTO property (code, value) VALUES (?, ?)")) {
                // Re-inserts every original and derived entry after the delete, in HashMap
                // iteration order, so rows go in no particular order.
                for (Map.Entry<String, String> entry : newProperties.entrySet()) {
                    sqlCmdsInsert.setString(1, entry.getKey());
                    sqlCmdsInsert.setString(2, entry.getValue());

                    // Executed once per entry, reusing the single prepared statement with new
                    // parameters.
                    sqlCmdsInsert.execute();
                }
            }
        }
    }

    /**
     * Classifies one row. The checks run in a fixed order and the first one that applies ends the
     * call, so a code containing SAVEPASSWORD is never treated as a user id, and OFX is tested
     * before Orpheus.
     */
    private static void putValueToAppropriateMap(Map<String, String> newProperties, Map<String, String> ofxPrefixes,
                                                 Map<String, String> orpheusPrefixes, Map<String, MutablePair<String, String>> fingerprintUsers,
                                                 Map<String, MutablePair<String, String>> biometricUsers, String code, String value) {
        // "…SAVEPASSWORD" -> "…PASSWORD_AUTOCOMPLETE"
        int i = code.indexOf("SAVEPASSWORD");
        if (i != -1) {
            // For example, FI1_U2_SAVEPASSWORD yields FI1_U2_PASSWORD_AUTOCOMPLETE with the same
            // value.
            newProperties.put(code.substring(0, i) + "PASSWORD_AUTOCOMPLETE", value);
            return;
        }

        if (OFX_USER_ID_PATTERN.matcher(code).matches()) {
            // Maps the user id value to the code up to its last USERID; for example, FI1_U2_USERID
            // = u1 stores u1 -> FI1_U2_, and a repeated user id keeps the last prefix seen.
            ofxPrefixes.put(value, code.substring(0, code.lastIndexOf("USERID")));
            return;
        }

        if (ORPHEUS_USER_ID_PATTERN.matcher(code).matches()) {
            // Orpheus prefixes are kept in a separate map because they take priority over OFX ones
            // during resolution.
            orpheusPrefixes.put(value, code.substring(0, code.lastIndexOf("USERID")));
            return;
        }

        // "…fingerprintUserId" -> "…fingerprintEnabled"
        if (addBiometricUser(fingerprintUsers, code, "fingerprintUserId", value, null)) {
            return;
        }

        // Fingerprint markers are found anywhere in the code, and both the user id and password
        // rows share the fingerprint group keyed by the text before the marker.
        if (addBiometricUser(fingerprintUsers, code, "fingerprintPassword", null, value)) {
            return;
        }

        // Only codes fitting the biometric pattern feed the second group, and USERID is tried
        // before PASSWORD.
        if (BIOMETRIC_USER_PATTERN.matcher(code).matches()) {
            if (addBiometricUser(biometricUsers, code, "USERID", value, null)) {
                return;
            }

            // Result ignored: a biometric code with neither marker stays only as an ordinary
            // property.
            addBiometricUser(biometricUsers, code, "PASSWORD", null, value);
        }
    }

    /**
     * Resolves each grouped user to a code prefix and writes enable settings under it, overwriting
     * any existing rows with the same codes.
     */
    private static void setPropertiesForBiometricUsers(Map<String, String> newProperties, Map<String, String> ofxPrefixes,
                                                       Map<String, String> orpheusPrefixes, Map<String, MutablePair<String, String>> users,
                                                       boolean isFingerprint) {
        for (MutablePair<String, String> g : users.values()) {
            // The Orpheus prefix is tried first, then the OFX one; a user name found in neither
            // map adds nothing.
            String prefix = orpheusPrefixes.get(g.getLeft());
            if (prefix == null) {
                prefix = ofxPrefixes.get(g.getLeft());
            }
            if (prefix == null) {
                continue;
            }

            // The flag name is the only output that differs between the two passes.
            if (isFingerprint) {
                newProperties.put(prefix + "fingerprintEnabled", "1");
            } else {
                newProperties.put(prefix + "eyeverifyEnabled", "1");
            }

            // For example, the pair (u1, pw) with u1 -> FI1_U2_ writes FI1_U2_fingerprintEnabled,
            // FI1_U2_requestBiometricOnStartup and FI1_U2_SAVEPASSWORD as "1", and FI1_U2_PASSWORD
            // as pw.
            newProperties.put(prefix + "requestBiometricOnStartup", "1");
            newProperties.put(prefix + "SAVEPASSWORD", "1");
            // A group with only a user id row writes no PASSWORD entry, which leaves any existing
            // one unchanged.
            if (g.getRight() != null) {
                newProperties.put(prefix + "PASSWORD", g.getRight());
            }
        }
    }
}
