-- Smack 3 takes the last child of <stream:error> as the error's code, so the app (XConnection) sees a
-- session replaced by a new login of the same account as "conflict" only when the error carries
-- <conflict/> alone: drop the <text/> that Prosody adds.
module:hook("pre-session-close", function(event)
	local reason = event.reason;
	if type(reason) == "table" and reason.condition == "conflict" then
		event.reason = "conflict";
	end
end);
