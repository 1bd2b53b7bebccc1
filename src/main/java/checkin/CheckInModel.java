/*
 * Fetches check-in config, a monthly calendar, a status summary and paged history, and submits a
 * check-in, each through a CheckInService built by the inherited createService. Every call hands
 * its Observable to the inherited request along with an adapter callback. On success the adapter
 * converts the JSON body into a model object; on failure it forwards the code and message
 * unchanged. The static parse methods accept a null body and swallow parse exceptions, so a
 * successful call always delivers a non-null object, possibly only partly filled. Field keys come
 * from StringDecoder and are interned before each lookup.
 */
package checkin;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import checkin.model.CalendarData;
import checkin.model.CheckinInfo;
import checkin.model.CheckinSummary;
import checkin.model.DailySummary;
import checkin.model.RewardResult;

import jsonconverter.ResultCallback2;

/**
 * Used as a process-wide singleton through getInstance; the class declares no fields, so each call
 * works only from its arguments and inherited helpers.
 */
public class CheckInModel extends WKBaseModel {
    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first get call, and JVM class-initialization locking makes that happen once even
     * across threads.
     */
    private abstract static class SingletonHolder {
        private static final CheckInModel INSTANCE = new CheckInModel();

        static CheckInModel get() {
            return INSTANCE;
        }
    }
    public static CheckInModel getInstance() { return SingletonHolder.get(); }

    /**
     * Calls createService afresh on each request; nothing in this class stores the returned
     * service.
     */
    private CheckInService service() {
        return createService(CheckInService.class);
    }

