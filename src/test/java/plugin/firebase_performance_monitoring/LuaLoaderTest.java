/*
 * Runs Lua snippets that first require the performance plugin, then compares what Trace prints
 * with the captured System.out. Each run writes a temp file, empties the buffer and strips
 * timings. restore resets the shared state that tests change: the output stream, the Remote Config
 * property and the collection flag.
 */
package plugin.firebase_performance_monitoring;

import static org.junit.Assert.assertEquals;

import com.google.firebase.perf.FirebasePerformance;
import com.naef.jnlua.LuaState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LuaLoaderTest {
	private static final String KEY = "DisableFirebasePerformanceMonitoring";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@Before
	public void captureOutput() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
		System.clearProperty(KEY);
		// The flag lives on the one shared FirebasePerformance instance, so a test that turned it
		// off would silence later tests.
		FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
	}

	private String run(String code) throws Exception {
		Path file = Files.createTempFile("test", ".lua");
		Files.writeString(file, "local perf = require 'plugin.firebase_performance_monitoring'\n" + code);
		out.reset();
		new LuaState().run(file.toString());
		// Turns "trace a: 3 ms" into "trace a"; the line separator stays, hence %n in the expected
		// text.
		return out.toString().replaceAll(": \\d+ ms", "");
	}

	@Test
	public void requireReturnsTraceFunctions() throws Exception {
		run("assert(type(perf.startTrace) == 'function' and type(perf.stopTrace) == 'function')");
	}

	@Test
	public void nestedTracesAreReportedWhenStopped() throws Exception {
		// Each stop prints at once, so b's line comes before a's.
		assertEquals(String.format("trace b%ntrace a%n"),
				run("perf.startTrace('a') perf.startTrace('b') perf.stopTrace('b') perf.stopTrace('a')"));
		// Starting a name again replaces the stored trace: only the second one is stopped.
		assertEquals(String.format("trace c%n"), run("perf.startTrace('c') perf.startTrace('c') perf.stopTrace('c')"));
		run("assert(not pcall(perf.startTrace, {}))");
		assertEquals("", run("perf.stopTrace('never started')"));
	}

	@Test
	public void remoteConfigTurnsCollectionOff() throws Exception {
		// Pairs a property value, with null meaning unset, with the expected output: only "true"
		// suppresses the boot trace's line.
		String[][] cases = {{"true", ""}, {null, "trace boot_until_before_lua_loading"},
				{"false", "trace boot_until_before_lua_loading"}};
		for (String[] c : cases) {
			if (c[0] == null) {
				System.clearProperty(KEY);
			} else {
				System.setProperty(KEY, c[0]);
			}
			LuaLoader.initializePerformanceMonitoring();
			assertEquals(c[1], run("perf.stopTrace('boot_until_before_lua_loading')").trim());
		}
	}
}
