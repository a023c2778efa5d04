/*
 * Working replacement for UpdatePlugin's Update (org.lzh.framework.updatepluginlib), not served
 * here: the newest version the server offers, as an UpdateParser reads it from the reply.
 */
package org.lzh.framework.updatepluginlib.model;

public class Update {
    private int versionCode;
    private String versionName;
    private String updateUrl;
    private String updateContent;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
