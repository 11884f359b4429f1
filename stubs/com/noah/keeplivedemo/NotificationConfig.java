/*
 * Stand-in for the keep-alive demo library's NotificationConfig (com.noah.keeplivedemo): the
 * foreground-notification settings of that service. The app's code only passes it along.
 */
package com.noah.keeplivedemo;

public class NotificationConfig {
}
