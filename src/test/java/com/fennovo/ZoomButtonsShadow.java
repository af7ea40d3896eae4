package com.fennovo;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * Part of the host (Robolectric stands in for the device): Robolectric's ZoomButtonsController
 * builds no buttons, so the map's every zoom step (osmdroid enables or disables them) would fail
 * on the missing buttons; here there is nothing to enable.
 */
@Implements(ZoomButtonsController.class)
public class ZoomButtonsShadow extends ShadowZoomButtonsController {

    @Implementation
    protected void setZoomInEnabled(boolean enabled) {
    }

    @Implementation
    protected void setZoomOutEnabled(boolean enabled) {
    }
}
