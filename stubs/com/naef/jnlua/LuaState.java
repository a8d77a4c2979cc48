/*
 * Runs Lua through LuaJ and keeps a call's arguments apart from the values it pushes, whereas in
 * JNLua both share one stack, so index 1 here is always the first argument.
 */
package com.naef.jnlua;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Stand-in for the engine's Lua bridge, with Lua itself run by LuaJ. require "plugin.NAME" creates
 * plugin.NAME.LuaLoader and returns what its invoke pushes.
 */
public class LuaState {
	private final Globals globals = JsePlatform.standardGlobals();
	private final List<LuaValue> stack = new ArrayList<>();
	// Arguments of the Java function that Lua is calling now.
	private Varargs args = LuaValue.NONE;

	public LuaState() {
		LuaTable searchers = globals.get("package").get("searchers").checktable();
		searchers.set(searchers.length() + 1, new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue name) {
				String loader = name.checkjstring() + ".LuaLoader";
				try {
					return function((JavaFunction) Class.forName(loader).getConstructor().newInstance());
				} catch (ClassNotFoundException e) {
					return valueOf("\n\tno class '" + loader + "'");
				} catch (ReflectiveOperationException e) {
					throw new LuaError(e);
				}
			}
		});
	}

	private LuaValue function(JavaFunction f) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs a) {
				Varargs caller = args;
				int base = stack.size();
				args = a;
				try {
					int n = f.invoke(LuaState.this);
					return varargsOf(stack.subList(stack.size() - n, stack.size()).toArray(new LuaValue[0]));
				} finally {
					args = caller;
					stack.subList(base, stack.size()).clear();
				}
			}
		};
	}

	public int pushModuleTable(ModuleFunction[] functions) {
		LuaTable module = new LuaTable();
		for (ModuleFunction f : functions) {
			module.set(f.name, function(f.function));
		}
		stack.add(module);
		return 1;
	}

	public String checkString(int index) {
		return args.checkjstring(index);
	}

	public LuaFunction checkFunction(int index) {
		return args.checkfunction(index);
	}

	/** Runs a Lua file and returns its results. */
	public Varargs run(String file) {
		return globals.loadfile(file).invoke();
	}
}
