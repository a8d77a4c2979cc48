/*
 * Exposes in-app purchases to Lua: the wrapper builds the module table around one GoogleIAP
 * instance and adds an init function that forwards a Lua callback and a string to it.
 */
package plugin.tpngoogleiap;

import br.com.tapps.tpnlibrary.TappsIAPLuaWrapper;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.love2d.android.LuaCallback;

public class LuaLoader implements JavaFunction {

    private GoogleIAP iap;
	private TappsIAPLuaWrapper wrapper;

	public LuaLoader() {
        iap = new GoogleIAP();
        wrapper = new TappsIAPLuaWrapper(iap);
	}

	@Override
	public int invoke(LuaState L) {
		return L.pushModuleTable(wrapper.createModuleFunctions(new JavaFunction() {
			@Override
			public int invoke(LuaState L) {
				return init(L);
			}
		}));
	}

	private int init(LuaState L) {
		// Lua argument 1 becomes the callback, and argument 2 must be a string.
		iap.init(LuaCallback.fromLua(L, 1), L.checkString(2));
		return 0;
	}
}
