// Stand-in for Cicerone 5 (ru.terrakok.cicerone, navigation library): not served by any Maven registry.
// Written for this app from its callers; it keeps the library's class and member names.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Applies navigation commands to the screen (fragments, activities). */
public interface Navigator {

    void applyCommands(Command[] commands);
}
