/*
 * Enum with three constants, WIFI, GPRS and NONE, for network connection state.
 */
package com.welbelix.game.net;

public enum NetWorkState {

    /**
     * Reordering these changes each constant's ordinal() value.
     */
    WIFI, GPRS, NONE;

}
