/*
 * Holds help-center addresses as Uri constants in a companion object, so each is parsed once when
 * the companion is first used and is then shared by all callers. Uri.parse does not check its
 * input, so a malformed address would show up only when the Uri is opened.
 */
package com.braridex.point.utils

import android.net.Uri

class SupportUrl {
    companion object {
        val supportArticle5172900Url = Uri.parse("https://help.sensorvendor.example/en/articles/5172900")
        val supportArticle7872966Url = Uri.parse("https://help.sensorvendor.example/en/articles/7872966")
        val supportHomeUrl = Uri.parse("https://help.sensorvendor.example/")
        val supportArticle8499431Url = Uri.parse("https://help.sensorvendor.example/en/articles/8499431")
        val supportArticle2215928Url = Uri.parse("https://help.sensorvendor.example/en/articles/2215928")
        /**
         * Unlike the number-only entries above, this path carries a readable slug after the
         * article number.
         */
        val memberRolesAccessLevelUrl = Uri.parse("https://help.sensorvendor.example/en/articles/6515398-member-roles-access-level")
        val noiseMonitoringUrl = Uri.parse("https://help.sensorvendor.example/en/articles/3714389-noise-monitoring")
        /**
         * Same page as noiseMonitoringUrl plus a fragment, so the browser opens it at one section.
         */
        val noiseMonitoringAnchorUrl = Uri.parse("https://help.sensorvendor.example/en/articles/3714389-noise-monitoring#h_018b376a17")
        val supportArticle9208390HttpUrl = Uri.parse("http://help.sensorvendor.example/en/articles/9208390")
        val guestConnectUrl = Uri.parse("https://help.sensorvendor.example/en/articles/4126737-guest-connect-automatic-communication-with-guests")
        val sensorSwapUrl = Uri.parse("https://help.sensorvendor.example/en/articles/7964094-sensor-swap")
        val sensorChargingBatteryUrl = Uri.parse("https://help.sensorvendor.example/en/articles/6870604-generation-3-sensor-charging-and-battery-information")
        val emailNotificationsToTeamUrl = Uri.parse("https://help.sensorvendor.example/en/articles/8597281-email-notifications-to-team-members")
        val supportArticle7964407Url = Uri.parse("https://help.sensorvendor.example/en/articles/7964407")
        val incidentReportsUrl = Uri.parse("https://help.sensorvendor.example/en/articles/9324371-reports-incident-reports")
    }
}
