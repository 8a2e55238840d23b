package com.prinera.yovoplugin.yovoImplementations;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EKeys;

import org.json.JSONObject;

/**
 * Данные собственного рекламного юнита (cross promotion, exchange, yovo advertising).
 * Одна форма JSON для всех трёх источников: AdBlock правила cross promotion,
 * ответ сервера exchange и ответ сервера собственной рекламы:
 * {"Error":"","YovoAdId":"ad-17","Title":"...","Description":"...","UrlIcon":"...","UrlScreen":"...",
 *  "UrlVideo":"...","UrlClick":"...","ScreenWidth":640,"ScreenHeight":360}
 * "Error" не пустой - ответ отказан; отсутствующий "Error" считается пустым.
 */
public class YovoAdUnitData
{
    private static final String mk_title = "Title";
    private static final String mk_description = "Description";
    private static final String mk_urlIcon = "UrlIcon";
    private static final String mk_urlScreen = "UrlScreen";
    private static final String mk_urlVideo = "UrlVideo";
    private static final String mk_urlClick = "UrlClick";
    private static final String mk_screenWidth = "ScreenWidth";
    private static final String mk_screenHeight = "ScreenHeight";

    public String m_yovoAdId = "";
    public String m_title = "";
    public String m_description = "";
    public String m_UrlIcon = "";
    public String m_UrlScreen = "";
    public String m_UrlVideo = "";
    public String m_UrlClick = "";
    public int m_screenWidth = 0;
    public int m_screenHeight = 0;
    public Bitmap m_bitmapIcon = null;
    public Bitmap m_bitmapScreen = null;

    /**
     * Заполняет данные из ответа сервера (exchange, yovo advertising) или из AdBlock (cross promotion)
     * @return "" - данные приняты, иначе - что не так
     */
    public String SetFromExchangeAndPrineRa(EAdNetworkType adNetworkType, String json)
    {
        if (adNetworkType != EAdNetworkType._CROSS_PROMOTION
                && adNetworkType != EAdNetworkType._EXCHANGE
                && adNetworkType != EAdNetworkType._YOVO_ADVERTISING)
        {
            return "YovoAdUnitData: not an own ad network: " + adNetworkType;
        }
        return Set(json);
    }

    /**
     * Разбор ответа
     * @return "" - ответ принят, иначе текст отказа ("Error" ответа или что не так)
     */
    public String Set(String json)
    {
        m_bitmapIcon = null;
        m_bitmapScreen = null;
        try
        {
            JSONObject data = new JSONObject(json);

            m_yovoAdId = GetString(data, EKeys.GetString(EKeys._YOVO_AD_ID));
            m_title = GetString(data, mk_title);
            m_description = GetString(data, mk_description);
            m_UrlIcon = GetString(data, mk_urlIcon);
            m_UrlScreen = GetString(data, mk_urlScreen);
            m_UrlVideo = GetString(data, mk_urlVideo);
            m_UrlClick = GetString(data, mk_urlClick);
            m_screenWidth = data.optInt(mk_screenWidth, 0);
            m_screenHeight = data.optInt(mk_screenHeight, 0);

            String error = GetString(data, EKeys.GetString(EKeys._ERROR));
            if (!error.isEmpty())
                return error;

            if (m_UrlIcon.isEmpty() && m_UrlScreen.isEmpty())
                return "YovoAdUnitData: no " + mk_urlIcon + " and no " + mk_urlScreen;

            return "";
        }
        catch (Exception e)
        {
            return "YovoAdUnitData: " + e.toString();
        }
    }

    /**
     * Id рекламы из AdBlock правила cross promotion ("" если его нет)
     */
    public static String GetYovoAdId(String jAdBlock)
    {
        try
        {
            return GetString(new JSONObject(jAdBlock), EKeys.GetString(EKeys._YOVO_AD_ID));
        }
        catch (Exception e)
        {
            return "";
        }
    }

    // строка по ключу: нет ключа или null -> ""
    private static String GetString(JSONObject data, String key)
    {
        Object value = data.opt(key);
        if (value == null || value == JSONObject.NULL)
            return "";
        return value.toString();
    }
}
