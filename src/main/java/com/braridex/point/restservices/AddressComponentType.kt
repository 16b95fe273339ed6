package com.braridex.point.restservices

/**
 * The address fields GooglePlacesRepository reads from a geocoded address; each stands for one
 * geocoding component type, city and region with a fallback type each.
 */
enum class AddressComponentType {
  COUNTRY,
  STREET_ADDRESS,
  STREET_NUMBER,
  POSTAL_CODE,
  ROUTE,
  CITY1,
  CITY2,
  REGION1,
  REGION2,
  FLOOR,
  ROOM,
}
