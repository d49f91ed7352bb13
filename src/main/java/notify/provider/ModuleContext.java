/*
 * Constructed from a Context by ModuleContextFactory; the constructor keeps no fields.
 */
package notify.provider;

import android.content.Context;

public class ModuleContext {
    public ModuleContext(Context context){}
}
