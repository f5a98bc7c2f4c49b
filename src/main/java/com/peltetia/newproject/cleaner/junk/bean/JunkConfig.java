/*
 * Carries public, serializable state for one junk entry: seven flags with set defaults, a selected
 * flag that starts false, a name, a path and an untyped child list that starts null.
 */
package com.peltetia.newproject.cleaner.junk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class JunkConfig implements Serializable {
    public boolean visible = true; // 可见性控制
    public boolean hidden = false; // 隐藏状态
    public boolean enabled = true; // 启用状态
    public boolean locked = false; // 锁定状态
    public boolean checked = true; // 选中状态
    public boolean pinned = false; // 置顶状态
    public boolean archived = false; // 归档状态
    public boolean selected; // 选择状态
    public ArrayList children; // 子项集合
    public String name; // 项目名称
    public String path; // 项目路径
}
