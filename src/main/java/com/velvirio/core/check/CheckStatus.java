/*
 * Two outcomes CheckPlatform reports for its sync check phase.
 */
package com.velvirio.core.check;

public enum  CheckStatus {
    SUCCESSFUL,
    FAILED,
}
