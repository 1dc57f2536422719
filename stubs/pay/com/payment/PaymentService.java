/*
 * Stand-in for the outside payment (billing) service that the top-up screen hands its orders to.
 * The real service is not rebuilt here. This stand-in takes no money and always answers "unpaid";
 * only a test's own call to setPaidForTest can make it answer "paid". Nothing in the app calls it.
 */
package com.payment;

public final class PaymentService {

	private static boolean paid = false;

	private PaymentService() {
	}

	/**
	 * Hands the order to the service and returns whether it has been paid.
	 */
	public static boolean pay(String orderId, String amount) {
		return paid;
	}

	/**
	 * For tests only.
	 */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}
}
