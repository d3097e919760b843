/*
 * Reply listing the ways a user can pay, each with a name and a description, both read through
 * getters only.
 */
package com.dramedor.hassancoaching.course;

import java.util.List;

public class PaymentMethodsResponse {
    private List<PaymentMethod> paymentMethods;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * A way to pay; description is HTML telling how.
     */
    public static class PaymentMethod {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
