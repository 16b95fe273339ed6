package com.braridex.point.managers.analytics

import com.braridex.point.datamodels.User
import com.segment.analytics.kotlin.core.compat.Builders
import java.util.Locale
import java.util.function.Consumer

/**
 * The traits sent with [AnalyticsManager.identify]: email, name, language and locale of [user], then
 * each entry of [extraData] as text. A missing email or name is sent as an empty string.
 */
class TraitsBuilderAction(
    private val user: User,
    private val extraData: Map<String, Any?>?,
) : Consumer<Builders.JsonObjectBuilder> {
    override fun accept(builder: Builders.JsonObjectBuilder) {
        builder.put("email", user.email ?: "")
        builder.put("name", user.fullname ?: "")
        builder.put("language", Locale.getDefault().language)
        builder.put("locale", Locale.getDefault().toString())
        extraData?.forEach { (key, value) -> builder.put(key, value.toString()) }
    }
}
