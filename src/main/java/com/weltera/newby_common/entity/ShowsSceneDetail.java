/*
 * Holds the display details of one scene: a name, a thumbnail string, a public URL and an update
 * time, all plain strings that start as null.
 */
package com.weltera.newby_common.entity;

public class ShowsSceneDetail
{
    /**
     * Fields have package access, so other classes in this package can read or change them
     * directly without going through the setters.
     */
    String sceneName ;

    String accessThumbnail ;
    String publicUrl ;
    String updateTime ;


    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getAccessThumbnail() {
        return accessThumbnail;
    }

    public void setAccessThumbnail(String accessThumbnail) {
        this.accessThumbnail = accessThumbnail;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
