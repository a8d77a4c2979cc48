-- A short game script: each plug-in's functions, and one harmless mistake each.
local perf = require "plugin.firebase_performance_monitoring"
perf.stopTrace("boot_until_before_lua_loading")
perf.startTrace("level_load")
perf.startTrace("asset_decode")
perf.stopTrace("asset_decode")
perf.stopTrace("level_load")
print("startTrace with a table:", pcall(perf.startTrace, {}))

local iap = require "plugin.tpngoogleiap"
-- The key is the app's Base64 RSA public key from the store.
iap.init(function(event, purchases)
	print("iap " .. event .. ": " .. #purchases .. " purchase(s) owned")
end, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA")
print("init with a table as key:", pcall(iap.init, function() end, {}))
