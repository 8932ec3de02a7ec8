/*
 * Answers purchase calls at once and on the caller's thread by calling the observer given to
 * install, and decides each outcome from the PurchaseManagerConfig given there. install must
 * therefore come before purchase or purchaseRestore, since both read config and observer.
 */
package axl;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/** A paying store, from test code only: pays the config's offers, cancels "cancel", fails anything else with its id as the message; restores "unknown" and every offer. */
public class PayingStore implements PurchaseManager {
	PurchaseObserver observer;
	PurchaseManagerConfig config;

	public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetch) {
		this.observer = observer;
		this.config = config;
	}

	public void purchase(String id) {
		// The offer lookup runs first, so an offer with the identifier "cancel" is paid rather
		// than cancelled.
		if (config.getOffer(id) != null) observer.handlePurchase(transaction(id));
		else if (id.equals("cancel")) observer.handlePurchaseCanceled();
		else observer.handlePurchaseError(new Exception(id));
	}

	public void purchaseRestore() {
		// One slot more than the offer count holds "unknown" at index 0. With 2 offers, 3
		// transactions are sent: unknown, offer 0, offer 1.
		Transaction[] all = new Transaction[config.getOfferCount() + 1];
		all[0] = transaction("unknown");
		for (int i = 1; i < all.length; i++) all[i] = transaction(config.getOffer(i - 1).getIdentifier());
		observer.handleRestore(all);
	}

	static Transaction transaction(String id) {
		Transaction t = new Transaction();
		t.setIdentifier(id);
		return t;
	}

	public String storeName() { return "test"; }
	/**
	 * False until install has stored a non-null observer.
	 */
	public boolean installed() { return observer != null; }
	public void dispose() { }
	public Information getInformation(String id) { return Information.UNAVAILABLE; }
}
