package com.evlavel.mobile.alipay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.evlavel.mobile.R;
import com.payment.PaymentService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The top-up order as CardChargeHomeActivity hands it on, and the payment service's answer. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void reset() {
        PaymentService.setPaidForTest(false);
    }

    @Test
    public void showsOrderAndAnswersUnpaidUnlessTheServiceSaysPaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderid", "20120829203022").putExtra("amount", "100");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        assertEquals("订单号：20120829203022", ((TextView) activity.findViewById(R.id.product_descr)).getText().toString());
        assertEquals("100元", ((TextView) activity.findViewById(R.id.product_price)).getText().toString());

        activity.findViewById(R.id.pay).performClick();
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());

        PaymentService.setPaidForTest(true);
        activity.findViewById(R.id.pay).performClick();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
