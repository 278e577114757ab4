package com.cylavel.mfm.database_recovery

import java.sql.DriverManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** A 4.x database calls the migration as its stored procedure and gets its property rows rewritten. */
class MigrationProceduresTest {

    @Test
    fun a4xPropertyTableIsRewrittenForItsUsersAndBiometrics() {
        DriverManager.getConnection("jdbc:h2:mem:migration;NON_KEYWORDS=VALUE").use { db ->
            db.createStatement().use { sql ->
                sql.execute("CREATE TABLE property (code VARCHAR(200), value VARCHAR(200))")
                sql.execute("INSERT INTO property VALUES ('FI1_U1_USERID', 'alice'), ('FI1_U1_SAVEPASSWORD', '0'), " +
                    "('FI1_OrpheusUser2_USERID', 'bob'), ('FI1_U3_USERID', 'carol'), " +
                    "('FI1_fingerprintUserId', 'alice'), ('FI1_fingerprintPassword', 'alice-pw'), " +
                    "('FI1_BU2_USERID', 'bob'), ('FI1_BU2_PASSWORD', 'bob-pw'), ('FI1_BU4_USERID', 'dave'), ('THEME', 'dark'), " +
                    "('FI1_U5_USERID', 'erin'), ('FI1_U5_PASSWORD', 'erin-pw'), ('FI1_BU6_USERID', 'erin')")
                sql.execute("CREATE ALIAS MIGRATE_DATA_4_0_60 FOR 'com.cylavel.mfm.database_recovery.MigrationProcedures.migrateData4_0_60'")
                sql.execute("CALL MIGRATE_DATA_4_0_60()")
                val rows = sortedMapOf<String, String>()
                sql.executeQuery("SELECT code, value FROM property").use { while (it.next()) rows[it.getString(1)] = it.getString(2) }
                assertEquals(sortedMapOf(
                    "FI1_U1_USERID" to "alice", "FI1_OrpheusUser2_USERID" to "bob", "FI1_U3_USERID" to "carol",
                    "FI1_fingerprintUserId" to "alice", "FI1_fingerprintPassword" to "alice-pw",
                    "FI1_BU2_USERID" to "bob", "FI1_BU2_PASSWORD" to "bob-pw", "FI1_BU4_USERID" to "dave", "THEME" to "dark",
                    // The password setting under its new name, and the 4.x row beside it.
                    "FI1_U1_PASSWORD_AUTOCOMPLETE" to "0",
                    // alice's fingerprint sign-in, under her user's prefix.
                    "FI1_U1_fingerprintEnabled" to "1", "FI1_U1_requestBiometricOnStartup" to "1",
                    "FI1_U1_SAVEPASSWORD" to "1", "FI1_U1_PASSWORD" to "alice-pw",
                    // bob's biometric sign-in, under his Orpheus user's prefix; dave has no user.
                    "FI1_OrpheusUser2_eyeverifyEnabled" to "1", "FI1_OrpheusUser2_requestBiometricOnStartup" to "1",
                    "FI1_OrpheusUser2_SAVEPASSWORD" to "1", "FI1_OrpheusUser2_PASSWORD" to "bob-pw",
                    // erin's biometric row has no password, so her stored one stays.
                    "FI1_U5_USERID" to "erin", "FI1_U5_PASSWORD" to "erin-pw", "FI1_BU6_USERID" to "erin",
                    "FI1_U5_eyeverifyEnabled" to "1", "FI1_U5_requestBiometricOnStartup" to "1", "FI1_U5_SAVEPASSWORD" to "1",
                ), rows)
            }
        }
    }
}
