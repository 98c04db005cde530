/*
 * A plain holder for a page's id, name and tag strings, all null until set.
 */
package com.pelritec.internal;

public class PageConfig {
    public String pageId;
    public String pageName;
    public String pageTag;
}
