/*
 * Read-only holder pairing a word and its translation with an Int image value.
 */
package com.learn.languages.data

class FlashCardsDataModel(
    val word: String,
    val translation: String,
    val image: Int
)
