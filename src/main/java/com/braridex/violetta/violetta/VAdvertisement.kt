package com.braridex.violetta.violetta

open class VAdvertisement {
    companion object {
        /**
         * The first byte selects the subtype; unknown tags return null. An empty array throws
         * instead.
         */
        fun parse(mfgData: ByteArray): VAdvertisement? {
            val tagType = mfgData[0].toUByte()
            return when (tagType) {
                VNormalAdvertisement.tagType -> VNormalAdvertisement(mfgData.toUByteArray().toList())
                VUnconfiguredAdvertisement.tagType -> VUnconfiguredAdvertisement(mfgData.toUByteArray().toList())
                else -> null
            }
        }
    }
}
