/*
 * Extends the base purchase record with order, timing, consumption, type and payload values, all
 * set once by the twelve-argument constructor and read back through getters. The expiry time goes
 * to the base constructor and is also stored here, and the overridden getter returns this class's
 * copy.
 */
package com.dravevo.purchase.network;

public class PurchaseDataFull extends PurchaseData
{
	private String m_orderId = "";

	private String m_purchaseTime = "";

	private int m_consumptionState = 0;

	private int m_purchaseType = 0;

	private String m_developerPayload = "";

	// own copy, the base class keeps its expiry time private
	private long m_expiryTimeMillis = 0L;



	public PurchaseDataFull(String idProduct, int quantity, int purchaseState, int acknowledged, int productType, String PurchaseToken, String orderId, String purchaseTime, int consumptionState, int purchaseType, String developerPayload, long expiryTimeMillis)
	{
		super(idProduct, quantity, purchaseState, acknowledged, productType, PurchaseToken, expiryTimeMillis);


		m_orderId = orderId;

		m_purchaseTime = purchaseTime;

		m_consumptionState = consumptionState;

		m_purchaseType = purchaseType;

		m_developerPayload = developerPayload;

		m_expiryTimeMillis = expiryTimeMillis;
	}


	public String	GetOrderId()
	{
		return m_orderId;
	}


	public String	GetPurchaseTime()
	{
		return m_purchaseTime;
	}


	public int		GetConsumptionState()
	{
		return m_consumptionState;
	}


	public int		GetPurchaseType()
	{
		return m_purchaseType;
	}


	public String	GetDeveloperPayload()
	{
		return m_developerPayload;
	}


	/**
	 * Both copies receive the same constructor argument, so this returns the value the base getter
	 * would have given.
	 */
	@Override
	public long	GetExpiryTimeMillis()
	{
		return m_expiryTimeMillis;
	}
}
