/*
 * Defines languages as a sealed hierarchy of singletons that carry a code and a display name, and
 * maps a code string back to one of the listed instances.
 */
package com.braridex.point.managers

sealed class Language(val code: String?, val displayName: String?) {
    class English(code: String = "en", displayName: String = "English") :
        Language(code, displayName) {
        companion object {
            val instance = English()
        }
    }

    class German(code: String = "de", displayName: String = "Deutsch") :
        Language(code, displayName) {
        companion object {
            val instance = German()
        }
    }

    class Spanish(
        code: String = "es",
        displayName: String = "Español"
    ) :
        Language(code, displayName) {
        companion object {
            val instance = Spanish()
        }
    }

    class French(code: String = "fr", displayName: String = "Français") :
        Language(code, displayName) {
        companion object {
            val instance = French()
        }
    }

    class Italian(
        code: String = "it",
        displayName: String = "Italiano"
    ) :
        Language(code, displayName) {
        companion object {
            val instance = Italian()
        }
    }

    /**
     * Swedish, Danish and Finnish carry a null code and name, have private constructors and no
     * instance, and are absent from supportedLanguages, so fromCode never returns them.
     */
    class Swedish private constructor() : Language(null, null)

    class Danish private constructor() : Language(null, null)

    class Finnish private constructor() : Language(null, null)

    class Dutch(code: String = "nl", displayName: String = "Dutch") :
        Language(code, displayName) {
        companion object {
            val instance = Dutch()
        }
    }

    class Portuguese(
        code: String = "pt",
        displayName: String = "Português"
    ) :
        Language(code, displayName) {
        companion object {
            val instance = Portuguese()
        }
    }

    companion object {
        /**
         * Order here is the order fromCode searches; each listed code is distinct and non-null.
         */
        val supportedLanguages: List<Language> = listOf(
            English.instance,
            German.instance,
            Spanish.instance,
            French.instance,
            Italian.instance,
            Dutch.instance,
            Portuguese.instance
        )

        /**
         * Returns the first listed language whose code equals the argument, else null:
         * fromCode("de") gives German.instance, while fromCode("sv") or fromCode(null) gives null.
         */
        fun fromCode(code: String?) = supportedLanguages.firstOrNull { it.code == code }
    }
}
