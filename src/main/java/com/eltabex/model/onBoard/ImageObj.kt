/*
 * Pairs an image's URL with its file name; both are required non-null strings.
 */
package com.eltabex.model.onBoard

data class ImageObj(
    val url: String,
    val file_name: String
)
