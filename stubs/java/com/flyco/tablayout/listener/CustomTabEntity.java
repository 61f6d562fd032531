// Stand-in for FlycoTabLayout's CustomTabEntity (not served by Maven Central; only an androidx fork is): one
// tab's title and its selected/unselected icons (0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
