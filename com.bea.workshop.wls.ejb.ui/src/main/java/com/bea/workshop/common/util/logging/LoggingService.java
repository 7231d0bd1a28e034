/*
 * Wraps a message and an optional throwable in a Status tagged with the plug-in's bundle symbolic
 * name, then writes it to that plug-in's log. Every public method funnels into log, choosing ERROR
 * for errors and exceptions and INFO for debug messages.
 */
package com.bea.workshop.common.util.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Writes errors, exceptions and debug messages to a plug-in's log.
 */
public final class LoggingService {

    private LoggingService() {
    }

    public static void logError(Plugin plugin, String message) {
        log(plugin, IStatus.ERROR, message, null);
    }

    public static void logException(Plugin plugin, Throwable exception) {
        // The status message is the exception's own message, which can be null.
        logException(plugin, exception, exception.getMessage());
    }

    public static void logException(Plugin plugin, Throwable exception, String message) {
        log(plugin, IStatus.ERROR, message, exception);
    }

    /**
     * Logged only while the plug-in runs in debug mode.
     */
    public static void logDebug(Plugin plugin, String message) {
        // Debug messages are dropped entirely, not just lowered, when debugging is off.
        if (plugin.isDebugging()) {
            log(plugin, IStatus.INFO, message, null);
        }
    }

    private static void log(Plugin plugin, int severity, String message, Throwable exception) {
        plugin.getLog().log(new Status(severity, plugin.getBundle().getSymbolicName(), message, exception));
    }
}
