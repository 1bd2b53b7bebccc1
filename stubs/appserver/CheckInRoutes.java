// Stand-in for the app's server, the daily check-in: the paths of checkin.CheckInService, answered from the days
// that the user checked in on. The app reads every field of these replies under one and the same key (its hidden
// strings), so each reply holds there the one value that the path is about.
package appserver;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CheckInRoutes {
    private static final String KEY = StringDecoder.decode("");

    /** The days checked in on, yyyy-MM-dd. */
    private final TreeSet<String> days = new TreeSet<>();

    static void install(AppServer server) {
        CheckInRoutes routes = new CheckInRoutes();
        server.route("GET", "checkin/config", r -> reply(true));
        server.route("GET", "checkin/status", r -> reply(routes.days.contains(today())));
        server.route("GET", "checkin/calendar", routes::calendar);
        server.route("GET", "checkin/history", routes::history);
        server.route("POST", "checkin/sign", r -> {
            if (!routes.days.add(today())) return AppServer.Reply.error(400, "already checked in today");
            return reply(today());
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static AppServer.Reply reply(Object value) {
        JSONObject json = new JSONObject();
        json.put(KEY, value);
        return AppServer.Reply.ok(json);
    }

    /** Every day of the month, each with its date. */
    private AppServer.Reply calendar(AppServer.Request r) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Integer.parseInt(r.query.get("year")), Integer.parseInt(r.query.get("month")) - 1, 1);
        JSONArray month = new JSONArray();
        for (int d = 1; d <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            cal.set(Calendar.DAY_OF_MONTH, d);
            JSONObject day = new JSONObject();
            day.put(KEY, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime()));
            month.add(day);
        }
        return reply(month);
    }

    /** The days checked in on, latest first, paged; each as the number yyyyMMdd (it stands for the date and the time). */
    private AppServer.Reply history(AppServer.Request r) {
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.query.getOrDefault("page_size", "20")));
        List<String> latest = new ArrayList<>(days.descendingSet());
        JSONArray list = new JSONArray();
        for (String day : latest.subList(Math.min(latest.size(), (page - 1) * size), Math.min(latest.size(), page * size))) {
            JSONObject item = new JSONObject();
            item.put(KEY, Long.parseLong(day.replace("-", "")));
            list.add(item);
        }
        return reply(list);
    }
}
