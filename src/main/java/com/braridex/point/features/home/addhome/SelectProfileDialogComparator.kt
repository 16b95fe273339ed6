/*
 * Orders Profile objects by name for the profile selection dialog.
 */
package com.braridex.point.features.home.addhome

import com.braridex.point.datamodels.Profile
import kotlin.comparisons.compareValues

/**
 * Comparator for sorting profiles by name.
 */
class SelectProfileDialogComparator : Comparator<Profile> {
    override fun compare(profile1: Profile, profile2: Profile): Int {
        // compareValues places a null name before any non-null name.
        return compareValues(profile1.name, profile2.name)
    }
}
