package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's paths for accounts: log in (issue 4 adds register, passwords, log out, real-name auth);
 * part of the Backend stand-in.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(final Backend b) {
        b.route("rest/user/login/init.json", req -> {
            JsonObject user = b.find("users", "telMobile", req.str("username"));
            if (user == null || !user.get("password").getAsString().equals(req.str("password"))) {
                throw new Backend.Fail("用户名或密码错误");
            }
            return loginInit(b, req, user);
        });
    }

    /** What a login answers: the user, a token, the hospital's functions and configs, the user's cards. */
    static JsonObject loginInit(Backend b, Backend.Req req, JsonObject user) {
        String hospitalId = req.str("hospitalId");
        JsonObject byUser = new JsonObject();
        byUser.addProperty("userId", user.get("webUserId").getAsString());
        byUser.addProperty("hospitalId", hospitalId);
        Backend.Req q = new Backend.Req();
        q.body = byUser;

        JsonObject entity = new JsonObject();
        entity.add("user", user);
        entity.addProperty("token", b.issueToken(user.get("telMobile").getAsString()));
        entity.add("hospitalFunctionList", b.select("hospitalFunctions", req, "hospitalId"));
        entity.add("businessConfigList", b.select("businessConfigs", req, "hospitalId"));
        entity.add("hospitalFrequentUsedList", new JsonArray());
        entity.add("healthCardList", b.select("healthCards", q, "userId", "hospitalId"));
        entity.add("sscardList", b.select("sscards", q, "userId"));
        JsonArray defaults = b.select("defaultCards", q, "userId", "hospitalId");
        if (defaults.size() > 0) {
            entity.add("defaultCard", defaults.get(0));
        }
        JsonObject auth = b.find("userAuths", "userId", user.get("webUserId").getAsString());
        if (auth != null) {
            entity.add("userAuth", auth);
        }
        return entity;
    }
}
