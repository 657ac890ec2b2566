/*
 * A concrete handler that ignores every answer, for calls whose outcome no one needs.
 */
package com.cydetia.mobile.android.framework.handler.def;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;

public class DefaultDataCallbackHandler<P, G, R> extends DataCallbackHandler<P, G, R> {
}
