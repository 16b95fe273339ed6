/*
 * Maps a wire number to the Phy constant nested in BurstMeshHop's BurstmeshLinkStats by passing it
 * straight to Phy.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class BurstMeshHopBurstmeshLinkStatsPhyLiteMap implements Internal.EnumLiteMap<AppPoint.BurstMeshHop.BurstmeshLinkStats.Phy> {
    BurstMeshHopBurstmeshLinkStatsPhyLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.BurstMeshHop.BurstmeshLinkStats.Phy.forNumber(number);
    }
}
