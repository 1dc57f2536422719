/*
 * Shows a top-up order taken from the starting Intent's "orderid" and "amount" extras and, when
 * the pay button is tapped, hands both to PaymentService.pay and toasts its boolean result.
 * onCreate reads the two extras once into fields, so the click listener, which runs later, sends
 * the same values that were displayed.
 */
package com.evlavel.mobile.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavel.mobile.R;
import com.payment.PaymentService;

/**
 * 订单支付界面：显示充值订单（"orderid"、"amount"），点击支付后交给支付服务并显示其结果
 */
public class PayActivity extends Activity {

	private String orderid;
	private String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_external);

		orderid = getIntent().getStringExtra("orderid");
		amount = getIntent().getStringExtra("amount");
		((TextView) findViewById(R.id.product_subject)).setText("充值");
		((TextView) findViewById(R.id.product_descr)).setText("订单号：" + orderid);
		((TextView) findViewById(R.id.product_price)).setText(amount + "元");

		findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean paid = PaymentService.pay(orderid, amount);
				Toast.makeText(PayActivity.this, paid ? "支付成功" : "未支付", Toast.LENGTH_LONG).show();
			}
		});
	}
}
