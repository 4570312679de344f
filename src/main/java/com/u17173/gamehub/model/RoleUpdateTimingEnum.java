/*
 * Three timings for role reports, each carrying a fixed integer code from 1 to 3 that getValue
 * returns.
 */
package com.u17173.gamehub.model;

public enum RoleUpdateTimingEnum {

    ROLE_CREATE(1),
    ROLE_ENTER_GAME(2),
    ROLE_LEVEL_UP(3);
    public int value;

    RoleUpdateTimingEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
