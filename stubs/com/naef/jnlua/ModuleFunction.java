package com.naef.jnlua;

/** Stand-in for the engine's Lua bridge: a function of a module table, under its name. */
public class ModuleFunction {
	final String name;
	final JavaFunction function;

	public ModuleFunction(String name, JavaFunction function) {
		this.name = name;
		this.function = function;
	}
}
