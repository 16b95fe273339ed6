/*
 * A Gson-mapped postal address with nine nullable fields. It has a secondary constructor for
 * callers without a second street line or notes, and a one-line summary built from three of its
 * fields.
 */
package com.braridex.point.datamodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.LocaleExtensions

@Keep
data class Address(
    @SerializedName("street_name1")
    val streetName1: String?,
    @SerializedName("street_name2")
    val streetName2: String?,
    @SerializedName("apartment_number")
    val apartmentNumber: String?,
    @SerializedName("floor_number")
    val floorNumber: String?,
    @SerializedName("post_code")
    val postCode: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("notes")
    val notes: String?
) {
    /**
     * This constructor sets streetName2 and notes to empty strings, not null, so its instances
     * differ from parsed ones where those keys are absent.
     */
    constructor(
        streetName1: String?,
        apartmentNumber: String?,
        floorNumber: String?,
        postCode: String?,
        city: String?,
        region: String?,
        country: String?
    ) : this(
        streetName1 = streetName1,
        streetName2 = "",
        apartmentNumber = apartmentNumber,
        floorNumber = floorNumber,
        postCode = postCode,
        city = city,
        region = region,
        country = country,
        notes = ""
    )

    /**
     * The summary is recomputed on each read. Null parts print as the text null; for example,
     * streetName1 "Main St 1" with a null city gives "Main St 1, null, " followed by the country
     * name from LocaleExtensions.
     */
    val shortAddress: String
        get() {
            val countryName = LocaleExtensions.countryName(country)
            return "$streetName1, $city, $countryName"
        }
}
