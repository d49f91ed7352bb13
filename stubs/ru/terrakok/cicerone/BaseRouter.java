// Stand-in for Cicerone 5 (ru.terrakok.cicerone, navigation library): not served by any Maven registry.
// Written for this app from its callers; it keeps the library's class and member names.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Base of the routers: sends commands through its command buffer. */
public abstract class BaseRouter {

    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}
