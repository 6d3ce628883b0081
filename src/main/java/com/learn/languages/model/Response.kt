/*
 * Gson root object whose meaning list stays null when absent.
 */
package com.learn.languages.model

import com.google.gson.annotations.SerializedName

data class Response(

    @field:SerializedName("meaning")
    val meaning: List<MeaningItem>? = null
)
