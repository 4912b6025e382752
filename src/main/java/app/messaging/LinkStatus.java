/*
 * Five fixed link states, LINKED through NOT_A_CODE, in declared order.
 */
package app.messaging;

public enum LinkStatus {

    LINKED,

    NOT_LISTED,

    KEY_MISMATCH,

    RETIRED,

    NOT_A_CODE;
}
