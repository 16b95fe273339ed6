/*
 * Maps a PacBurstMeshLinkReport Event number to its constant with an explicit branch rather than
 * forNumber, keeping no state between calls.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBurstMeshLinkReportEventLiteMap implements Internal.EnumLiteMap<AppPoint.PacBurstMeshLinkReport.Event> {
    PacBurstMeshLinkReportEventLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        AppPoint.PacBurstMeshLinkReport.Event event = null;
        // Only two numbers resolve: 0 gives UNDEFINED and 1 gives LINK_LOST, while any other
        // value, such as 2, skips both assignments and returns null.
        if (number != 0) {
            if (number == 1) {
                event = AppPoint.PacBurstMeshLinkReport.Event.LINK_LOST;
            }
        } else {
            event = AppPoint.PacBurstMeshLinkReport.Event.UNDEFINED;
        }

        return event;
    }
}
