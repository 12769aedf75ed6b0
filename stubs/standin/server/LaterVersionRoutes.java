// Stand-in for the backend's answers to the later version's own columns (ColumnActivity's tiles of
// types 29/34/35/36/37, the superstar columns of AnimSuperStarList/ColumnActivity and their videos):
// served from data/later-*.json; any other column is answered by the route registered before.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.server.StandInServer.str;

final class LaterVersionRoutes {
    private final StandInServer s;
    private final Content content;

    LaterVersionRoutes(StandInServer s, Content content) {
        this.s = s;
        this.content = content;
        // 栏目瀑布流：later-waterfalls 里的栏目，卡片由 ref 指向的影片补全
        final StandInServer.Route waterfall = previous("api/app/fullWaterIndex/index");
        s.route("api/app/fullWaterIndex/index", r -> {
            JsonArray rows = s.object("later-waterfalls").getAsJsonArray(str(r, "columnId"));
            if (rows == null) {
                return waterfall.answer(r);
            }
            JsonArray page = new JsonArray();
            for (JsonElement row : StandInServer.slice(rows, r)) {
                page.add(content.row(row.getAsJsonObject()));
            }
            return s.bean("total", rows.size(), "data", s.bean("waterFalls", page));
        });
        // 卡通明星：父栏目下的明星栏目，按页
        final StandInServer.Route columns = previous("api/app/column/list");
        s.route("api/app/column/list", r -> {
            String parentId = str(r, "parentId") != null ? str(r, "parentId") : str(r, "columnId");
            JsonArray sorts = new JsonArray();
            for (JsonElement e : s.array("later-sorts")) {
                if (parentId != null && parentId.equals(str(e.getAsJsonObject(), "parentId"))) {
                    sorts.add(e);
                }
            }
            if (sorts.size() == 0) {
                return columns.answer(r);
            }
            return s.bean("total", sorts.size(), "data", StandInServer.slice(sorts, r));
        });
        // 明星栏目里的影片，按页
        final StandInServer.Route contents = previous("api/app/content/findByChildColumnId");
        s.route("api/app/content/findByChildColumnId", r -> {
            JsonArray ids = s.object("later-columns").getAsJsonArray(str(r, "columnId"));
            if (ids == null) {
                return contents.answer(r);
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject c = content.content(id.getAsString());
                if (c != null) {
                    list.add(c);
                }
            }
            return s.page(list, r, "contents");
        });
    }

    /** The route registered for the path before this class (the shared answer for other columns). */
    private StandInServer.Route previous(String path) {
        StandInServer.Route route = s.route(path);
        return route != null ? route : r -> null;
    }
}
