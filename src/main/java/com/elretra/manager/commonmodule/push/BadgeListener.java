/*
 * Receives a badge count; the test passes the application as the listener, and 0 clears the badge.
 */
package com.elretra.manager.commonmodule.push;

public interface BadgeListener {

    void setBadgeCount(int count);
}
