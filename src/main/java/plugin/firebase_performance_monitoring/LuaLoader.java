package plugin.firebase_performance_monitoring;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

import java.util.HashMap;
import java.util.Map;

public class LuaLoader implements JavaFunction {

	/**
	 * Keyed by trace name. Starting the same name again replaces the stored trace without stopping
	 * the earlier one.
	 */
	private static Map<String, Trace> performanceTraces = new HashMap<>();

	public LuaLoader() {
	}

	/**
	 * Registers this library's functions in Lua.
	 *
	 * @param L Reference to the Lua state that is loading this library.
	 * @return Returns the result of pushing the module table.
	 */
	@Override
	public int invoke(LuaState L) {
		// Register this plugin into Lua with the following functions.
		ModuleFunction[] luaFunctions = new ModuleFunction[]{
				new ModuleFunction("startTrace", new JavaFunction() {
					@Override
					public int invoke(LuaState luaState) {
						return LuaLoader.startTrace(luaState);
					}
				}),
				new ModuleFunction("stopTrace", new JavaFunction() {
					@Override
					public int invoke(LuaState luaState) {
						return LuaLoader.stopTrace(luaState);
					}
				})
		};
		return L.pushModuleTable(luaFunctions);
	}

	private static int startTrace(LuaState L) {
		// checkString raises a Lua error unless argument 1 is a string. Returning 0 gives Lua no
		// values.
		String traceName = L.checkString(1);
		startNewTrace(traceName);
		return 0;
	}

	private static void startNewTrace(String traceName) {
		Trace customTrace = FirebasePerformance.getInstance().newTrace(traceName);
		customTrace.start();
		performanceTraces.put(traceName, customTrace);
	}

	private static int stopTrace(LuaState L) {
		String traceName = L.checkString(1);
		// A name that was never started is ignored. The entry stays in the map after stopping.
		Trace trace = performanceTraces.get(traceName);
		if (trace != null) trace.stop();
		return 0;
	}

	public static void initializePerformanceMonitoring() {
		FirebaseRemoteConfigValue performanceDisabled = FirebaseRemoteConfig.getInstance()
				.getValue("DisableFirebasePerformanceMonitoring");

		FirebasePerformance firebasePerformance = FirebasePerformance.getInstance();

		// Source 0 means Remote Config holds no value for the key, so collection stays on;
		// otherwise a true flag turns it off.
		firebasePerformance.setPerformanceCollectionEnabled(
				performanceDisabled.getSource() == 0 ||
				!performanceDisabled.asBoolean());
		// Lua can end this trace by calling stopTrace with the same name.
		startNewTrace("boot_until_before_lua_loading");
	}
}
