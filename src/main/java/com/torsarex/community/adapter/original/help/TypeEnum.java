/*
 * Gives each kind of row in the registration form a view-type index and a label.
 * NodeSectionAdapter returns the index from getItemType and also passes it to each provider's
 * constructor, so the two must agree.
 */
package com.torsarex.community.adapter.original.help;

public enum TypeEnum {
    // 主节点
    RootNode(0, "主节点"),
    // 选择老师和学生
    TypeNode(1, "选择老师或学生"),
    // 身份证
    IDCardNode(2, "身份证"),
    // 老师学历
    EduNode(3, "老师学历"),
    // 老师职业照
    JobNode(4, "老师职业照"),
    // 个人信息
    InfoNode(5, "个人简介"),
    // 工作经历
    WorkNode(6, "工作简历"),
    // 学生证
    StudentEduNode(7, "学生证");
    private int index;
    private String type;

    TypeEnum(int index, String type) {
        this.type = type;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
