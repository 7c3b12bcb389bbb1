/*
 * Plain bean with a default CDN string and a list of CDN entries. Each entry has a name and three
 * domain strings. It has no logic beyond getters and setters.
 */
package com.draremex.academy.databean;

import java.util.List;

public class CdnListBean {

    private String defaultCdn;
    /**
     * This stays null until it is set. The getter hands back the same list object, not a copy.
     */
    private List<CdnInfosBean> cdnInfos;

    public String getDefaultCdn() {
        return defaultCdn;
    }

    public void setDefaultCdn(String defaultCdn) {
        this.defaultCdn = defaultCdn;
    }

    public List<CdnInfosBean> getCdnInfos() {
        return cdnInfos;
    }

    public void setCdnInfos(List<CdnInfosBean> cdnInfos) {
        this.cdnInfos = cdnInfos;
    }

    /**
     * Static nested class, so an entry can be built without an outer CdnListBean.
     */
    public static class CdnInfosBean {
        private String encryptedDomain;
        private String name;
        private String sourceDomain;
        private String speedDomain;

        public String getEncryptedDomain() {
            return encryptedDomain;
        }

        public void setEncryptedDomain(String encryptedDomain) {
            this.encryptedDomain = encryptedDomain;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSourceDomain() {
            return sourceDomain;
        }

        public void setSourceDomain(String sourceDomain) {
            this.sourceDomain = sourceDomain;
        }

        public String getSpeedDomain() {
            return speedDomain;
        }

        public void setSpeedDomain(String speedDomain) {
            this.speedDomain = speedDomain;
        }
    }
}
