/*
 * Address fields and coordinates filled by GooglePlacesRepository; the empty companion hosts
 * extension functions such as findValueForType.
 */
package com.braridex.point.restservices

class GuessAddressDetails(
  val postalCode: String,
  val streetNumber: String,
  val route: String,
  val floor: String,
  val room: String,
  val country: String,
  val city: String,
  val region: String,
  val latitude: Double,
  val longitude: Double,
) {

  companion object

}
