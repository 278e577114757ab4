/*
 * STUB (stand-in): the check imaging library's (VIPLibrary's) endorsement test results, of which
 * the deposit framework only keeps "not tested". The vendor library is not served by any registry.
 */
package com.alvetec.viplibrary;

public final class RearEndorsementTest {
    public enum TestStatus {
        VIP_ENDORSEMENT_TEST_NOT_TESTED, VIP_ENDORSEMENT_TEST_PASSED, VIP_ENDORSEMENT_TEST_FAILED
    }
}
