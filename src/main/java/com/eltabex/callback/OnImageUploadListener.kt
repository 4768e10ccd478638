/*
 * Callback that receives the path of an uploaded image.
 */
package com.eltabex.callback

interface OnImageUploadListener {
    fun onImageUpload(path: String)
}
