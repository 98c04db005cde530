/*
 * Looks up resource ids by type and name in the context's own package via getIdentifier, which
 * returns 0 when nothing matches.
 */
package com.pelritec.internal;

import android.content.Context;

import com.pelritec.game.model.SGVar;

public class ResourceUtil {
	
	public static boolean resourceLogged;
	
    public static int getId(Context ctx, String name) {
    	return getResourceId(ctx, "id", name);
    }
    
	public static int getResourceId(Context ctx, String type, String name) {
		// Logs the first lookup only, per process, when debug is on; the static flag stops
		// repeats.
		if (SGVar.enableDebug && !resourceLogged) {
			FileLogger.InstanceHolder.INSTANCE.logAsync("use resource util to get resource");
			resourceLogged = true;
		}
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
