/*
 * Turns server JSON replies into purchase records for Parse: IsOK checks the reply status,
 * GetRestore reads a list of purchases and GetBuy reads a single one. Both readers expect a
 * top-level "Data" field and pass its keys positionally to the record constructors.
 */
package com.dravevo.purchase.network;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Delegates to com.prinera.yovoplugin.core.JsonParser, and Parse treats an empty returned
     * string as success.
     */
    public static String IsOK(String jsonString) {
        return com.prinera.yovoplugin.core.JsonParser.IsOK(jsonString);
    }

    /**
     * Never returns null. Malformed JSON or a missing key stops the loop and returns the items
     * read so far, so if the third element lacks "et", the first two come back.
     */
    public static ArrayList<PurchaseData> GetRestore(String jsonString) {
        ArrayList<PurchaseData> listPurchaseData = new ArrayList<PurchaseData>();
        try {
            JSONObject jSonObj = new JSONObject(jsonString);
            JSONArray jSonArray = jSonObj.getJSONArray("Data");
            for (int i = 0; i < jSonArray.length(); i++) {
                JSONObject jSonJSONObject = jSonArray.getJSONObject(i);
                PurchaseData data = new PurchaseData(
                        jSonJSONObject.getString("pid"),
                        jSonJSONObject.getInt("q"),
                        jSonJSONObject.getInt("ps"),
                        jSonJSONObject.getInt("a"),
                        jSonJSONObject.getInt("prt"),
                        jSonJSONObject.getString("pt"),
                        jSonJSONObject.getLong("et")
                );
                listPurchaseData.add(data);
            }
            return listPurchaseData;
        } catch (final JSONException e) {
        }
        return listPurchaseData;
    }

    /**
     * Returns null when the text is not JSON, has no "Data" object, or lacks or mistypes any of
     * the twelve keys, because each getter then throws JSONException.
     */
    public static PurchaseDataFull GetBuy(String jsonString) {
        try {
            JSONObject jSonObj = new JSONObject(jsonString);
            JSONObject jSonJSONObject = jSonObj.getJSONObject("Data");
            PurchaseDataFull data = new PurchaseDataFull(
                    jSonJSONObject.getString("pid"),
                    jSonJSONObject.getInt("q"),
                    jSonJSONObject.getInt("ps"),
                    jSonJSONObject.getInt("a"),
                    jSonJSONObject.getInt("prt"),
                    jSonJSONObject.getString("pt"),
                    jSonJSONObject.getString("o"),
                    jSonJSONObject.getString("t"),
                    jSonJSONObject.getInt("cs"),
                    jSonJSONObject.getInt("pty"),
                    jSonJSONObject.getString("dp"),
                    jSonJSONObject.getLong("et")
            );
            return data;
        } catch (final JSONException e) {
        }
        return null;
    }

}
