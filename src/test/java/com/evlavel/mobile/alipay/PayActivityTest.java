package com.evlavel.mobile.alipay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.evlavel.mobile.R;
import com.payment.PaymentService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay button shows the payment service's answer. The unpaid answer on the top-up path is
 * AccountJobsTest's; here only a test's own call makes the stand-in answer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void reset() {
        PaymentService.setPaidForTest(false);
    }

    @Test
    public void showsPaidWhenTheServiceSaysPaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderid", "20120829203022").putExtra("amount", "100");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        PaymentService.setPaidForTest(true);
        activity.findViewById(R.id.pay).performClick();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
