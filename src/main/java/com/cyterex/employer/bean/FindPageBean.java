/*
 * Maps one page of cash records: body.page.list holds RecordBean entries.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/cashRecord/findPage: one page of the user's cash records.
 */
public class FindPageBean {

    private String errorCode;
    private String msg;
    private BodyBean body;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {
            /**
             * Null, not empty, when the key is missing; a null body or page also breaks the chain,
             * so check each step.
             */
            private List<RecordBean> list;

            public List<RecordBean> getList() {
                return list;
            }
        }
    }
}
