/*
 * Turns a two-letter region code into a flag emoji by shifting each letter into the regional
 * indicator range, e.g. "us" gives U+1F1FA U+1F1F8. Any other input returns null.
 */
package com.braridex.point.utils

import java.util.Locale

fun String.regionCodeToFlag(): String? {
    if (this.length == 2) {
        val regionCode = this.uppercase(Locale.ROOT)
        // 0x1F1E6 is the regional indicator symbol letter A
        val firstCodePoint = Character.codePointAt(regionCode, 0) - 0x41 + 0x1F1E6
        val secondCodePoint = Character.codePointAt(regionCode, 1) - 0x41 + 0x1F1E6
        if (Character.isLetter(regionCode[0]) && Character.isLetter(regionCode[1])) {
            return String(Character.toChars(firstCodePoint)) + String(Character.toChars(secondCodePoint))
        }
    }
    return null
}
