/*
 * Wraps a store-specific PurchaseClient behind one process-wide instance and forwards each product
 * and purchase call to it. The first constructor call stores itself as the instance, builds the
 * client for the given store type and runs its Init; getInstance returns null until then.
 */
package com.dravevo.purchase;

import android.app.Activity;

import com.dravevo.purchase.client.PurchaseClient;
import com.dravevo.purchase.client.PurchaseClientGoogle;
import com.dravevo.purchase.client.PurchaseClientHuawei;
import com.dravevo.purchase.common.IOnClient;

public class YovoPurchase
{
	private static YovoPurchase mc_this = null;
	
	public Activity         m_activity = null;	
	public IOnClient        mi_onClient = null;
	
	public PurchaseClient   mc_purchaseClient = null;
	
	private YovoPurchase()
    {
        
    }
			
	public YovoPurchase(Activity _activity, IOnClient _onClient, int _storeType)
	{
		// Only the first construction sets up state; any later object keeps null fields and does
		// not replace the stored instance.
		if (mc_this == null)
		{			
			this.m_activity = _activity;
			this.mi_onClient = _onClient;
			
			mc_this = this;
			
			// Store type 0 picks the Google client; any other value, such as 1, picks the Huawei
			// one.
			if (_storeType == 0)
				mc_purchaseClient = new PurchaseClientGoogle();
			else
				mc_purchaseClient = new PurchaseClientHuawei();
			
			mc_purchaseClient.Init(_storeType);
		}
	}
	
	public static YovoPurchase getInstance()
	{
		return mc_this;
	}
	
	public void ApplicationPause(boolean hasFocus) 
	{
	}	
	
	public void AddProduct(String[] _skuConsumable, String[] _skuNonConsumable, String[] _skuSubscription)
	{
		mc_purchaseClient.AddProduct(_skuConsumable, _skuNonConsumable, _skuSubscription);
	}
	
	public void CreateProductInfo()
	{
		mc_purchaseClient.CreateProductInfo();
	}
	
	public void Restore()
	{
		mc_purchaseClient.Restore();
	}
	
	public void BuyConsumable(String _sku)
	{
		mc_purchaseClient.BuyConsumable(_sku);
	}
	
	public void BuyNonConsumable(String _sku)
	{
		mc_purchaseClient.BuyNonConsumable(_sku);
	}
	
	public void BuySubscription(String _sku)
	{
		mc_purchaseClient.BuySubscription(_sku);
	}
}
