package com.naef.jnlua;

/** Stand-in for the engine's Lua bridge: a Java function that Lua calls. */
public interface JavaFunction {
	/** Returns the count of values pushed for Lua. */
	int invoke(LuaState L);
}
