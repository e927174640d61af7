/*
 * Ships a prebuilt SQLite file from raw resources: openDatabase copies it into the app's database
 * path only when no file exists there, then opens it read-only. Because existence is the only
 * check, a changed raw resource is not recopied while the old file remains.
 */
package com.torlevo.five.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Raw 资源里的 SQLite 数据库：首次使用时复制到应用的数据库目录，之后直接打开（由调用者关闭）
 */
public class RawDbManager {

    public static SQLiteDatabase openDatabase(Context context, String name, int rawRes) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            // For a name such as words.db, the copy goes to words.db.tmp beside the final path.
            File temp = new File(file.getPath() + ".tmp");
            try {
                InputStream in = context.getResources().openRawResource(rawRes);
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    // read returns -1 at the end of the resource, which stops the loop; each pass
                    // writes only the len bytes actually read.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } catch (IOException e) {
                // The IOException becomes an unchecked IllegalStateException carrying the database
                // name, so callers need no try block.
                throw new IllegalStateException("无法复制数据库 " + name, e);
            }
            // 复制完整后再改名，中途失败不会留下残缺的数据库
            temp.renameTo(file);
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
