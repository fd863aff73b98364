/*
 * Sets the inherited title and page to the privacy agreement's privacy.html.
 */
package com.cyterex.employer.activity;

//隐私协议
public class PrivacyActivity extends UserActivity {

    public PrivacyActivity() {
        name = "隐私协议";
        page = "privacy.html";
    }
}
