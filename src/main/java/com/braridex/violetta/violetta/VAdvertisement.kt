package com.braridex.violetta.violetta

open class VAdvertisement {
    companion object {
        /**
         * The first byte selects the subtype; unknown tags and an empty array return null.
         */
        fun parse(mfgData: ByteArray): VAdvertisement? {
            val tagType = mfgData.firstOrNull()?.toUByte() ?: return null
            return when (tagType) {
                VNormalAdvertisement.tagType -> VNormalAdvertisement(mfgData.toUByteArray().toList())
                VUnconfiguredAdvertisement.tagType -> VUnconfiguredAdvertisement(mfgData.toUByteArray().toList())
                else -> null
            }
        }
    }
}
