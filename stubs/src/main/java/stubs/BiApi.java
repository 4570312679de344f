/*
 * Stands in for one BI (analytics) server: the gamehub BI (bi.gamehub.dev.example: /install, /event,
 * /role/event, /role, /role/online, as com.u17173.gamehub.etp.bi.data.remote.RemoteBiApi sends them) or
 * the OG173 BI (bi.og173.dev.example: /official/install, /official/event, /official/role,
 * /official/heartbeat/config, /official/heartbeat, as com.u17173.og173.etp.bi.data.remote.BIServiceImpl
 * sends them). It checks the User-Agent signature, stores and prints each record (with its cache flag),
 * and refuses uploads while the operator says so (StubServer.setBiRefusing).
 */
package stubs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubs.StubServer.json;

final class BiApi implements StubServer.Api {

    final List<String> paths;
    /** Every record received: the params plus "path". */
    final List<JSONObject> records = new ArrayList<>();
    /** Heartbeat the OG173 BI hands out: seconds between beats and beats per session. */
    int heartbeatIntervalSec = 300;
    int heartbeatTimes = 6;
    /** While set, every upload is refused with HTTP 503 (nothing stored). */
    boolean refusing;

    BiApi(String... paths) {
        this.paths = Arrays.asList(paths);
    }

    @Override
    public JSONObject handle(StubServer.Call c) throws StubServer.Refusal {
        StubServer.checkUa(c);
        if (!c.method.equals("POST") || !paths.contains(c.path)) {
            throw StubServer.notFound();
        }
        if (c.path.equals("/official/heartbeat/config")) {
            // Read by the client as a bare HeartbeatConfig, not wrapped in a Result.
            return json("interval_sec", heartbeatIntervalSec, "times", heartbeatTimes);
        }
        if (refusing) {
            throw new StubServer.Refusal(503, -1, "Service unavailable.");
        }
        JSONObject record = StubServer.copy(c.params);
        StubServer.put(record, "path", c.path);
        records.add(record);
        StubServer.log("BI " + c.host + " " + c.path + (record.has("cache") ? " (cached)" : "") + ": "
                + c.params);
        return StubServer.ok(null);
    }
}
