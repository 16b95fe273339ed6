package com.braridex.point.custom.placeholder

/**
 * Marker interface with no members; PlaceHolderDrawable.Builder implements it.
 */
interface PlaceHolderShape {

}
