package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The stand-in backend's paths for doctors, hospital information, news and knowledge; part of the Backend stand-in.
 * Schedules are kept as days from today ("dayFromToday"), so the coming two weeks always have them.
 */
final class InfoRoutes {

    private InfoRoutes() {
    }

    static void install(final Backend b) {
        // J10 doctors: schedules by date range, experts, their detail, messages to them
        b.route("rest/scheduling/query.json", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("doctorSchedules", req, "hospitalId")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, s.get("dayFromToday").getAsInt());
                String date = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
                if (date.compareTo(req.str("startDate")) >= 0 && date.compareTo(req.str("endDate")) <= 0) {
                    s.addProperty("outCallDate", date);
                    out.add(s);
                }
            }
            return out;
        });
        b.route("rest/doctor/list.json", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("doctors", req, "hospitalId")) {
                JsonObject d = e.getAsJsonObject();
                if (contains(d, "name", req.str("doctorName"))
                        && contains(d, "departmentName", req.str("outpatientOfficeName"))) {
                    out.add(d);
                }
            }
            return out;
        });
        b.route("rest/doctor/info.json", req -> first(b.select("doctors", req, "hospitalId", "doctorId"), "查无此医生"));
        b.route("rest/consultation/save.json", req -> {
            JsonObject user = b.user(req);
            first(b.select("doctors", req, "doctorId"), "查无此医生");
            if (req.str("consultationMessage") == null || req.str("consultationMessage").isEmpty()) {
                throw new Backend.Fail("咨询内容不能为空");
            }
            JsonObject message = new JsonObject();
            message.addProperty("userId", user.get("webUserId").getAsString());
            message.addProperty("doctorId", req.str("doctorId"));
            message.addProperty("consultationMessage", req.str("consultationMessage"));
            b.table("consultations").add(message);
            return message;
        });

        // J21 hospital information (the Retrofit hospital service and OtherApi)
        b.route("rest/hospital/info.json", req -> first(b.select("hospitalInfos", req, "hospitalId"), "暂无医院信息"));
        b.route("rest/departmentintro/init.json", req -> {
            JsonArray departments = b.select("departments", req, "hospitalId");
            JsonObject entity = new JsonObject();
            entity.add("departmentList", departments);
            if (departments.size() > 0) {
                JsonObject first = departments.get(0).getAsJsonObject();
                entity.add("firstDepartment", first);
                entity.add("firstDepartmentClinicItemList", clinicItems(b, first));
            }
            return entity;
        });
        b.route("rest/departmentintro/department.json", req -> {
            JsonObject department = first(b.select("departments", req, "departmentId"), "查无此科室");
            JsonObject entity = new JsonObject();
            entity.add("department", department);
            entity.add("clinicItemList", clinicItems(b, department));
            return entity;
        });
        b.route("rest/departmentintro/clinicitem.json", req -> first(b.select("clinicItems", req, "itemId"), "查无此诊疗项目"));
        b.route("rest/floornav/init.json", req -> {
            JsonArray constructions = b.select("constructions", req, "hospitalId");
            JsonObject entity = new JsonObject();
            entity.add("construction", constructions);
            JsonArray floors = new JsonArray();
            if (constructions.size() > 0) {
                floors = floors(b, constructions.get(0).getAsJsonObject().get("constructionId").getAsString());
            }
            entity.add("firstConstructionFloor", floors);
            return entity;
        });
        b.route("rest/floornav/floor.json", req -> floors(b, req.str("constructionId")));
        b.route("rest/floornav/search.json", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("floors", req, "hospitalId")) {
                if (contains(e.getAsJsonObject(), "floorName", req.str("keyWord"))
                        || contains(e.getAsJsonObject(), "intro", req.str("keyWord"))) {
                    out.add(e);
                }
            }
            return out;
        });
        b.route("rest/hospitalized/sickbed.json", req -> {
            b.user(req);
            return b.select("sickbeds", req, "hospitalId");
        });
        b.route("rest/pricelist/page/init.json", req -> {
            JsonObject entity = new JsonObject();
            entity.add("typeList", b.select("priceTypes", req, "hospitalId"));
            entity.add("firstPriceList", new JsonArray()); // the screen loads the first type's page itself
            return entity;
        });
        b.route("rest/pricelist/type.json", req -> {
            JsonArray all = b.select("priceItems", req, "hospitalId", "typeCode");
            JsonArray page = new JsonArray();
            int from = (Integer.parseInt(req.str("page")) - 1) * 10;
            for (int i = from; i < all.size() && i < from + 10; i++) {
                page.add(all.get(i));
            }
            return page;
        });
        b.route("rest/pricelist/name.json", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("priceItems", req, "hospitalId")) {
                if (contains(e.getAsJsonObject(), "name", req.str("name"))) {
                    out.add(e);
                }
            }
            return out;
        });
        b.route("rest/park/map/url.json", req -> {
            b.user(req);
            return first(b.select("parkMaps", req, "hospitalId"), "暂无停车场地图");
        });
        b.route("rest/park/statistics.json", req -> {
            b.user(req);
            return b.select("parks", req, "hospitalId");
        });
        b.route("rest/treatmentguide/list.json", req -> b.select("guides", req, "hospitalId", "guideType"));

        // J22 news, stop notices, announcements, health knowledge, articles (the Retrofit article service)
        b.route("rest/news/queryList.json", req -> b.select("news", req, "hospitalId"));
        // the page a news item opens in WebContentActivity (GET ...?id=: Backend.Req carries no query, so all news)
        b.route("rest/news/view.json", req -> b.select("news", req, "hospitalId", "id"));
        b.route("rest/diagnosis/queryList.json", req -> b.select("stopNotices", req, "hospitalId"));
        b.route("rest/announcements/list.json", req -> b.select("announcements", req, "hospitalId"));
        b.route("rest/announcements/announcements.json",
                req -> first(b.select("announcements", req, "announcementsId"), "查无此公告"));
        b.route("rest/article/queryType.json", req -> {
            b.user(req);
            return b.table("articleTypes");
        });
        b.route("rest/article/queryList.json", req -> {
            b.user(req);
            return b.select("healthArticles", req, "articletype");
        });
        for (final String kind : new String[]{"news", "news/diagnosis", "news/medicalpolicy", "news/colordepartment",
                "news/hospitalinformation"}) {
            b.route("rest/" + kind + "/type.json", req -> {
                JsonArray out = new JsonArray();
                for (JsonElement e : b.table("articleTabs")) {
                    if (kind.equals(e.getAsJsonObject().get("kind").getAsString())) {
                        out.add(e);
                    }
                }
                return out;
            });
            b.route("rest/" + kind + "/list.json", req -> {
                JsonArray all = new JsonArray();
                for (JsonElement e : b.select("articles", req, "hospitalId", "newstype")) {
                    if (kind.equals(e.getAsJsonObject().get("kind").getAsString())) {
                        all.add(e);
                    }
                }
                int size = Integer.parseInt(req.str("pagesize"));
                int from = (Integer.parseInt(req.str("page")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < all.size() && i < from + size; i++) {
                    page.add(all.get(i));
                }
                JsonObject entity = new JsonObject();
                entity.add("aaData", page);
                entity.addProperty("iTotalRecords", all.size());
                entity.addProperty("iTotalDisplayRecords", from + page.size());
                return entity;
            });
        }
        b.route("rest/news/detail.json", req -> first(b.select("articles", req, "id"), "查无此文章"));
        b.route("rest/news/click.json", req -> {
            JsonObject article = first(b.select("articles", req, "id"), "查无此文章");
            article.addProperty("clicks", article.has("clicks") ? article.get("clicks").getAsInt() + 1 : 1);
            return article;
        });
    }

    /** The first record found, or a failed answer with the message. */
    private static JsonObject first(JsonArray found, String message) throws Backend.Fail {
        if (found.size() == 0) {
            throw new Backend.Fail(message);
        }
        return found.get(0).getAsJsonObject();
    }

    /** Whether the record's field contains the wanted text (an absent or empty want matches all). */
    private static boolean contains(JsonObject record, String key, String want) {
        return want == null || want.isEmpty() || (record.has(key) && record.get(key).getAsString().contains(want));
    }

    private static JsonArray clinicItems(Backend b, JsonObject department) {
        Backend.Req q = new Backend.Req();
        q.body = new JsonObject();
        q.body.add("departmentId", department.get("departmentId"));
        return b.select("clinicItems", q, "departmentId");
    }

    private static JsonArray floors(Backend b, String constructionId) {
        Backend.Req q = new Backend.Req();
        q.body = new JsonObject();
        q.body.addProperty("constructionId", constructionId);
        return b.select("floors", q, "constructionId");
    }
}
