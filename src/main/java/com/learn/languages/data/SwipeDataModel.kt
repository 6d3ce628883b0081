/*
 * Read-only holder of a word with one correct and one wrong string.
 */
package com.learn.languages.data

class SwipeDataModel(
    val word: String,
    val correct: String,
    val wrong: String,
)
