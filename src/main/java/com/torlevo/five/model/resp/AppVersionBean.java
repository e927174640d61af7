/*
 * Update-check reply: it inherits result and msg from BaseRespBean and adds a dataList of
 * AppVersion entries. versionCode is an int, unlike the string versionName, so it is the field
 * that can be ordered numerically.
 */
package com.torlevo.five.model.resp;

import java.util.List;

/**
 * 最新版本：版本号、更新说明（HTML）和安装包文件名
 */
public class AppVersionBean extends BaseRespBean {
    private List<AppVersion> dataList;

    public List<AppVersion> getDataList() {
        return dataList;
    }

    public static class AppVersion {
        private int versionCode;
        private String versionName;
        private String updateInstructions;
        private String apkPath;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateInstructions() {
            return updateInstructions;
        }

        public String getApkPath() {
            return apkPath;
        }
    }
}
