/*
 * Reply fields filled from the upload call's JSON: errorCode and msg report the outcome, and the
 * nested body holds the uploaded file's fileUrl.
 */
package com.cyterex.employer.bean;

/**
 * Reply of /api/provideUpload/uploadFile.
 */
public class UploadFileBean {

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
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
