/*
 * Creates services for callers; every call returns a new instance with nothing cached.
 */
package com.cydetia.view.main.service;

import android.content.Context;

import com.cydetia.view.app.service.PortalService;
import com.cydetia.view.contact.service.CommunityService;

public class ServiceFactory {

    public static CommunityService getCommunityService(Context context) {
        return new CommunityService(context);
    }

    public static PortalService getPortalService(Context context) {
        return new PortalService(context);
    }
}
