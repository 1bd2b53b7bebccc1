/*
 * Wraps the invite API calls and turns each response into the matching entity before handing it to
 * the caller's ResultCallback2. Each public fetch builds a new service, runs the call through the
 * inherited request and passes failures on unchanged. The exception is fetchInviteMe: on a 404 it
 * falls back to an agent lookup followed by a relation lookup and merges the two into a
 * TeamInviteMe. An object result that cannot be parsed is reported as a failure with code 500. A
 * list result is never null and comes back empty when it is missing or malformed.
 */
package app.teaminvite;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.teaminvite.entity.TeamInviteMe;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.teaminvite.entity.TeamMember;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;

import java.util.ArrayList;
import java.util.List;

import jsonconverter.ResultCallback2;

public class TeamInviteModel extends WKBaseModel {

    /**
     * The holder class makes the single instance lazy: the JVM creates it once, when the class is
     * first initialized by a getInstance call.
     */
    private abstract static class InstanceHolder {
        private static final TeamInviteModel INSTANCE = new TeamInviteModel();
    }

    public static TeamInviteModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void fetchInviteMe(ResultCallback2 cb) {
        request(createService(InviteApi.class).getInviteMe(), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                // A 404 does not go straight to the caller; the agent fallback runs first and
                // reports the 404 only if it also fails.
                if (code == 404) {
                    requestAgentInvite(cb, code, msg);
                    return;
                }
                cb.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object jsonObject) {
                // parseObject returns null both for a null body and for a parse exception, and
                // both cases become the 500 failure below.
                TeamInviteMe data = (TeamInviteMe) parseObject((JSONObject) jsonObject, TeamInviteMe.class);
                if (data == null) {
                    cb.onFail(500, StringDecoder.decode("").intern());
                    return;
                }

                cb.onSuccess(data);
            }
        });
    }

    public void fetchRewardProgress(ResultCallback2 cb) {
        request(createService(InviteApi.class).getRewardProgress(), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object jsonObject) {
                TeamInviteRewardProgress progress = (TeamInviteRewardProgress) parseObject((JSONObject) jsonObject, TeamInviteRewardProgress.class);
                if (progress == null) {
                    cb.onFail(500, StringDecoder.decode("").intern());
                    return;
                }

                cb.onSuccess(progress);
            }
        });
    }

    /**
     * The two calls run in sequence, and the relation request starts only after the agent request
     * succeeds. If either one fails, the caller gets originalCode and originalMsg (for example the
     * 404) rather than the fallback's own error.
     */
    private void requestAgentInvite(ResultCallback2 cb, int originalCode, String originalMsg) {
        request(createService(InviteApi.class).getAgentMe(), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                cb.onFail(originalCode, originalMsg);
            }

            @Override
            public void onSuccess(Object jsonObject) {
                // The agent response is kept here so the nested relation callback can merge it
                // with the relation response.
                JSONObject agentObj = (JSONObject) jsonObject;
                // 请求关系信息
                request(createService(InviteApi.class).getRelationMe(), new ResultCallback2() {
                    @Override
                    public void onFail(int code, String msg) {
                        cb.onFail(originalCode, originalMsg);
                    }

                    @Override
                    public void onSuccess(Object jsonObject) {
                        JSONObject relationObj = (JSONObject) jsonObject;
                        // Both responses are combined into the same entity type the main endpoint
                        // returns, so callers handle a single result shape.
                        TeamInviteMe data = TeamInviteMe.fromLegacyAgent(agentObj, relationObj);
                        cb.onSuccess(data);
                    }
                });
            }
        });
    }

    public void fetchTeamTree(ResultCallback2 cb) {
        request(createService(InviteApi.class).getTeamTree(), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object jsonObject) {
                TeamTreeNode root = (TeamTreeNode) parseObject((JSONObject) jsonObject, TeamTreeNode.class);
                if (root == null) {
                    cb.onFail(500, StringDecoder.decode("").intern());
                    return;
                }

                cb.onSuccess(root);
            }
        });
    }

    public void fetchMembers(String level, String keyword, int page, ResultCallback2 cb) {
        // The page size is fixed at 20, while level, keyword and page pass through. On success the
        // callback gets a List of TeamMember, which is empty when the body has no list.
        request(createService(InviteApi.class).getMembers(level, keyword, page, 20), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object jsonObject) {
                List<TeamMember> members = parseList((JSONObject) jsonObject, TeamMember.class);
                cb.onSuccess(members);
            }
        });
    }

    public void fetchInviteRecordsPaged(String startDate, String endDate, Integer verified, int page, int pageSize, ResultCallback2 cb) {
        request(createService(InviteApi.class).getInviteRecords(startDate, endDate, verified, page, pageSize), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object jsonObject) {
                // A successful call always yields a RecordPage, even for a null body; in that case
                // records stays empty and total and count stay 0.
                RecordPage pageData = new RecordPage();
                pageData.records = parseList((JSONObject) jsonObject, TeamInviteRecord.class);
                if (jsonObject != null) {
                    // fastjson's getLongValue returns 0 for an absent key, so a body without these
                    // fields gives 0 rather than an error.
                    pageData.total = ((JSONObject) jsonObject).getLongValue(StringDecoder.decode("").intern());
                    pageData.count = ((JSONObject) jsonObject).getLongValue(StringDecoder.decode("").intern());
                }
                cb.onSuccess(pageData);
            }
        });
    }

    public void fetchInviteRecords(String startDate, String endDate, Integer verified, int page, ResultCallback2 cb) {
        // Same as the paged call, with the page size set to 20.
        fetchInviteRecordsPaged(startDate, endDate, verified, page, 20, cb);
    }

    /**
     * Reads the array under the key from StringDecoder, serializes it back to text and parses each
     * element as mClass. A null object, a missing key, a null array or a parse exception all yield
     * the empty list instead of an exception.
     */
    private List parseList(JSONObject jsonObject, Class mClass) {
        String key = StringDecoder.decode("").intern();
        List list = new ArrayList<>();
        try {
            if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getJSONArray(key) != null) {
                List mList = JSON.parseArray(jsonObject.getJSONArray(key).toJSONString(), mClass);
                if (mList != null) list.addAll(mList);
            }
        } catch (Exception ignored) {

        }
        return list;
    }

    /**
     * Converts the object to a JSON string and parses that string into mClass; returns null for
     * null input or for any exception during parsing.
     */
    private Object parseObject(JSONObject jsonObject, Class mClass) {
        try {
            if (jsonObject != null) {
                return JSON.parseObject(jsonObject.toJSONString(), mClass);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * records starts as an empty list, so callers can iterate it without a null check; total and
     * count hold the two long values read from the response body.
     */
    public static class RecordPage {
        public List<TeamInviteRecord> records = new ArrayList<>();
        public long total;
        public long count;
    }
}
