/*
 * Reply giving the cost of a certificate as a whole number.
 */
package com.dramedor.hassancoaching.course;

public class CertificateResponse {
    private int certificateCost;

    public int getCertificateCost() {
        return certificateCost;
    }
}
