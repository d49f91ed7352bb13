// Stand-in for Cicerone 5 (ru.terrakok.cicerone, navigation library): not served by any Maven registry.
// Written for this app from its callers; it keeps the library's class and member names.
package ru.terrakok.cicerone;

/** A screen of the app; its key (the class name unless set) names it in the screen chain. */
public abstract class Screen {

    protected String screenKey = getClass().getName();

    public String getScreenKey() {
        return screenKey;
    }
}
