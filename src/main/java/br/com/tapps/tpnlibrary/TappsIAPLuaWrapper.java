/*
 * Packages one Java function from the caller as a single-entry ModuleFunction array, the form a
 * Lua module table is built from.
 */
package br.com.tapps.tpnlibrary;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.ModuleFunction;

import plugin.tpngoogleiap.GoogleIAP;

public class TappsIAPLuaWrapper {

	public TappsIAPLuaWrapper(GoogleIAP iap) {
		// The plug-in's init drives the IAP itself.
	}

	/** Returns the module's functions: init under "init". */
	public ModuleFunction[] createModuleFunctions(JavaFunction init) {
		return new ModuleFunction[]{new ModuleFunction("init", init)};
	}
}
