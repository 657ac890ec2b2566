/*
 * Fetches one community's record as JSON from the server and maps it to an MCommunity off the main
 * thread.
 */
package com.cydetia.view.contact.service;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.main.service.BaseService;

import org.json.JSONObject;

public class CommunityService extends BaseService {

    public CommunityService(Context context) {
        super(context);
    }

    /**
     * 社区根据ID接入: the community's record on the server.
     */
    public void accessCommunity(String pID, final String cID, DataCallbackHandler<Void, Void, MCommunity> handler) {
        execute(handler, new Request<MCommunity>() {
            @Override
            public MCommunity run(Progress progress) throws Exception {
                JSONObject community = readJson("community/" + cID + ".json");
                // cID and cName are required: a missing one throws JSONException, which
                // BaseService turns into onError. shortChain and logo fall back to an empty
                // string, and contactSetType falls back to null.
                return new MCommunity(community.getString("cID"), community.getString("cName"), community.optString("shortChain"),
                        community.optString("logo"), community.has("contactSetType") ? community.getInt("contactSetType") : null);
            }
        });
    }
}
