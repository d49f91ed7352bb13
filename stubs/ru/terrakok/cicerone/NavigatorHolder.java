// Stand-in for Cicerone 5 (ru.terrakok.cicerone, navigation library): not served by any Maven registry.
// Written for this app from its callers; it keeps the library's class and member names.
package ru.terrakok.cicerone;

/** Where the current screen attaches its navigator while it is resumed. */
public interface NavigatorHolder {

    void setNavigator(Navigator navigator);

    void removeNavigator();
}
