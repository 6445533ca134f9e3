/*
 * Part of the stand-in for the app's server: class cameras, the school bus and the school's page.
 * A camera ("cameras") belongs to a kindergarten (gartenId) and a class (classId), or to the whole
 * school (is_public); its open hours (setTimes, "H:mm" times of day, ends included) say when it may
 * be watched, and no open hours mean all day. A school's bus position is a row of "schoolBuses".
 * The school's page itself is on the school's own site (SchoolInfoActivity loads it there).
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CameraRoutes {
    private CameraRoutes() {
    }

    /** Minutes since midnight of an "H:mm" time of day. */
    private static int minutes(Object time) {
        String[] parts = String.valueOf(time).trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Whether the camera's open hours include this minute of the day. */
    private static boolean open(Map<String, Object> camera, int now) {
        List<?> times = (List<?>) camera.get("setTimes");
        if (times == null || times.isEmpty()) return true;
        for (Object time : times) {
            Map<?, ?> period = (Map<?, ?>) time;
            if (minutes(period.get("startTime")) <= now && now <= minutes(period.get("endTime"))) return true;
        }
        return false;
    }

    static void register(StandInServer server) {
        // The cameras of the school (gardenId) that the class (classId) may watch: its own and the
        // school's public ones; classId -1 (the teachers' app) asks for all of the school's.
        server.on("public_service/queryCamera", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                long classId = call.l("classId");
                List<Map<String, Object>> cameras = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : call.server.store.where("cameras", "gartenId", call.l("gardenId"))) {
                    if (classId != -1 && !Store.same(row.get("classId"), classId)
                            && !Boolean.TRUE.equals(row.get("is_public"))) {
                        continue;
                    }
                    Map<String, Object> camera = new LinkedHashMap<String, Object>(row);
                    Map<String, Object> room = call.server.store.first("classes", "id", row.get("classId"));
                    camera.put("className", room == null ? "" : room.get("name"));
                    camera.put("thumb_path", call.server.fileUrl(String.valueOf(row.get("thumb_path"))));
                    cameras.add(camera);
                }
                return Reply.page(cameras, call.i("pageNum"), call.i("pageSize"));
            }
        });

        // May the camera be watched now? Refused outside its open hours.
        server.on("camera_service/queryCameraIsUse", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                Map<String, Object> camera = call.server.store.first("cameras", "cameraId", call.s("cameraId"));
                if (camera == null) throw new Refusal("摄像头不存在");
                Calendar now = Calendar.getInstance();
                if (!open(camera, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE))) {
                    throw new Refusal("当前不在摄像头开放时间内");
                }
                return Reply.ok(null);
            }
        });

        server.on("kingdergarten_service/findSchoolBusLocation", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                Map<String, Object> bus = call.server.store.first("schoolBuses", "schoolId", call.l("schoolId"));
                if (bus == null) throw new Refusal("暂无校车位置");
                Map<String, Object> fields = new LinkedHashMap<String, Object>();
                fields.put("latitude", String.valueOf(bus.get("latitude")));
                fields.put("longitude", String.valueOf(bus.get("longitude")));
                return Reply.flat(fields);
            }
        });
    }
}
