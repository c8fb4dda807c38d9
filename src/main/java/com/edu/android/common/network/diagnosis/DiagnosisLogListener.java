/*
 * Receives each log line NetDiagnoser writes, called on its worker thread.
 */
package com.edu.android.common.network.diagnosis;

/** Receives each line of a network diagnosis log. */
public interface DiagnosisLogListener {
    void onLog(String log);
}
