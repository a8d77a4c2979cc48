package org.love2d.android;

import com.naef.jnlua.LuaState;

import plugin.firebase_performance_monitoring.LuaLoader;

/** Stand-in for the game engine: the app's boot step, then the game's Lua file named first. */
public class GameActivity {
	public static void main(String[] args) {
		LuaLoader.initializePerformanceMonitoring();
		new LuaState().run(args[0]);
	}
}
