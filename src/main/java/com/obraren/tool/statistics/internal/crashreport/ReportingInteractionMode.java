package com.obraren.tool.statistics.internal.crashreport;

/**
 * How the user learns of a crash report: not at all, by a toast, by a notification, or by a dialog.
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION,
    DIALOG
}
