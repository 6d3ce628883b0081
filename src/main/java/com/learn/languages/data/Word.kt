/*
 * Mutable pair of a word and its translation, both reassignable strings.
 */
package com.learn.languages.data

class Word(
    var word: String,
    var translation: String,
)
