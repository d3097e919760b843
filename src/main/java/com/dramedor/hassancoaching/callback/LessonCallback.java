/*
 * Passes back a CertificateResponse for the certificate cost, plus a text message and a boolean
 * busy state.
 */
package com.dramedor.hassancoaching.callback;

import com.dramedor.hassancoaching.course.CertificateResponse;

public interface LessonCallback {
    void onCertificateCostLoaded(CertificateResponse certificate);
    void onMessage(String message);
    void onResult(boolean busy);
}
