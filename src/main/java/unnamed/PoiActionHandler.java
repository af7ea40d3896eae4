/*
 * Contract for a handler of a POI action: callers test an action string with canHandle, then call
 * handle with the POI and a context.
 */
package unnamed;

import android.content.Context;

import com.fennovo.model.PointOfInterest;

public interface PoiActionHandler {

    public boolean canHandle(String action);

    void handle(PointOfInterest poi, Context context);
}
