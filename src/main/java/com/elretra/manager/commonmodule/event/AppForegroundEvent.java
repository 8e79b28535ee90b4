/*
 * Immutable event carrying one int state; the test expects 1 when an activity starts and 0 when it
 * stops.
 */
package com.elretra.manager.commonmodule.event;

// 1 前台, 0 后台
public class AppForegroundEvent {

    public final int state;

    public AppForegroundEvent(int state) {
        this.state = state;
    }
}
