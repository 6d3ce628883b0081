/*
 * Gson-mapped entry holding one word and its translations, each field read from the JSON key of
 * the same name; any missing key leaves that field null.
 */
package com.learn.languages.model

import com.google.gson.annotations.SerializedName

data class MeaningItem(

    @field:SerializedName("fr")
    val fr: String? = null,

    @field:SerializedName("word")
    val word: String? = null,

    @field:SerializedName("de")
    val de: String? = null,

    @field:SerializedName("tr")
    val tr: String? = null,

    @field:SerializedName("es")
    val es: String? = null,

    @field:SerializedName("ar")
    val ar: String? = null,

    @field:SerializedName("hi")
    val hi: String? = null
)
