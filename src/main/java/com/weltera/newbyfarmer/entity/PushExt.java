/*
 * Holds a push template code, written by setTemplateCoe and read by getTemplateCode.
 */
package com.weltera.newbyfarmer.entity;

public class PushExt {

    private String templateCode;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCoe(String templateCode) {
        this.templateCode = templateCode;
    }
}
