/*
 * Holds one customer's state as a mutable bean (name, id, basket count and amount, login flag, zip
 * and balance), each with a plain getter and setter. It reports itself to the repository layer as
 * a fixed CUSTOMER object.
 */
package dravafen.de.mmbusinesslogic.model.lottery.customer;

import dravafen.de.mmbusinesslogic.model.enums.RepositoryDataType;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryObject;
import dravafen.de.mmbusinesslogic.model.interfaces.RepositoryType;

public class Customer implements RepositoryObject {

	String iName = "";
	String iId = "";
	int iItemsInBasket = 0;
	boolean iAuthenticated = false;
	/**
	 * The basket amount is kept as text, not as a number, so callers parse or format it
	 * themselves.
	 */
	String iAmountInBasket = "";
	String iZip = "";
	/**
	 * A boxed Double: the setter accepts null, and unboxing that null later throws
	 * NullPointerException.
	 */
	Double iAccountBalance = 0.0;

	public Customer() {}

	/**
	 * Sets five fields only, so zip stays empty and the balance stays 0.0 until their setters are
	 * called.
	 */
	public Customer(String aName, String aId, int aItemsInBasket, boolean aAuthenticated, String aAmountInBasket) {
		iName = aName;
		iId = aId;
		iItemsInBasket = aItemsInBasket;
		iAuthenticated = aAuthenticated;
		iAmountInBasket = aAmountInBasket;
	}

	/**
	 * Always returns the CUSTOMER constant, whatever the field values are.
	 */
	@Override
	public RepositoryType getType() {
		return RepositoryDataType.CUSTOMER;
	}

	public String getName() {
		return iName;
	}

	public void setName(String aName) {
		iName = aName;
	}

	public String getId() {
		return iId;
	}

	public void setId(String aId) {
		iId = aId;
	}

	public int getItemsInBasket() {
		return iItemsInBasket;
	}

	public void setItemsInBasket(int aItemsInBasket) {
		iItemsInBasket = aItemsInBasket;
	}

	public boolean isAuthenticated() {
		return iAuthenticated;
	}

	public void setAuthenticated(boolean aAuthenticated) {
		iAuthenticated = aAuthenticated;
	}

	public String getAmountInBasket() {
		return iAmountInBasket;
	}

	public void setAmountInBasket(String aAmountInBasket) {
		iAmountInBasket = aAmountInBasket;
	}

	public String getZip() {
		return iZip;
	}

	public void setZip(String aZip) {
		iZip = aZip;
	}

	public Double getAccountBalance() {
		return iAccountBalance;
	}

	public void setAccountBalance(Double aAccountBalance) {
		iAccountBalance = aAccountBalance;
	}

	/**
	 * The text shows the five constructor fields; zip and balance do not appear in it.
	 */
	@Override
	public String toString() {
		return "Customer{" +
				"iName='" + iName + '\'' +
				", iId='" + iId + '\'' +
				", iItemsInBasket=" + iItemsInBasket +
				", iAuthenticated=" + iAuthenticated +
				", iAmountInBasket='" + iAmountInBasket + '\'' +
				'}';
	}
}
