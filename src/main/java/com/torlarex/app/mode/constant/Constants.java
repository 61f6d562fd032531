/*
 * Gathers shared constants in an interface, so each field is implicitly public static final. It
 * holds one key string, numeric result codes, action kinds 1 to 7 and reason kinds 1001 to 1004.
 */
package com.torlarex.app.mode.constant;

public interface Constants {
    String NOT_FOUND = "";

    String ISFIRSTENTER="ISFIRSTENTER";

    int OPRATION_FAIL       =100;
    int VERIFICATION_CODE_ERROR =1103;
    int GRAP_FAIL               =5005;
    int STORE_CANCEL_ORDER      =5002;
    int QUOTE_VERSION_ERROR     =5003;
    int NO_WITHIN_DISTANCE_ERROR =5100;

    /**
     * Action kinds run 1 to 7 without gaps, and the REASON_* values start at 1001, so the two
     * groups never overlap.
     */
    int TRANSMIT_COLLEAGUE=1;
    int TRANSMIT_UPPER=2;
    int PERSON_REFUSE=3;
    int ABANDON=4;
    int CANCEL_FETTLER=5;
    int CANCEL_STORE=6;
    int TRANSMIT_FEIXIU=7;

    int REASON_COLLEAGUE=1001;
    int REASON_COMPANY_REFUSE=1002;
    int REASON_PERSONAL_REFUSE=1003;
    int REASON_ABANDON=1004;
}
