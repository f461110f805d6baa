/*
 * Shows the payment screen by running the base class setup, setting the activity_payment layout
 * and then calling applyCustomization.
 */
package ir.lornelix.core.activities.payment;

import android.os.Bundle;

import app.payment.ui.BasePaymentActivity;

import ir.lornelix.core.R;

public class PaymentActivity extends BasePaymentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        applyCustomization();
    }

}
