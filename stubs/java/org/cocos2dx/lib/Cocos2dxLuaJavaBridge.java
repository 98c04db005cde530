/*
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua here. Each call is printed as one line
 * ("lua handle 7 {...}", "lua onInitResult {...}") and kept, so that a run can read what Lua
 * would have received.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {

    /** Every call, as "handle 7 {...}" or "onInitResult {...}". */
    public static final List<String> calls = new ArrayList<String>();
    public static final Set<Integer> released = new HashSet<Integer>();

    /**
     * In the engine these bridge calls are native and run the Lua function, returning its result;
     * here nothing runs and 0 is returned.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return record("handle " + luaFunctionId + " " + value);
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return record(luaFunctionName + " " + value);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        synchronized (calls) {
            released.add(luaFunctionId);
        }
        return 0;
    }

    private static int record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("lua " + call);
        return 0;
    }
}
