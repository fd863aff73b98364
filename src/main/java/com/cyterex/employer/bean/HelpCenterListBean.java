/*
 * Holds errorCode, msg and body.list, whose entries give an id and a title as Strings.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * Reply of /api/helpCenter/findList.
 */
public class HelpCenterListBean {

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
        /**
         * Null, not empty, when the key is missing. The entries have no setters, so only
         * reflection fills them.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
