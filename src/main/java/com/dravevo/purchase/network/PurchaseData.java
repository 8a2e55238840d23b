/*
 * Holds one purchase record as plain values that the seven-argument constructor sets once and the
 * getters read back. Nothing validates or converts the arguments, so a null id or token passed in
 * is returned as is.
 */
package com.dravevo.purchase.network;

public class PurchaseData
{
	protected String m_idProduct = "";
	protected int m_quantity = 0;
	protected int m_purchaseState = 0;
	protected int m_acknowledged = 0;
	protected int m_productType = 0;

	private String m_purchaseToken = "";

	private long m_expiryTimeMillis = 0L;


	/**
	 * Private, so every instance, including those of subclasses, is built through the full
	 * constructor.
	 */
	private PurchaseData()
	{
	}


	public PurchaseData(String idProduct, int quantity, int purchaseState, int acknowledged, int productType, String PurchaseToken, long ExpiryTimeMillis)
	{
		m_idProduct = idProduct;

		m_quantity = quantity;

		m_purchaseState = purchaseState;

		m_acknowledged = acknowledged;

		m_productType = productType;


		m_purchaseToken = PurchaseToken;


		m_expiryTimeMillis = ExpiryTimeMillis;
	}


	public String	GetProductId()
	{
		return m_idProduct;
	}


	public int		GetQuantity()
	{
		return m_quantity;
	}


	public int		GetPurchaseState()
	{
		return m_purchaseState;
	}


	public int		GetAcknowledged()
	{
		return m_acknowledged;
	}


	public int		GetProductType()
	{
		return m_productType;
	}


	public String	GetPurchaseToken()
	{
		return m_purchaseToken;
	}


	public long	GetExpiryTimeMillis()
	{
		return m_expiryTimeMillis;
	}
}
