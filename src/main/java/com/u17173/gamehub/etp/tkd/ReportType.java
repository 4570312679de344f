/*
 * Integer codes that RoleOnlineTimer sends as event_type to say why an online period closed.
 */
package com.u17173.gamehub.etp.tkd;

public interface ReportType {
    int INTO_BACKGROUND = 1;
    int LOGOUT = 2;
    int MANUAL_EXIT_APPLICATION = 3;
    int CRASH = 4;
    int TIMED_TASK = 5;
}
