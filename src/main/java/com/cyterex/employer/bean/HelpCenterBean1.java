package com.cyterex.employer.bean;

/**
 * Reply of /api/helpCenter/get, which no screen calls: nothing of it is read.
 */
public class HelpCenterBean1 {
}
