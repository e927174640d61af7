// Stand-in for the app's backend (test only): the saved fortune readings (算命记录).
package com.torlevo.five.server.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** SmRecord (CoreActivity saves a reading on leaving), GetSmRecode (a user's readings), DelSmRecord. */
final class SmRecords {

    /** One saved reading; the field names are those of the app's RespSmRecode.SmRecode. */
    static final class Record {
        int id;
        int uid;
        String name;
        String sex;
        String birthday;
        String isf;
        String payType;
    }

    private final List<Record> records = new ArrayList<>();
    private int lastId;

    void addRoutes(FiveServer server) {
        server.route("SmRecord.action", this::smRecord);
        server.route("GetSmRecode.action", this::getSmRecode);
        server.route("DelSmRecord.action", this::delSmRecord);
    }

    /** SmRecord: uid, name, isf, sex, birthday ("2017年10月18日12点"), source, payType, orderid, area, lon, lat. */
    JsonElement smRecord(Request req) {
        Record record = new Record();
        record.id = ++lastId;
        record.uid = req.integer("uid");
        record.name = req.str("name");
        record.sex = req.str("sex");
        record.birthday = req.str("birthday");
        record.isf = req.str("isf");
        record.payType = req.str("payType");
        records.add(record);
        return Answer.ok("保存成功");
    }

    /** GetSmRecode: uid. Newest first. */
    JsonElement getSmRecode(Request req) {
        int uid = req.integer("uid");
        List<JsonObject> items = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record record = records.get(i);
            if (record.uid == uid) {
                JsonObject item = new JsonObject();
                item.addProperty("id", record.id);
                item.addProperty("name", record.name);
                item.addProperty("sex", record.sex);
                item.addProperty("birthday", record.birthday);
                item.addProperty("isf", record.isf);
                items.add(item);
            }
        }
        return Answer.ok("获取成功", items.toArray(new JsonObject[0]));
    }

    /** DelSmRecord: uid, ids (comma-separated record ids), type. Only the user's own records go. */
    JsonElement delSmRecord(Request req) {
        int uid = req.integer("uid");
        List<String> ids = List.of(req.str("ids").split(","));
        boolean removed = false;
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            Record record = it.next();
            if (record.uid == uid && ids.contains(String.valueOf(record.id))) {
                it.remove();
                removed = true;
            }
        }
        return removed ? Answer.ok("删除成功") : Answer.fail("记录不存在");
    }
}
