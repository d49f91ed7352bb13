/*
 * Timber debug tree whose log tags name the calling method and line, not only its class.
 */
package com.zennomex.logger.tree;

import java.util.Locale;

import timber.log.Timber;

public class CallerTagDebugTree extends Timber.DebugTree {

    // Tag is "SimpleClassName.method,line" of the calling stack element.
    @Override
    protected String createStackElementTag(final StackTraceElement element) {
        // lastIndexOf gives -1 for a class with no package, so +1 keeps the whole name; com.a.Foo
        // yields Foo.
        final String simpleClassName =
                element.getClassName().substring(element.getClassName().lastIndexOf('.') + 1);
        return String.format(
                Locale.getDefault(), "%s.%s,%d", simpleClassName, element.getMethodName(), element.getLineNumber());
    }
}
