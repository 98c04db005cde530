/*
 * Ties a page's start and stop to the analytics agent. Start marks the app foreground and tracks
 * the page, while stop ends the page view and then marks the app background.
 */
package com.pelritec.internal;

public class PageLifecycleListener implements LifecycleCallback {
    public final PageConfig pageConfig;

    @Override
    public void onStart() {
        AgentCore.onForeground();
        Analytics analytics = Analytics.instance;
        // The page is tracked only while Analytics counts at least one activity.
        if (analytics.activityCount > 0) {
            AgentCore.trackPage(this.pageConfig.pageId, -1);
        }
    }

    @Override
    public void onStop() {
        Analytics analytics = Analytics.instance;
        PageConfig pageConfig = this.pageConfig;
        analytics.endPage(pageConfig.pageName, null, pageConfig.pageTag, true);
        AgentCore.onBackground();
    }

    public PageLifecycleListener(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }
}
