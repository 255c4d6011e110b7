/*
 * Reads the site list and chooses the home site each time get is called.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.SourceBean;

import java.util.List;

/**
 * The sites, a JSON list in the preferences, and the home site (stored key, else the first site).
 */
public final class SourceConfig {
    public static final String SITES = "source_list";
    public static final String HOME = "home_source_key";
    public final List<SourceBean> sourceBeanList;
    public final SourceBean homeSourceBean;

    private SourceConfig() {
        sourceBeanList = (List) AppUtils.getJsonList(SourceBean.class, SITES);
        SourceBean home = getSource(AppHelper.getString(HOME, ""));
        // The stored home key wins; if no site has it, the first site is used, and an empty list
        // gives a blank SourceBean, so homeSourceBean is never null.
        homeSourceBean = home != null ? home : sourceBeanList.isEmpty() ? new SourceBean() : sourceBeanList.get(0);
    }

    public static SourceConfig get() {
        // Each call rereads the preferences, so a list saved meanwhile is seen without any refresh
        // step.
        return new SourceConfig();
    }

    public SourceBean getSource(String key) {
        for (SourceBean bean : sourceBeanList) {
            // First match wins when several sites share a key.
            if (bean.key.equals(key)) {
                return bean;
            }
        }
        return null;
    }
}
