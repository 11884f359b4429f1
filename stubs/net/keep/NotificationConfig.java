/*
 * Stand-in for the keep-alive library's NotificationConfig (net.keep): the foreground-notification
 * settings that the app hands to the keep-alive service. The app's code only passes it along.
 */
package net.keep;

public class NotificationConfig {
}
