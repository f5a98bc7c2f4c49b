/*
 * Serializable record of a name and path with two public flags; the constructor sets selected to
 * true and expanded to false, the same as the field defaults.
 */
package com.peltetia.newproject.cleaner.junk.bean;

import java.io.Serializable;

public final class JunkSelection implements Serializable {
    public boolean selected = true; // 选中状态
    public boolean expanded = false; // 展开状态
    public String name; // 项目名称
    public String path; // 项目路径
    
    public JunkSelection(String name, String path) {
        super();
        this.name = name;
        this.path = path;
        this.selected = true;
        this.expanded = false;
    }
}
