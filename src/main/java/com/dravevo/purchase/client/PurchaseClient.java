/*
 * Base class for store billing clients. It keeps the product ids registered per category and the
 * fetched product details, and passes those details to YovoPurchase's mi_onClient listener. The
 * methods for creating product info, restoring, consuming and buying are empty here; subclasses
 * supply their behaviour. Restore starts only when ChannelPurchase.m_countWait is -1, and then it
 * triggers the three per-category restore hooks.
 */
package com.dravevo.purchase.client;

import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;
import com.dravevo.purchase.common.SkuDetailsInfo;
import com.dravevo.purchase.network.ChannelPurchase;

import java.util.ArrayList;
import java.util.List;

abstract public class PurchaseClient 
{
	/**
	 * Set by Init.
	 */
	private int me_storeType = 0;
	
	protected boolean        m_isBillingConnected = false;
	
	protected EProductType   me_productType = EProductType._NONE;
	
	protected String         m_idProductBuyNow = "";
	
	protected int            m_GetProductInfoFinish_Count = 0;
        	
	protected List<String>           ml_skuConsumable = null;
	protected List<String>           ml_skuNonConsumable = null;
	/**
	 * Holds the ids from both the consumable and the non-consumable lists, each only once;
	 * subscriptions are kept out of it.
	 */
	protected List<String>           ml_skuINAPP = null;
	protected List<String>           ml_skuSubscription = null;	
	
	/**
	 * These detail lists start empty and are filled by subclasses. They are read by the GetProduct
	 * methods below.
	 */
	protected List<SkuDetailsInfo>   ml_skuConsumableSkuDetails = null;
	protected List<SkuDetailsInfo>   ml_skuNonConsumableSkuDetails = null;
	protected List<SkuDetailsInfo>   ml_skuSubscriptionSkuDetails = null;
	
	public PurchaseClient()
	{
		ml_skuConsumable = new ArrayList<String>();
		ml_skuNonConsumable = new ArrayList<String>();
		ml_skuINAPP = new ArrayList<String>();
		ml_skuSubscription = new ArrayList<String>();
		
		ml_skuConsumableSkuDetails = new ArrayList<SkuDetailsInfo>();
		ml_skuNonConsumableSkuDetails = new ArrayList<SkuDetailsInfo>();
		ml_skuSubscriptionSkuDetails = new ArrayList<SkuDetailsInfo>();
	}
	
	public void Init(int _storeType)
	{
		this.me_storeType = _storeType;
	}
	
	/**
	 * Repeated calls merge new ids into the lists without creating duplicates. For example,
	 * consumable {"a","b"} and non-consumable {"b"} give ml_skuConsumable [a,b],
	 * ml_skuNonConsumable [b] and ml_skuINAPP [a,b]. A null array throws NullPointerException.
	 */
	public void AddProduct(String[] _skuConsumable, String[] _skuNonConsumable, String[] _skuSubscription)
	{
		for (String id : _skuConsumable)
		{
			if (!ml_skuConsumable.contains(id))
				ml_skuConsumable.add(id);
			
			if (!ml_skuINAPP.contains(id))
				ml_skuINAPP.add(id);
		}
		
		for (String id : _skuNonConsumable)
		{
			if (!ml_skuNonConsumable.contains(id))
				ml_skuNonConsumable.add(id);
			
			if (!ml_skuINAPP.contains(id))
				ml_skuINAPP.add(id);
		}
		
		for (String id : _skuSubscription)
		{
			if (!ml_skuSubscription.contains(id))
				ml_skuSubscription.add(id);	
		}				
	}
	
	public void CreateProductInfo()
	{
	}
 	  	
    protected void CreateProductInfoConsumable()
	{
	}
        	
	protected void CreateProductInfoNonConsumable()
	{
	}
        	
	protected void CreateProductInfoSubscription()
	{
	}	 	 
	
	/**
	 * Products are reported in the order consumable, non-consumable, subscription. The finish
	 * callback fires exactly once afterwards, even when all three detail lists are empty.
	 */
	protected void GetProductInfo()
	{					
		GetProductConsumable();
		GetProductNonConsumable();
		GetProductSubscription();
		
		YovoPurchase.getInstance().mi_onClient.OnCreateProductInfoFinish();					
	}		
	
