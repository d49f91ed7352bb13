// Stand-in for Cicerone 5 (ru.terrakok.cicerone, navigation library): not served by any Maven registry.
// Written for this app from its callers; it keeps the library's class and member names.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/** The navigation calls screens and presenters make; each becomes one or more commands. */
public class Router extends BaseRouter {

    /** Opens the screen on top of the current one. */
    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    /** Clears the chain and puts the screen as its root. */
    public void newRootScreen(Screen screen) {
        executeCommands(new BackTo(null), new Replace(screen));
    }

    /** Puts the screen in place of the current one. */
    public void replaceScreen(Screen screen) {
        executeCommands(new Replace(screen));
    }

    /** Goes back to the screen with the same key in the chain (to the root when it isn't there or is null). */
    public void backTo(Screen screen) {
        executeCommands(new BackTo(screen));
    }

    /** Goes back to the root and leaves it. */
    public void finishChain() {
        executeCommands(new BackTo(null), new Back());
    }

    /** Goes back one screen (leaves the activity from its root screen). */
    public void exit() {
        executeCommands(new Back());
    }
}
