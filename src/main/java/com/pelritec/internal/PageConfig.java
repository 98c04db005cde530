package com.pelritec.internal;

/**
 * 统计的页面：编号、名称和标签
 */
public class PageConfig {
    public String pageId;
    public String pageName;
    public String pageTag;
}
