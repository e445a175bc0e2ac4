/*
 * Carries one page of a user's credit events, with two counters, trueEventCount and
 * falseEventCount, beside the usual paging fields. Gson builds three levels from JSON by field
 * name: the page, each event in ListBean, and each event's audit records in
 * OpeEventAuditVoListBean. No field is derived from another. The two counts are not recomputed
 * from the list and need not add up to total or to the list size.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 用户信用事件分页列表
 */
public class UserEventGson implements Serializable {
    private int trueEventCount;
    private int falseEventCount;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Null when absent. Each item carries its own nested audit list.
     */
    private List<ListBean> list;

    public int getTrueEventCount() {
        return trueEventCount;
    }

    public void setTrueEventCount(int trueEventCount) {
        this.trueEventCount = trueEventCount;
    }

    public int getFalseEventCount() {
        return falseEventCount;
    }

    public void setFalseEventCount(int falseEventCount) {
        this.falseEventCount = falseEventCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String title;
        /**
         * The field is named context, not content, so the JSON key must be "context" for Gson to
         * fill it.
         */
        private String context;
        private String addr;
        /**
         * Held as a single String, unlike the list fields, and passed on unparsed.
         */
        private String imags;
        /**
         * Both the event and each audit record have a createTime field. Each is bound from its own
         * JSON object, so the two values are independent.
         */
        private long createTime;
        /**
         * Null or empty when the event has no audit records. The class keeps the records in the
         * order received and does not pick a latest one.
         */
        private List<OpeEventAuditVoListBean> opeEventAuditVoList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getImags() {
            return imags;
        }

        public void setImags(String imags) {
            this.imags = imags;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<OpeEventAuditVoListBean> getOpeEventAuditVoList() {
            return opeEventAuditVoList;
        }

        public void setOpeEventAuditVoList(List<OpeEventAuditVoListBean> opeEventAuditVoList) {
            this.opeEventAuditVoList = opeEventAuditVoList;
        }

        public static class OpeEventAuditVoListBean implements Serializable {
            /**
             * A raw int status passed on unchanged, with no constants defined here; absent means
             * 0.
             */
            private int auditStatus;
            private String auditDesc;
            private long createTime;

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getAuditDesc() {
                return auditDesc;
            }

            public void setAuditDesc(String auditDesc) {
                this.auditDesc = auditDesc;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
