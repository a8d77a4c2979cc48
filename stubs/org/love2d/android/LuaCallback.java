package org.love2d.android;

import java.util.List;

import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/** Stand-in for the engine's Lua callback: a Lua function that Java calls later. */
public class LuaCallback {
	private final LuaFunction function;

	private LuaCallback(LuaFunction function) {
		this.function = function;
	}

	/** Takes the Lua function at argument index of the current call; anything else is a Lua error. */
	public static LuaCallback fromLua(LuaState L, int index) {
		return new LuaCallback(L.checkFunction(index));
	}

	/** Calls the function with the values turned into Lua ones; a List becomes a table. */
	public void invoke(Object... values) {
		LuaValue[] args = new LuaValue[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = toLua(values[i]);
		}
		function.invoke(args);
	}

	private static LuaValue toLua(Object value) {
		if (!(value instanceof List)) {
			return CoerceJavaToLua.coerce(value);
		}
		LuaTable table = new LuaTable();
		for (Object item : (List<?>) value) {
			table.set(table.length() + 1, toLua(item));
		}
		return table;
	}
}
