/*
 * Sets the inherited title and page to the activity rules' rule.html.
 */
package com.cyterex.employer.activity;

//活动规则
public class RuleActivity extends UserActivity {

    public RuleActivity() {
        name = "活动规则";
        page = "rule.html";
    }
}
