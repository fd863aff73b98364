/*
 * Wraps one int tab number, set in the constructor and read through getTab.
 */
package com.cyterex.employer.event;

public class HomeTabEvent {
    int tab;

    public HomeTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
