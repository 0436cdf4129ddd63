-- The XMPP server of the app's messages (app_six.properties: im_host 127.0.0.1, im_port 5222,
-- im_domain localhost). The tests and the API server stand-in start it when nothing listens on 5222:
--   prosody -F --config xmpp/prosody.cfg.lua
-- Accounts and offline messages live in memory, so each start begins empty; the stand-in registers
-- each user's account in band at login. Smack 3 (the app's client) signs in with SASL PLAIN over a
-- plain connection, so TLS is off and registration is allowed from this machine only.
run_as_root = true
data_path = "/tmp"
-- This file's folder (absolute: Prosody moves to data_path): mod_bare_conflict.lua, and no certificates
local here = debug.getinfo(1, "S").source:match("^@(.*)/") or "."
if not here:match("^/") then here = require("lfs").currentdir() .. "/" .. here end
plugin_paths = { here }
certificates = here
storage = "memory"
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
registration_allowlist = { "127.0.0.1" }
allowlist_registration_only = true
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "disco", "ping", "register", "bare_conflict" }
modules_disabled = { "s2s", "s2s_auth_certs", "tls" }
log = { { levels = { min = "warn" }, to = "console" } }

VirtualHost "localhost"
