/*
 * Mutable holder of question text, an Int image, four option strings and an answer string.
 */
package com.learn.languages.data

class Question(
    var question: String,
    var image:Int,
    var opta: String,
    var optb: String,
    var optc: String,
    var optd: String,
    var answer: String
)