    /**
     * A missing or malformed config body still reaches onSuccess, as a default-valued CheckinInfo
     * from parseConfig, rather than going to onFail.
     */
    public void fetchConfig(final ResultCallback2<CheckinInfo> callback) {
        Observable<JSONObject> observable = service().getConfig();
        request(observable, new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(parseConfig(json));
            }
            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Year and month are passed straight through as query parameters, without range checks.
     */
    public void fetchCalendar(int year, int month, final ResultCallback2<CalendarData> callback) {
        Observable<JSONObject> observable = service().getCalendar(year, month);
        request(observable, new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(parseCalendar(json));
            }
            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    public void fetchStatus(final ResultCallback2<CheckinSummary> callback) {
        Observable<JSONObject> observable = service().getStatus();
        request(observable, new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(parseStatus(json));
            }
            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Unlike the other fetches, this one parses inline and delivers a raw List whose elements are
     * DailySummary rows.
     */
    public void fetchHistory(int page, int pageSize, final ResultCallback2<List> callback) {
        Observable<JSONObject> observable = service().getHistory(page, pageSize);
        request(observable, new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                List<DailySummary> list = new ArrayList<>();
                // A missing array leaves the list empty, so the callback gets an empty list rather
                // than null. Null elements are skipped, so an array of three entries with one null
                // yields two rows.
                JSONArray jarr = json.getJSONArray(StringDecoder._se_v1("").intern());
                if (jarr != null) {
                    for (int i = 0; i < jarr.size(); i++) {
                        JSONObject jo = jarr.getJSONObject(i);
                        if (jo != null) {
                            DailySummary ds = new DailySummary();
                            String date = jo.getString(StringDecoder._se_v1("").intern());
                            // fall back to a second key when the first one is missing or empty
                            if (date == null || date.isEmpty()) {
                                date = jo.getString(StringDecoder._se_v1("").intern());
                            }
                            ds.date = date;
                            // fastjson's getLongValue and getIntValue return 0 for absent keys, so
                            // a row without a timestamp or status gets 0 in those fields.
                            ds.timestamp = jo.getLongValue(StringDecoder._se_v1("").intern());
                            ds.status = jo.getIntValue(StringDecoder._se_v1("").intern());
                            list.add(ds);
                        }
                    }
                }
                callback.onSuccess(list);
            }
            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Posts an empty JSON object as the request body and maps the reply through parseSign.
     */
    public void checkIn(final ResultCallback2<RewardResult> callback) {
        Observable<JSONObject> observable = service().sign(new JSONObject());
        request(observable, new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(parseSign(json));
            }
            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Null input returns defaults. An exception thrown partway is swallowed, so fields read before
     * it keep their values and later ones stay at their defaults. Absent boolean keys read as
     * false.
     */
    public static CheckinInfo parseConfig(JSONObject json) {
        CheckinInfo info = new CheckinInfo();
        if (json != null) {
            try {
                info.canCheckin = json.getBooleanValue(StringDecoder._se_v1("").intern());
                info.title = json.getString(StringDecoder._se_v1("").intern());
                info.subtitle = json.getString(StringDecoder._se_v1("").intern());
                info.ruleText = json.getString(StringDecoder._se_v1("").intern());
                info.iconUrl = json.getString(StringDecoder._se_v1("").intern());
                info.buttonText = json.getString(StringDecoder._se_v1("").intern());
                info.remark = json.getString(StringDecoder._se_v1("").intern());
                info.allowMakeUp = json.getBooleanValue(StringDecoder._se_v1("").intern());
                info.tips = json.getString(StringDecoder._se_v1("").intern());
            } catch (Exception ignored) {}
        }
        return info;
    }

    /**
     * days keeps whatever CalendarData initializes it to when the array key is absent, and becomes
     * a fresh, possibly empty list when the key is present. Day status is read as a string here,
     * while history rows read status as an int.
     */
    public static CalendarData parseCalendar(JSONObject json) {
        CalendarData cal = new CalendarData();
        if (json != null) {
            try {
                cal.year = json.getIntValue(StringDecoder._se_v1("").intern());
                cal.month = json.getIntValue(StringDecoder._se_v1("").intern());
                JSONArray jarr = json.getJSONArray(StringDecoder._se_v1("").intern());
                if (jarr != null) {
                    cal.days = new ArrayList<>();
                    for (int i = 0; i < jarr.size(); i++) {
                        JSONObject jo = jarr.getJSONObject(i);
                        if (jo != null) {
                            CalendarData.CalendarDay d = new CalendarData.CalendarDay();
                            d.date = jo.getString(StringDecoder._se_v1("").intern());
                            d.status = jo.getString(StringDecoder._se_v1("").intern());
                            d.timestamp = jo.getLongValue(StringDecoder._se_v1("").intern());
                            cal.days.add(d);
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
        return cal;
    }

    /**
     * Scalars are filled first, then the optional bonus object and the progress array, so an
     * exception in the progress loop still leaves the scalars and bonus already set.
     */
    public static CheckinSummary parseStatus(JSONObject json) {
        CheckinSummary summary = new CheckinSummary();
        if (json != null) {
            try {
                summary.checkedToday = json.getBooleanValue(StringDecoder._se_v1("").intern());
                summary.rewardClaimed = json.getBooleanValue(StringDecoder._se_v1("").intern());
                summary.message = json.getString(StringDecoder._se_v1("").intern());
                summary.consecutiveDays = json.getIntValue(StringDecoder._se_v1("").intern());
                summary.totalDays = json.getIntValue(StringDecoder._se_v1("").intern());
                summary.points = json.getIntValue(StringDecoder._se_v1("").intern());
                summary.startTime = json.getLongValue(StringDecoder._se_v1("").intern());
                summary.endTime = json.getLongValue(StringDecoder._se_v1("").intern());
                // bonus is assigned only when the nested object exists. For example, a body with
                // no bonus object and a two-entry progress array gives two progress items and
                // bonus left at its default.
                JSONObject bonusJson = json.getJSONObject(StringDecoder._se_v1("").intern());
                if (bonusJson != null) {
                    CheckinSummary.BonusInfo bonus = new CheckinSummary.BonusInfo();
                    bonus.type = bonusJson.getIntValue(StringDecoder._se_v1("").intern());
                    bonus.time = bonusJson.getLongValue(StringDecoder._se_v1("").intern());
                    bonus.amountCents = bonusJson.getIntValue(StringDecoder._se_v1("").intern());
                    summary.bonus = bonus;
                }
                JSONArray progressArr = json.getJSONArray(StringDecoder._se_v1("").intern());
                if (progressArr != null) {
                    summary.progressItems = new ArrayList<>();
                    for (int i = 0; i < progressArr.size(); i++) {
                        JSONObject p = progressArr.getJSONObject(i);
                        if (p != null) {
                            CheckinSummary.ProgressItem item = new CheckinSummary.ProgressItem();
                            item.requiredCount = p.getIntValue(StringDecoder._se_v1("").intern());
                            item.time = p.getLongValue(StringDecoder._se_v1("").intern());
                            item.claimed = p.getBooleanValue(StringDecoder._se_v1("").intern());
                            summary.progressItems.add(item);
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
        return summary;
    }
    /**
     * Item amountCents is read as a long here, whereas the bonus amount in parseStatus is an int.
     */
    public static RewardResult parseSign(JSONObject json) {
        RewardResult result = new RewardResult();
        if (json != null) {
            try {
                result.message = json.getString(StringDecoder._se_v1("").intern());
                result.status = json.getIntValue(StringDecoder._se_v1("").intern());
                result.timestamp = json.getLongValue(StringDecoder._se_v1("").intern());
                // items is replaced by a new list only when the array exists. Each non-null
                // element becomes one RewardItem in array order, so one valid entry plus one null
                // gives a single item.
                JSONArray itemsArr = json.getJSONArray(StringDecoder._se_v1("").intern());
                if (itemsArr != null) {
                    result.items = new ArrayList<>();
                    for (int i = 0; i < itemsArr.size(); i++) {
                        JSONObject itemJson = itemsArr.getJSONObject(i);
                        if (itemJson != null) {
                            RewardResult.RewardItem item = new RewardResult.RewardItem();
                            item.type = itemJson.getIntValue(StringDecoder._se_v1("").intern());
                            item.amountCents = itemJson.getLongValue(StringDecoder._se_v1("").intern());
                            item.name = itemJson.getString(StringDecoder._se_v1("").intern());
                            result.items.add(item);
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
        return result;
    }
}