	public void GetProductConsumable()
	{
		for (SkuDetailsInfo skuDetailsInfo : ml_skuConsumableSkuDetails)
		{
			// Each detail entry is reported with the consumable type index and its thirteen
			// fields, ending with the raw JSON.
			YovoPurchase.getInstance().mi_onClient.OnCreateProductInfo(EProductType.GetIndex(EProductType._CONSUMABLE),
				   															   skuDetailsInfo.GetIdProduct(),
				   															   skuDetailsInfo.GetTitle(),
				   															   skuDetailsInfo.GetDescription(),
				   															   skuDetailsInfo.GetOriginalPrice(),
				   															   skuDetailsInfo.GetPrice(), 
			  																   skuDetailsInfo.GetPriceMicros(),
			  																   skuDetailsInfo.GetPriceCurrencyCode(),
			  																   skuDetailsInfo.GetIconUrl(),
			  																   skuDetailsInfo.GetFreeTrialPeriod(),
			  																   skuDetailsInfo.GetSubscriptionPeriod(),
			  																   skuDetailsInfo.GetIntroductoryPrice(),
			  																   skuDetailsInfo.GetIntroductoryPricePeriod(),
			  																   skuDetailsInfo.GetOriginalJson());
		}
	}
	
	public void GetProductNonConsumable()
	{
		for (SkuDetailsInfo skuDetailsInfo : ml_skuNonConsumableSkuDetails)
		{
			// Same as the consumable loop, but tagged with the non-consumable type index.
			YovoPurchase.getInstance().mi_onClient.OnCreateProductInfo(EProductType.GetIndex(EProductType._NON_CONSUMABLE),
														   		 			   skuDetailsInfo.GetIdProduct(),
														   		 			   skuDetailsInfo.GetTitle(),
														   		 			   skuDetailsInfo.GetDescription(),
														   		 			   skuDetailsInfo.GetOriginalPrice(),
														   		 			   skuDetailsInfo.GetPrice(), 
														   		 			   skuDetailsInfo.GetPriceMicros(),
														   		 			   skuDetailsInfo.GetPriceCurrencyCode(),
														   		 			   skuDetailsInfo.GetIconUrl(),
														   		 			   skuDetailsInfo.GetFreeTrialPeriod(),
														   		 			   skuDetailsInfo.GetSubscriptionPeriod(),
														   		 			   skuDetailsInfo.GetIntroductoryPrice(),
														   		 			   skuDetailsInfo.GetIntroductoryPricePeriod(),
														   		 			   skuDetailsInfo.GetOriginalJson());
		}
	}

	public void GetProductSubscription()
    {	
		for (SkuDetailsInfo skuDetailsInfo : ml_skuSubscriptionSkuDetails)
		{
			// Same again, but tagged with the subscription type index.
			YovoPurchase.getInstance().mi_onClient.OnCreateProductInfo(EProductType.GetIndex(EProductType._SUBSCRIPTION),
					   															   skuDetailsInfo.GetIdProduct(),
					   															   skuDetailsInfo.GetTitle(),
					   															   skuDetailsInfo.GetDescription(),
					   															   skuDetailsInfo.GetOriginalPrice(),
					   															   skuDetailsInfo.GetPrice(), 
					   															   skuDetailsInfo.GetPriceMicros(),
					   															   skuDetailsInfo.GetPriceCurrencyCode(),
					   															   skuDetailsInfo.GetIconUrl(),
					   															   skuDetailsInfo.GetFreeTrialPeriod(),
					   															   skuDetailsInfo.GetSubscriptionPeriod(),
					   															   skuDetailsInfo.GetIntroductoryPrice(),
					   															   skuDetailsInfo.GetIntroductoryPricePeriod(),
					   															   skuDetailsInfo.GetOriginalJson());
		}
    }
	
	public void Restore()
	{
		try
		{
			// -1 is the only state in which a restore starts; any other value makes this call do
			// nothing. The counter is set to 3, one for each restore hook called below. If a hook
			// throws, the listener gets OnRestoreFinish(false) and the counter is left at 3 here.
			if (ChannelPurchase.m_countWait == -1)
			{
				ChannelPurchase.m_countWait = 3;
				
				RestorePurchasesConsumable();
				RestorePurchasesNonConsumable();
				RestorePurchasesSubscription();
			}
		}
		catch (Exception e)
		{
			YovoPurchase.getInstance().mi_onClient.OnRestoreFinish(false);
		}
	}
	
	/**
	 * Empty hooks for a subclass to override; the base class restores nothing.
	 */
	protected void RestorePurchasesConsumable()
	{		
	}
	
	protected void RestorePurchasesNonConsumable()
	{	
	}
	
	protected void RestorePurchasesSubscription()
	{		
	}
	
	/**
	 * Empty in the base class; a subclass implements consuming by purchase token.
	 */
	public void ProductConsumeClear(String _purchaseToken)
	{
	}
	
	/**
	 * The Buy methods are empty here, so each store subclass must override them to start a
	 * purchase.
	 */
	public void BuyConsumable(String _idProduct)
    {	
	}
	
	public void BuyNonConsumable(String _idProduct)
    {		
	}
	
	public void BuySubscription(String _idProduct)
    {
	}	
	
}
