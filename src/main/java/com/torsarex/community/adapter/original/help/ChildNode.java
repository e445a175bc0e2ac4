/*
 * Holds the settle-in form as plain data. The outer object keeps one field per section, and each
 * section is a BaseNode leaf, so the node adapter can show it as a child row under its header.
 * Providers such as InfoNodeProvider read a section when they bind it and report edits through
 * NodeListener. CacheNode hands the whole outer object to ACache as a single object, so every
 * section and nested type implements Serializable.
 */
package com.torsarex.community.adapter.original.help;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The settle-in form: one child section per root row, and the whole form kept together as the
 * draft that CacheNode stores.
 */
public class ChildNode implements Serializable {

    /**
     * Each section field stays null until a setter fills it, because nothing here creates the
     * sections, so every reader has to allow for a missing section.
     */
    private TypeNode typeNode;
    private IDCardNode idCardNode;
    private TeacherEduNode teacherEduNode;
    /**
     * The field is named jobNode, but it holds the TeacherJobNode section, the occupation photo.
     */
    private TeacherJobNode jobNode;
    private StudentEduNode studentEduNode;
    private WorkNode workNode;
    private UserInfoNode userInfoNode;

    public TypeNode getTypeNode() { return typeNode; }
    public void setTypeNode(TypeNode typeNode) { this.typeNode = typeNode; }
    public IDCardNode getIdCardNode() { return idCardNode; }
    public void setIdCardNode(IDCardNode idCardNode) { this.idCardNode = idCardNode; }
    public TeacherEduNode getTeacherEduNode() { return teacherEduNode; }
    public void setTeacherEduNode(TeacherEduNode teacherEduNode) { this.teacherEduNode = teacherEduNode; }
    public TeacherJobNode getJobNode() { return jobNode; }
    public void setJobNode(TeacherJobNode jobNode) { this.jobNode = jobNode; }
    public StudentEduNode getStudentEduNode() { return studentEduNode; }
    public void setStudentEduNode(StudentEduNode studentEduNode) { this.studentEduNode = studentEduNode; }
    public WorkNode getWorkNode() { return workNode; }
    public void setWorkNode(WorkNode workNode) { this.workNode = workNode; }
    public UserInfoNode getUserInfoNode() { return userInfoNode; }
    public void setUserInfoNode(UserInfoNode userInfoNode) { this.userInfoNode = userInfoNode; }

    /** A section without children of its own. */
    public abstract static class LeafNode extends BaseNode implements Serializable {
        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            // Null marks the row as having no children, so the node adapter has nothing to flatten
            // below it and the row never expands.
            return null;
        }
    }

    /** 认证类型: 0 teacher, 1 student. */
    public static class TypeNode extends LeafNode {
        /**
         * The int default of 0 means a freshly created TypeNode counts as a teacher until
         * setType(1) is called.
         */
        private int type;
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
    }

    /** 身份证明 */
    public static class IDCardNode extends LeafNode {
        private String name;
        private String idCard;
        private String email;
        private String frontImg;
        private String bgImg;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIdCard() { return idCard; }
        public void setIdCard(String idCard) { this.idCard = idCard; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getFrontImg() { return frontImg; }
        public void setFrontImg(String frontImg) { this.frontImg = frontImg; }
        public String getBgImg() { return bgImg; }
        public void setBgImg(String bgImg) { this.bgImg = bgImg; }
    }

    /** 学历认证: education, subject taught and certificate pictures. */
    public static class TeacherEduNode extends LeafNode {
        private String edu;
        private String subject;
        /**
         * Reads 0 until a subject is set, since nothing else here links it to the subject text.
         */
        private int subjectId;
        /**
         * Starts as an empty list so pictures can be appended without a null check, but setImgUrls
         * can replace it with whatever list, or null, it is given.
         */
        private List<String> imgUrls = new ArrayList<>();
        public String getEdu() { return edu; }
        public void setEdu(String edu) { this.edu = edu; }
        public String getSubject() { return subject; }
        public void setSubject(String subject) { this.subject = subject; }
        public int getSubjectId() { return subjectId; }
        public void setSubjectId(int subjectId) { this.subjectId = subjectId; }
        public List<String> getImgUrls() { return imgUrls; }
        public void setImgUrls(List<String> imgUrls) { this.imgUrls = imgUrls; }
    }

    /** 职业照片 */
    public static class TeacherJobNode extends LeafNode {
        private String img;
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
    }

    /** 学生证 */
    public static class StudentEduNode extends LeafNode {
        private String school;
        private String specialty;
        private String studentImg;
        public String getSchool() { return school; }
        public void setSchool(String school) { this.school = school; }
        public String getSpecialty() { return specialty; }
        public void setSpecialty(String specialty) { this.specialty = specialty; }
        public String getStudentImg() { return studentImg; }
        public void setStudentImg(String studentImg) { this.studentImg = studentImg; }
    }

    /** 个人简介 */
    public static class UserInfoNode extends LeafNode {
        private String info;
        public String getInfo() { return info; }
        public void setInfo(String info) { this.info = info; }
    }

    /** 教师工作经历: when work started and each job since. */
    public static class WorkNode extends LeafNode {
        /**
         * The text form and the long form of the start are separate fields that nothing here keeps
         * in step, so whoever sets one has to set the other.
         */
        private String startWorkTime;
        private long startWorkDate;
        /**
         * Starts empty so jobs can be added directly; setWorkExperience swaps in the caller's list
         * itself.
         */
        private List<WorkExperience> workExperience = new ArrayList<>();
        public String getStartWorkTime() { return startWorkTime; }
        public void setStartWorkTime(String startWorkTime) { this.startWorkTime = startWorkTime; }
        public long getStartWorkDate() { return startWorkDate; }
        public void setStartWorkDate(long startWorkDate) { this.startWorkDate = startWorkDate; }
        public List<WorkExperience> getWorkExperience() { return workExperience; }
        public void setWorkExperience(List<WorkExperience> workExperience) { this.workExperience = workExperience; }

        /** One job; the dates are milliseconds, 0 while unset. */
        public static class WorkExperience implements Serializable {
            /**
             * The String times and the long dates are independent pairs, so a job whose endDate is
             * 0 has no end recorded whatever endTime holds.
             */
            private String startTime;
            private String endTime;
            private long startDate;
            private long endDate;
            private String companyName;
            private String content;
            private String workResult;
            public String getStartTime() { return startTime; }
            public void setStartTime(String startTime) { this.startTime = startTime; }
            public String getEndTime() { return endTime; }
            public void setEndTime(String endTime) { this.endTime = endTime; }
            public long getStartDate() { return startDate; }
            public void setStartDate(long startDate) { this.startDate = startDate; }
            public long getEndDate() { return endDate; }
            public void setEndDate(long endDate) { this.endDate = endDate; }
            public String getCompanyName() { return companyName; }
            public void setCompanyName(String companyName) { this.companyName = companyName; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getWorkResult() { return workResult; }
            public void setWorkResult(String workResult) { this.workResult = workResult; }
        }
    }
}
